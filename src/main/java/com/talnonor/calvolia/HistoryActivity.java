package com.talnonor.calvolia;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.calvolia.ui.HistoryListAdapter;
import app.ads.AdLayoutParams;
import app.ads.AdManager;
import app.ads.AdPreferences;
import app.database.DatabaseHelper;

import com.talnonor.calvolia.model.History;

import java.util.List;

/*
 * Tracking history activity, the page where the user can
 * see the shipment tracking history that has been done
 */
public class HistoryActivity extends AppCompatActivity {
    public DatabaseHelper historyDb;
    public ListView historyList;
    // Helper object to get the preferences of the ad and the ad it self
    public AdPreferences adPreferences;
    public AdManager bannerAds;
    // UI Element
    public ImageView bannerImage;
    public TextView statusText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //set layout
        setContentView(R.layout.activty_history);
        //initialize helper object
        setTitle("Riwayat Lacak Paket");
        adPreferences = new AdPreferences(this);
        historyDb = new DatabaseHelper(this);
        bannerAds = new AdManager(this);
        // init element
        historyList = (ListView) findViewById(R.id.list);
        bannerImage = (ImageView) findViewById(R.id.iklan_banner);
        statusText = (TextView)findViewById(R.id.status);

        // show the ad previously obtained, or fetch it if not loaded yet
        if (!adPreferences.isDataLoaded()) {
            // When the ad data is not loaded yet, only a fetch is started and showAd is not called
            // on this visit.
            bannerAds.fetchAds();
        } else {
            AdLayoutParams lparam = new AdLayoutParams();
            lparam.layoutType = "relative";
            lparam.alignParentCenterHorizontal = true;
            lparam.alignParentCenterVertical = false;
            lparam.margins=new int[]{0,10,0,0};
            lparam.anchorAboveId=0;
            lparam.anchorBelowId=0;
            lparam.alignParentTop=false;
            // With both anchors 0 and only the bottom alignment set, the banner sits at the bottom
            // of a relative layout, centred horizontally.
            lparam.alignParentBottom=true;
            bannerAds.showAd(bannerImage, "banner",lparam);
        }
        // show a message when there is no history, otherwise list it
        List<History> history = historyDb.getAllHistory();
        // With no history the adapter is never set, so the list stays empty and only the message
        // shows.
        if (history.size() == 0) {
            statusText.setText("Tidak ada data riwayat pelacakan paket");
        } else {
            HistoryListAdapter mAdapter = new HistoryListAdapter(this, history);
            historyList.setAdapter(mAdapter);

        }

    }

}
