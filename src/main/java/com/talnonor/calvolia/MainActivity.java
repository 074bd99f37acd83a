package com.talnonor.calvolia;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.calvolia.ui.OpenHistoryListener;
import app.calvolia.ui.OpenResiListener;
import app.ads.AdLayoutParams;
import app.ads.AdManager;
import app.ads.AdPreferences;
import app.database.DataImporter;
import app.database.DatabaseHelper;

/*
 * Main menu activity, the page where the user can choose what action
 * that they want to do
 */
public class MainActivity extends AppCompatActivity{

    // Helper object to get the preferences of the ad and the ad itself
    public AdManager bannerAds;
    public AdPreferences adPreferences;
    public DatabaseHelper historyDb;

    // UI Element
    public ImageView rectangleBanner;
    public Button trackButton;
    public Button shippingCostButton;
    public Button historyButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //set layout
        setContentView(R.layout.activty_main);

        //initialize helper object
        adPreferences = new AdPreferences(this);
        historyDb =new DatabaseHelper(this);
        bannerAds = new AdManager(this);

        //initialize ui
        rectangleBanner = (ImageView) findViewById(R.id.iklan_rectangle);
        trackButton = (Button) findViewById(R.id.btn_calvolia);
        shippingCostButton = (Button) findViewById(R.id.btn_cekongkir);
        historyButton = (Button) findViewById(R.id.btn_history);

        //Set up on click listener
        trackButton.setOnClickListener(new OpenResiListener(this));
        shippingCostButton.setOnClickListener(v -> openActivity(CekOngkirActivity.class));
        historyButton.setOnClickListener(new OpenHistoryListener(this));

        // load the internal data
        if (historyDb.jumlahProvinsi() == 0) {
            DataImporter mLoader = new DataImporter (this);
            mLoader.Import();

        }

        // show the ad previously obtained, or fetch it if not loaded yet
        if (!adPreferences.isDataLoaded()) {
            bannerAds.fetchAds();
        } else {
            AdLayoutParams lparam = new AdLayoutParams();
            lparam.layoutType = "relative";
            lparam.alignParentCenterHorizontal = true;
            lparam.alignParentCenterVertical = false;
            lparam.margins=new int[]{0,45,0,0};
            lparam.anchorAboveId=0;
            // The rectangle banner is anchored below R.id.layou1 instead of being aligned to the
            // parent's top or bottom.
            lparam.anchorBelowId=R.id.layou1;
            lparam.alignParentTop=false;
            lparam.alignParentBottom=false;
            bannerAds.showAd(rectangleBanner, "rectangle_banner",lparam);
        }

    }

    /**
     * Open the chosen activity function
     */
    public void openActivity(Class actionClass){
        // Explicit intent inside this app; actionClass must be an activity declared in the
        // manifest, or startActivity throws.
        Intent intent = new Intent(this,actionClass);
        this.startActivity(intent);
    }
}
