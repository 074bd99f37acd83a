/*
 * Stand-in for the two servers that the app talks to and that can't be had here, on 127.0.0.1:
 * - the tracking and shipping-cost API (/api/): a small working replacement that looks waybills up
 *   in stubs/data/shipments.json and computes costs from the app's own kecamatan.csv and the
 *   per-kilogram rates of stubs/data/tariff.json (zones: same city, same province, elsewhere);
 * - the ad server (/admobile/): a plain stand-in that lists the ads of stubs/data/ads.json and
 *   serves their placeholder images.
 * Paths are relative to the project root. Start by hand: see README.md.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each request's URL-encoded body is parsed into a map by form, turned into a Reply by its
 * endpoint's handler, and written back as JSON by answer. The data files and the CSV are read
 * again on every request, so edits to them take effect without a restart.
 */
public class StandInServer {

    static final File DATA = new File("stubs/data");
    static final File DISTRICTS = new File("src/main/assets/kecamatan.csv");

    final HttpServer server;

    StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/waybill", exchange -> answer(exchange, track(form(exchange))));
        server.createContext("/api/couriers/cost/", exchange -> answer(exchange, cost(form(exchange))));
        server.createContext("/admobile/getiklan.php", exchange -> answer(exchange, ads(form(exchange), exchange)));
        server.createContext("/admobile/img/", StandInServer::image);
        server.start();
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18765;
        start(port);
        System.out.println("Stand-in server on http://127.0.0.1:" + port + "/");
    }

    /** A reply: its HTTP code and JSON body. */
    static class Reply {
        final int code;
        final JsonObject body;

        Reply(int code, JsonObject body) {
            this.code = code;
            this.body = body;
        }
    }

    static Reply ok(JsonObject body) {
        body.add("status", status(200, "OK"));
        return new Reply(200, body);
    }

    static Reply error(int code, String description) {
        JsonObject body = new JsonObject();
        body.add("status", status(code, description));
        return new Reply(code, body);
    }

    static JsonObject status(int code, String description) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("description", description);
        return status;
    }

    static Reply track(Map<String, String> form) throws IOException {
        if (form.getOrDefault("apikey", "").isEmpty()) {
            return error(401, "API key tidak valid");
        }
        for (JsonElement element : read("shipments.json").getAsJsonArray()) {
            JsonObject shipment = element.getAsJsonObject();
            if (shipment.get("courier").getAsString().equals(form.get("courier"))
                    && shipment.get("waybill").getAsString().equals(form.get("waybill"))) {
                JsonObject body = new JsonObject();
                body.add("detail", shipment.get("detail"));
                body.add("manifest", shipment.get("manifest"));
                return ok(body);
            }
        }
        return error(400, "Nomor resi tidak ditemukan");
    }

    static Reply cost(Map<String, String> form) throws IOException {
        List<String> districts = Files.readAllLines(DISTRICTS.toPath(), StandardCharsets.UTF_8);
        String[] origin = district(districts, form.get("origin"));
        String[] destination = district(districts, form.get("destination"));
        if (origin == null || destination == null) {
            return error(400, "Kecamatan tidak ditemukan");
        }
        JsonObject tariff = read("tariff.json").getAsJsonObject();
        String courier = form.getOrDefault("courier", "");
        if (!tariff.has(courier)) {
            return error(400, "Kurir tidak dikenal");
        }
        int grams;
        try {
            grams = Integer.parseInt(form.getOrDefault("weight", ""));
        } catch (NumberFormatException e) {
            grams = 0;
        }
        if (grams <= 0) {
            return error(400, "Berat harus lebih dari 0 gram");
        }
        int kilograms = (grams + 999) / 1000;
        // csv columns: id,provinsi_id,provinsi,kota_id,namakota,tipe,namakecamatan
        int zone = origin[3].equals(destination[3]) ? 0 : origin[1].equals(destination[1]) ? 1 : 2;

        JsonArray costs = new JsonArray();
        for (JsonElement element : tariff.getAsJsonObject(courier).getAsJsonArray("services")) {
            JsonObject service = element.getAsJsonObject();
            JsonObject price = new JsonObject();
            price.addProperty("value", service.getAsJsonArray("rates").get(zone).getAsInt() * kilograms);
            price.addProperty("etd", service.getAsJsonArray("etd").get(zone).getAsString());
            JsonArray prices = new JsonArray();
            prices.add(price);
            JsonObject entry = new JsonObject();
            entry.addProperty("service", service.get("service").getAsString());
            entry.addProperty("description", service.get("description").getAsString());
            entry.add("cost", prices);
            costs.add(entry);
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", courier);
        result.addProperty("name", tariff.getAsJsonObject(courier).get("name").getAsString());
        result.add("costs", costs);
        JsonArray results = new JsonArray();
        results.add(result);

        JsonObject body = new JsonObject();
        body.add("origin_details", details(origin));
        body.add("destination_details", details(destination));
        body.add("results", results);
        return ok(body);
    }

    /** The row of kecamatan.csv's lines for the district with this id, or null. */
    static String[] district(List<String> lines, String id) {
        for (String line : lines.subList(1, lines.size())) {
            String[] row = line.split(",", 7);
            if (row[0].equals(id)) {
                return row;
            }
        }
        return null;
    }

    static JsonObject details(String[] row) {
        JsonObject details = new JsonObject();
        details.addProperty("subdistrict_id", row[0]);
        details.addProperty("subdistrict_name", row[6]);
        details.addProperty("type", row[5]);
        details.addProperty("city", row[4]);
        details.addProperty("province", row[2]);
        return details;
    }

    static Reply ads(Map<String, String> form, HttpExchange exchange) throws IOException {
        if (form.getOrDefault("apikey", "").isEmpty()) {
            return error(401, "API key tidak valid");
        }
        String images = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/admobile/img/";
        JsonArray list = new JsonArray();
        for (JsonElement element : read("ads.json").getAsJsonArray()) {
            JsonObject ad = element.getAsJsonObject().deepCopy();
            ad.addProperty("url_gambar", images + ad.remove("gambar").getAsString());
            list.add(ad);
        }
        JsonObject result = new JsonObject();
        result.add("iklan", list);
        JsonObject body = new JsonObject();
        body.add("result", result);
        return new Reply(200, body);
    }

    static void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/admobile/img/".length());
        File file = new File(DATA, name);
        if (name.contains("/") || !name.endsWith(".png") || !file.isFile()) {
            send(exchange, 404, "image/png", new byte[0]);
        } else {
            send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
        }
    }

    static JsonElement read(String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(DATA, name).toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static void answer(HttpExchange exchange, Reply reply) throws IOException {
        send(exchange, reply.code, "application/json", reply.body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
