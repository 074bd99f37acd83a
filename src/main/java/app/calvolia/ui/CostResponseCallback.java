/*
 * Handles the reply to the shipping-cost request that CostSubmitListener sends, filling
 * CekOngkirActivity's result views or its status and error texts. onResponse dismisses the
 * progress dialog, reads the body as a string, then parses it as JSON. onFailure dismisses the
 * dialog as well, so the non-cancelable dialog closes on both paths. Each service in a successful
 * reply becomes one row added to costTable through the activity's ResultRowBuilder.
 */
package app.calvolia.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.talnonor.calvolia.CekOngkirActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CostResponseCallback implements Callback<ResponseBody> {

  public final CekOngkirActivity activity;

  public CostResponseCallback(CekOngkirActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Call<ResponseBody> call, Throwable t) {

    Toast.makeText(activity.getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    Log.i("responnyagimana", "error");
    activity.resultView.setVisibility(View.INVISIBLE);
    activity.progressDialog.dismiss();

  }

  @Override
  public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    String hasil ="";
    // Dismissed before any reading or parsing, so the dialog closes whatever the body holds.
    activity.progressDialog.dismiss();
    try {
      // For a non-200 reply the error body is read instead; if it parses as a JSON object the
      // status reads "Server Error", otherwise "JSON Error".
      if(response.code() == 200){
        hasil = response.body().string();
        Log.i("responnyagimana",hasil);
      }else{
        hasil = response.errorBody().string();
        Log.i("responnyaerror",hasil);
      }
    } catch (Exception e) {
      // unreadable body: continue with an empty result
    }
    Log.i("hasil.body",hasil);
    // Only a body that is exactly "null" skips parsing; an empty result from a failed read still
    // reaches new JSONObject, which throws and shows "JSON Error".
    if(!hasil.equals("null")) {
      try {
        JSONObject obj = new JSONObject(hasil);
        if(response.code() == 200) {
          // getString returns the nested object's text, which is parsed again into its own
          // JSONObject.
          JSONObject obj_asal = new JSONObject(obj.getString("origin_details"));
          JSONObject obj_tuju = new JSONObject(obj.getString("destination_details"));

          // Example: subdistrict "Coblong", type "Kota", city "Bandung" and province "Jawa Barat"
          // give "Coblong, Kota Bandung, Jawa Barat".
          String asal = obj_asal.getString("subdistrict_name") + ", " + obj_asal.getString("type") + " " + obj_asal.getString("city") + ", " + obj_asal
              .getString("province");
          String tujuan = obj_tuju.getString("subdistrict_name") + ", " + obj_tuju.getString("type") + " " + obj_tuju.getString("city") + ", " + obj_tuju
              .getString("province");
          activity.originText.setText("ASAL\n" + asal);
          activity.destinationText.setText("TUJUAN\n" + tujuan);
          activity.weightText.setText(activity.weight);

          JSONArray result = new JSONArray(obj.getString("results"));

          // Only the first entry of results is read, so one courier's services are shown per
          // request.
          String courier_name = result.getJSONObject(0).getString("name");
          JSONArray costs = new JSONArray(result.getJSONObject(0).getString("costs"));
          for (int i = 0; i < costs.length(); i++) {
            // Example: service "REG", description "Layanan Reguler", etd "2-3" and value 18000
            // give the label "REG\nLayanan Reguler\n2-3 hari" and the price "Rp. 18000"; only the
            // first element of each cost array is used.
            String service = costs.getJSONObject(i).getString("service")+"\n"+costs.getJSONObject(i).getString("description")+"\n";

            JSONArray cost = new JSONArray(costs.getJSONObject(i).getString("cost"));
            String harga = "Rp. "+cost.getJSONObject(0).getString("value");
            String etd = service+cost.getJSONObject(0).getString("etd")+" hari";

            activity.rowBuilder.addRow(activity.costTable, etd, harga);
          }
          activity.resultView.setVisibility(View.VISIBLE);
        }else{
          activity.resultView.setVisibility(View.INVISIBLE);
          activity.statusText.setText("Server Error");
        }
      } catch (JSONException e) {
        // The exception and its full stack trace are logged, and the result view stays as the
        // submit listener left it.
        Log.i("hasil",e.toString());
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        String stackTrace = sw.toString();
        Log.i("hasil",stackTrace);
        activity.statusText.setText("JSON Error");
      }
    } else {
      activity.resultView.setVisibility(View.INVISIBLE);
      activity.errorText.setText("Error.");
    }
  }
}
