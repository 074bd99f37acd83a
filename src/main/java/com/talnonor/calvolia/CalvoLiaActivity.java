/*
 * Tracks one shipment by waybill number and courier code and shows the result. onCreate wires the
 * views, the API client and the listeners, and when the launching intent carries both a waybill
 * and a courier it fills the form and calls trackResi at once. trackResi sends the request
 * asynchronously. On success it hands the detail object to parseDetail, which also records the
 * lookup in the history database, and then to showDetail. It hands the manifest array to
 * parseManifest and renders each event with addHistoryRow. The waybill and courierCode fields are
 * the shared state that trackResi and parseDetail read, so they must be set before a search
 * starts.
 */
package com.talnonor.calvolia;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.calvolia.ui.CourierApi;
import app.calvolia.ui.ResiCourierSelectListener;
import app.calvolia.ui.ResiSearchListener;
import app.calvolia.ui.RetrofitProvider;
import app.ads.AdLayoutParams;
import app.ads.AdManager;
import app.ads.AdPreferences;
import app.database.DatabaseHelper;

import com.talnonor.calvolia.model.DeliveryDetail;
import com.talnonor.calvolia.model.History;
import com.talnonor.calvolia.model.RiwayatPengiriman;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/*
 * Shipment tracking activity, the page where the user can
 * track a shipment by its waybill number and courier
 */
public class CalvoLiaActivity extends AppCompatActivity {
    /**
     * Shared with parseDetail, which writes a history entry after each successful lookup.
     */
    public DatabaseHelper historyDb;

    // API
    public CourierApi apiService;
    public String appKey;
    public String appPackage;

    // UI Elements
    public TextView errorText;
    public Button searchButton;
    public ImageView bannerImage;
    public CardView detailCard;
    public EditText resiInput;
    public Spinner courierSpinner;
    public TextView warningText;
    public TableLayout detailTable;
    public TableLayout riwayatTable;
    public ProgressDialog progressDialog;

    // Helper object to get the preferences of the ad and the ad itself
    public AdPreferences adPreferences;
    public AdManager bannerAds;

    /**
     * Read by trackResi for the request and by parseDetail for the history entry, so both must
     * hold the current search before trackResi runs.
     */
    public String waybill, courierCode;
    // the array that store the list of courier codes
    public String courierCodes[];
    // help to store bundle extras.
    public Bundle extras;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set up view
        setContentView(R.layout.activity_calvolia);
        setTitle("Lacak Paket");
        extras = getIntent().getExtras();

        // set up api key and access token
        appPackage = getResources().getString(R.string.finger_print_keystore);
        // The key is built here from the resource value of appPackage. appPackage is later
        // reassigned to the package name, so the key and the package sent with the request come
        // from different values.
        appKey = appPackage + getResources().getString(R.string.dummy_facebook_twitter_kilogram);

        // Initialize object
        historyDb = new DatabaseHelper(this);

        // initialize progress dialog
        progressDialog = new ProgressDialog(this);

        // retrofit
        Retrofit retrofit = RetrofitProvider.getRetrofit(this);
        apiService = retrofit.create(CourierApi.class);

        // ad preferences
        adPreferences = new AdPreferences(this);

        // init ad service
        bannerAds = new AdManager(this);

        // Get resource array
        courierCodes = getResources().getStringArray(R.array.kode_kurir);

        // initialize form element
        bannerImage = (ImageView) findViewById(R.id.iklan_banner);
        resiInput = (EditText) findViewById(R.id.ed_resi);
        courierSpinner = (Spinner) findViewById(R.id.pilih_kurir);
        searchButton = (Button) findViewById(R.id.btn_calvolia);
        warningText = (TextView) findViewById(R.id.peringatan_isian);
        errorText = (TextView) findViewById(R.id.resi_error);
        detailTable = (TableLayout) findViewById(R.id.table_layout);
        riwayatTable = (TableLayout) findViewById(R.id.table_riwayat);

        // Initialize parameter that needed for query
        appPackage = this.getPackageName();

