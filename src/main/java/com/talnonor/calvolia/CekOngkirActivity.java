/*
 * Builds the shipping cost form. onCreate inflates the layout, finds every view, opens the local
 * database and a CourierApi from RetrofitProvider, and then hands the activity itself to one
 * listener per spinner and to the submit button. Those listeners share state through the public
 * fields, reading and writing the chosen ids, the parallel id lists and the views, so these fields
 * are the contract between this screen and those classes. Only the two province spinners get data
 * here; the city and district spinners and the result view stay invisible until a choice reveals
 * them. saveSelection lets the listeners keep each choice in preferences.
 */
package com.talnonor.calvolia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.calvolia.ui.CostCourierSelectListener;
import app.calvolia.ui.CostSubmitListener;
import app.calvolia.ui.CourierApi;
import app.calvolia.ui.DestCitySelectListener;
import app.calvolia.ui.DestDistrictSelectListener;
import app.calvolia.ui.DestProvinceSelectListener;
import app.calvolia.ui.OriginCitySelectListener;
import app.calvolia.ui.OriginDistrictSelectListener;
import app.calvolia.ui.OriginProvinceSelectListener;
import app.calvolia.ui.ResultRowBuilder;
import app.calvolia.ui.RetrofitProvider;
import app.database.DatabaseHelper;

import java.util.List;

/*
 * Shipping cost activity, the page where the user can check the cost of
 * sending a parcel between two districts with a courier
 */
public class CekOngkirActivity extends AppCompatActivity {
    /**
     * All of these are null until onCreate assigns them; the listeners are attached only at the
     * end of onCreate, after every field they can reach has been set.
     */
    public DatabaseHelper db;
    public CourierApi api;
    public ProgressDialog progressDialog;
    public ResultRowBuilder rowBuilder;

    // UI Elements
    public Spinner originProvinceSpinner, originCitySpinner, originDistrictSpinner;
    public Spinner destProvinceSpinner, destCitySpinner, destDistrictSpinner;
    public Spinner courierSpinner;
    public EditText weightInput;
    public Button submitButton;
    public TextView warningText, statusText, errorText;
    public View resultView;
    public TextView originText, destinationText, weightText;
    public TableLayout costTable;

    // the choices; an id of 0 means nothing chosen
    public int originProvinceId, originCityId, originDistrictId;
    public int destProvinceId, destCityId, destDistrictId;
    /**
     * Holds the text "null", not a null reference, until a courier is chosen, so code reading it
     * before then gets that four-letter string.
     */
    public String courierCode = "null";
    public String weight;
    /**
     * Filled once from the kode_kurir array resource in onCreate.
     */
    public String courierCodes[];

    // ids parallel to the spinners' names; each side keeps its own city and district ids
    public List<Integer> provinceIds, originCityIds, destCityIds, originDistrictIds, destDistrictIds;
    /**
     * Unlike the id lists, the name lists are single fields shared by both the origin and the
     * destination side.
     */
    public List<String> cityNames, districtNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set up view
        setContentView(R.layout.activity_cek_ongkir);
        setTitle("Cek Ongkir");

        // Initialize object
        db = new DatabaseHelper(this);
        api = RetrofitProvider.getRetrofit(this).create(CourierApi.class);
        progressDialog = new ProgressDialog(this);
        rowBuilder = new ResultRowBuilder(this);
        courierCodes = getResources().getStringArray(R.array.kode_kurir);

        // initialize form element
        originProvinceSpinner = (Spinner) findViewById(R.id.provinsi_asal);
        // findViewById can only find these views after setContentView, which is why the layout is
        // set first; an id missing from the layout would leave its field null for every listener.
        originCitySpinner = (Spinner) findViewById(R.id.kota_asal);
        originDistrictSpinner = (Spinner) findViewById(R.id.kecamatan_asal);
        destProvinceSpinner = (Spinner) findViewById(R.id.provinsi_tujuan);
        destCitySpinner = (Spinner) findViewById(R.id.kota_tujuan);
        destDistrictSpinner = (Spinner) findViewById(R.id.kecamatan_tujuan);
        courierSpinner = (Spinner) findViewById(R.id.pilih_kurir);
        weightInput = (EditText) findViewById(R.id.ed_berat);
        submitButton = (Button) findViewById(R.id.btn_cekongkir);
        warningText = (TextView) findViewById(R.id.peringatan_isian);
        statusText = (TextView) findViewById(R.id.status);
        errorText = (TextView) findViewById(R.id.error);
        resultView = findViewById(R.id.hasil);
        originText = (TextView) findViewById(R.id.asal);
        destinationText = (TextView) findViewById(R.id.tujuan);
        weightText = (TextView) findViewById(R.id.berat);
        costTable = (TableLayout) findViewById(R.id.table_ongkir);

        // both province spinners list the imported provinces; the rest show once chosen
        provinceIds = db.getIdProvList();
        List<String> provinceNames = db.getNamaProvList();
        // Each spinner gets its own adapter, but both adapters are built over the same name list.
        originProvinceSpinner.setAdapter(createAdapter(provinceNames));
        destProvinceSpinner.setAdapter(createAdapter(provinceNames));
        // INVISIBLE, unlike GONE, keeps the spinners' space in the layout, so revealing them later
        // does not shift the rest of the form.
        originCitySpinner.setVisibility(View.INVISIBLE);
        originDistrictSpinner.setVisibility(View.INVISIBLE);
        destCitySpinner.setVisibility(View.INVISIBLE);
        destDistrictSpinner.setVisibility(View.INVISIBLE);
        resultView.setVisibility(View.INVISIBLE);

        // Attached last, each with this activity, so every field a listener touches is already set
        // when the first selection event arrives.
        originProvinceSpinner.setOnItemSelectedListener(new OriginProvinceSelectListener(this));
        originCitySpinner.setOnItemSelectedListener(new OriginCitySelectListener(this));
        originDistrictSpinner.setOnItemSelectedListener(new OriginDistrictSelectListener(this));
        destProvinceSpinner.setOnItemSelectedListener(new DestProvinceSelectListener(this));
        destCitySpinner.setOnItemSelectedListener(new DestCitySelectListener(this));
        destDistrictSpinner.setOnItemSelectedListener(new DestDistrictSelectListener(this));
        courierSpinner.setOnItemSelectedListener(new CostCourierSelectListener(this));
        submitButton.setOnClickListener(new CostSubmitListener(this));
    }

    /**
     * Spinner adapter showing the given names
     */
    public ArrayAdapter<String> createAdapter(List<String> names) {
        // The platform's simple spinner item draws the closed spinner and the dropdown item draws
        // the open list; entries show in list order, so a caller puts any placeholder first.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Keeps a choice of the form in the app's preferences
     */
    public static void saveSelection(Context context, String key, String value) {
        // MODE_PRIVATE keeps the file to this app, and apply writes in the background while
        // returning at once. Values are strings, so an id is stored as text: an origin province id
        // of 6 is read back as "6" under provAsal.
        context.getSharedPreferences("cekongkir", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