        // hide the detail
        detailCard = (CardView) findViewById(R.id.card_detailpengiriman);
        // INVISIBLE rather than GONE keeps the card's space in the layout while nothing has been
        // found yet.
        detailCard.setVisibility(View.INVISIBLE);

        // define the search button on click listener
        searchButton.setOnClickListener(new ResiSearchListener(this));

        // define the courier select on item selected listener
        courierSpinner.setOnItemSelectedListener(new ResiCourierSelectListener(this));

        // set the ad to show on banner
        // if the ad data is not loaded yet, fetch it
        if (!adPreferences.isDataLoaded()) {
            // On this branch the ad is only requested and no banner is shown during this creation
            // of the activity.
            bannerAds.fetchAds();
        } else {
            AdLayoutParams lparam = new AdLayoutParams();
            lparam.layoutType = "linear";
            lparam.alignParentCenterHorizontal = true;
            lparam.alignParentCenterVertical = false;
            lparam.margins = new int[]{0, 0, 0, 0};
            bannerAds.showAd(bannerImage, "banner", lparam);

        }

        // check if the extras is null
        if (extras != null) {
            // Both values must be present for an automatic search; if either is missing the form
            // is left empty and nothing is sent.
            waybill = extras.getString("waybill");
            courierCode = extras.getString("courier");
            if (waybill != null && courierCode != null) {
                // set the text of the resi textbox to waybill
                resiInput.setText(waybill);
                // find the courier that has a matched courier's code and select it on courierSpinner
                int index = 0;
                // Every entry is scanned, so the last match wins. If no code matches, index stays
                // 0 and the first courier is selected. For example, codes {"a","b","c"} with "b"
                // select position 1.
                for (int a = 0; a < courierCodes.length; a++) {
                    if (courierCode.equals(courierCodes[a])) {
                        index = a;
                    }
                }
                courierSpinner.setSelection(index);

                // This runs after setSelection so the spinner shows the courier being tracked
                // while the request is in flight.
                trackResi();
            }

        }


    }

    // function to track the shipment status
    public final void trackResi() {
        progressDialog.setMessage("Silahkan Tunggu");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The call uses the field values as they are at this moment. In onCreate they come from
        // the intent extras.
        Call<ResponseBody> call = apiService.trackWaybill(this.courierCode, this.waybill, this.appKey, this.appPackage);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is dismissed before any parsing, so a later JSON error cannot leave
                // the non-cancelable dialog on screen.
                progressDialog.dismiss();
                String responseText = "";
                // If reading the body fails, it is handled as when no response arrived.
                try {
                    if (response.code() == 200) {
                        // Any non-200 status reads errorBody instead, because Retrofit leaves
                        // body() null for unsuccessful responses. Both branches end in a JSON
                        // parse below.
                        responseText = response.body().string();
                        Log.i("responnyagimana", responseText);
                    } else {
                        responseText = response.errorBody().string();
                        Log.i("responnyaerror", responseText);
                    }
                } catch (Exception e) {
                    // The failure path is reused, so an unreadable body shows the same connection
                    // message and hides the card.
                    onFailure(call, e);
                    return;
                }
                JSONObject obj;
                try {
                    // parse the output into JSON object
                    obj = new JSONObject(responseText);

                    // getString returns the member's text, so status is parsed the same way
                    // whether the server sends it as a nested object or as a JSON string.
                    JSONObject status = new JSONObject(obj.getString("status"));

                    int code = response.code();
                    // On a non-200 response only status.description is used, and the detail card
                    // is hidden again.
                    if (code != 200) {
                        detailCard.setVisibility(View.INVISIBLE);
                        errorText.setText(status.getString("description"));
                    } else {
                        JSONObject detail = new JSONObject(obj.getString("detail"));
                        DeliveryDetail mDetail = parseDetail(detail);
                        showDetail(mDetail);
                        JSONArray manifest = new JSONArray(obj.getString("manifest"));
                        List<RiwayatPengiriman> riwayatPengiriman = parseManifest(manifest);
                        // The header row is added only when at least one event was parsed, so an
                        // empty manifest adds nothing to the table.
                        if (riwayatPengiriman.size() > 0) {
                            addHistoryRow("Tanggal", "Keterangan");
                        }
                        for (int a = 0; a < riwayatPengiriman.size(); a++) {
                            addHistoryRow(riwayatPengiriman.get(a).getTanggal(), riwayatPengiriman.get(a).getKeterangan());
                        }

                    }
                } catch (JSONException e) {
                    // JSON errors are only logged. Anything already drawn before the error, such
                    // as the detail rows, stays on screen.
                    Log.i("hasil", e.toString());
                    StringWriter sw = new StringWriter();
                    e.printStackTrace(new PrintWriter(sw));
                    String exceptionAsString = sw.toString();
                    Log.i("hasil", exceptionAsString);

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // This runs for network errors and for the body-read failure above, and dismisses
                // the dialog in both cases.
                errorText.setText("Tidak dapat terhubung ke internet. Coba ulangi cek resi");
                detailCard.setVisibility(View.INVISIBLE);
                progressDialog.dismiss();
            }
        });

    }


    /**
     * Take the shipment detail JSONObject output from API,
     * put the content into a DeliveryDetail and save the tracking to history
     *
     * @param obj JSONObject detail response object
     **/
    public DeliveryDetail parseDetail(JSONObject obj) {
        // initialize object
        DeliveryDetail output = new DeliveryDetail();

        try {
            // The same status value fills both the delivery and the summary status.
            output.setDeliveryStatus(obj.getString("status"));
            // The first missing key throws and skips every later setter and the history save, so a
            // partly filled object is returned.
            output.setSummaryStatus(obj.getString("status"));
            output.setServiceCode(obj.getString("service"));
            output.setTanggalKirim(obj.getString("waybill_date"));
            output.setNamaKurir(obj.getString("courier_name"));
            output.setPengirim(obj.getString("shipper"));
            output.setPenerima(obj.getString("receiver"));

            // save the tracking to history if it is not saved yet
            History riwayat = new History();
            // The entry uses the courier name from the response but the courier code and waybill
            // from the activity fields.
            riwayat.setKurir(obj.getString("courier_name"));
            riwayat.setKodekurir(courierCode);
            riwayat.setResi(waybill);

            // The pattern gives zero-padded fields and a 24-hour clock, so stored timestamps sort
            // correctly as text.
            String pattern = "yyyy-MM-dd HH:mm:ss";
            String date = new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
            riwayat.setTanggal(date);

            // The entry is saved only when no row exists for this waybill and courier name, so
            // repeated lookups do not duplicate history.
            if (historyDb.jumlahHistoryByResi(riwayat.getResi(), riwayat.getKurir()) == 0) {
                historyDb.addHistory(riwayat);
            }
        } catch (JSONException e) {

        }

        // The object is returned even after a JSON error, with whatever fields were set before the
        // failure.
        return output;

    }

    /**
     * Function to show the delivery detail to layout
     */
    public void showDetail(DeliveryDetail obj) {
        // The card is shown before any rows are added. Rows are appended to the table, and this
        // method does not remove earlier ones.
        detailCard.setVisibility(View.VISIBLE);
        // Each field becomes a row only when its text is not empty, so the table can show any
        // subset of the six labels.
        if (!obj.getNamaKurir().equals("")) {
            addDetailRow("Nama Kurir", obj.getNamaKurir());
        }
        if (!obj.getDeliveryStatus().equals("")) {
            addDetailRow("Status", obj.getDeliveryStatus());
        }
        if (!obj.getServiceCode().equals("")) {
            addDetailRow("Service", obj.getServiceCode());
        }
        if (!obj.getTanggalKirim().equals("")) {
            addDetailRow("Tanggal Kirim", obj.getTanggalKirim());
        }
        if (!obj.getPengirim().equals("")) {
            addDetailRow("Pengirim", obj.getPengirim());
        }
        if (!obj.getPenerima().equals("")) {
            addDetailRow("Penerima", obj.getPenerima());
        }
    }


    /**
     * @param obj JSONArray manifest of the shipment
     * @return List<RiwayatPengiriman> array of RiwayatPengiriman
     */
    public List<RiwayatPengiriman> parseManifest(JSONArray obj) {
        // initialize datatype
        List<RiwayatPengiriman> mlist = new ArrayList<RiwayatPengiriman>();

        // looping the data

        for (int a = 0; a < obj.length(); a++) {
            // The try is inside the loop, so a malformed entry is skipped alone while the rest
            // keep their server order.
            try {
                RiwayatPengiriman mDetail = new RiwayatPengiriman();
                // The date is read from "tanggal" and the text from "description". Each entry must
                // have both keys to be kept.
                String tanggal = obj.getJSONObject(a).getString("tanggal");
                String keterangan = obj.getJSONObject(a).getString("description");

                mDetail.setTanggal(tanggal);
                mDetail.setKeterangan(keterangan);
                mlist.add(mDetail);
            } catch (JSONException e) {

            }
        }

        // return the list
        return mlist;

    }


    /**
     * function to add row to tracking history table
     */
    public final void addHistoryRow(String text1, String text2) {
        TableRow mrow = new TableRow(this);
        mrow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        // getLayoutParams returns the object just set, so setting its margins changes the row's
        // real params.
        TableLayout.LayoutParams slayout = (TableLayout.LayoutParams) mrow.getLayoutParams();
        // The 5 is in dp and is converted to pixels. For example, a density of 2.0 gives
        // Math.round(10.0) = 10 px on every side.
        int margin = Math.round(5 * getResources().getDisplayMetrics().density);
        slayout.setMargins(margin, margin, margin, margin);

        TextView text_1 = new TextView(CalvoLiaActivity.this);
        TextView text_2 = new TextView(CalvoLiaActivity.this);
        // With width 0 the columns share the row by weight. Here the date gets 1.1 / 4.1 ≈ 27% and
        // the description 3.0 / 4.1 ≈ 73%.
        TableRow.LayoutParams mlayout1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.1f);
        TableRow.LayoutParams mlayout2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 3.0f);

        text_1.setLayoutParams(mlayout1);
        text_2.setLayoutParams(mlayout2);

        text_1.setTextColor(getResources().getColor(R.color.black));
        text_2.setTextColor(getResources().getColor(R.color.black));
        text_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        text_1.setText(text1);
        text_2.setText(text2);

        mrow.addView(text_1);
        mrow.addView(text_2);

        // Rows go to riwayatTable in call order, so the header must be added before the events.
        riwayatTable.addView(mrow);

    }


    /**
     * Function to add row with a colon separator column to tracking detail table
     **/
    public final void addDetailRow(String text1, String text2) {
        TableRow mrow = new TableRow(this);
        mrow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        TableLayout.LayoutParams slayout = (TableLayout.LayoutParams) mrow.getLayoutParams();
        // The same 5 dp margin as the history rows is used, so both tables are spaced alike.
        int margin = Math.round(5 * getResources().getDisplayMetrics().density);
        slayout.setMargins(margin, margin, margin, margin);

        TextView text_1 = new TextView(CalvoLiaActivity.this);
        TextView separator = new TextView(CalvoLiaActivity.this);
        TextView text_2 = new TextView(CalvoLiaActivity.this);
        TableRow.LayoutParams mlayout1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f);
        TableRow.LayoutParams mlayout2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 3.0f);
        // The weights total 4.7. The label gets 1.5 (≈32%), the colon 0.2 (≈4%) and the value 3.0
        // (≈64%).
        TableRow.LayoutParams mlayout3 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.2f);

        text_1.setLayoutParams(mlayout1);
        text_2.setLayoutParams(mlayout2);
        separator.setLayoutParams(mlayout3);

        text_1.setTextColor(getResources().getColor(R.color.black));
        text_2.setTextColor(getResources().getColor(R.color.black));
        separator.setTextColor(getResources().getColor(R.color.black));
        text_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        separator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        // The colon is centred in its narrow column so it lines up from row to row.
        separator.setGravity(Gravity.CENTER_HORIZONTAL);

        text_1.setText(text1);
        text_2.setText(text2);
        separator.setText(":");

        // The add order sets the visible column order: label, then colon, then value, whatever the
        // order the params were created in.
        mrow.addView(text_1);
        mrow.addView(separator);
        mrow.addView(text_2);

        detailTable.addView(mrow);

    }



}
