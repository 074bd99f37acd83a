/*
 * Runs the first visit against a StandInServer on the app's port, waits until the ads are marked
 * loaded and checks the stored rows. A second main screen then shows the rectangle ad scaled down,
 * raises its count to 1 once shown, and on a click starts a view intent for the ad's link. The
 * server is stopped in finally, so a failed assertion does not leave the port bound.
 */
package com.talnonor.calvolia;

import static com.talnonor.calvolia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RelativeLayout;

import app.ads.AdDatabaseHelper;
import app.ads.AdItem;
import app.ads.AdPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void firstVisitStoresTheAdsAndTheNextShowsCountsAndOpensOne() throws Exception {
        StandInServer standIn = TestSupport.startStandIn();
        try {
            AdPreferences prefs = new AdPreferences(RuntimeEnvironment.getApplication());
            AdDatabaseHelper ads = new AdDatabaseHelper(RuntimeEnvironment.getApplication());
            // The region import must finish first; the ad fetch is then awaited separately through
            // the loaded flag.
            TestSupport.startMainAndImport();
            waitUntil(prefs::isDataLoaded);

            assertEquals(2, ads.countAds("banner"));
            assertEquals(1, ads.countAds("rectangle_banner"));
            AdItem stored = ads.getAd("rectangle_banner");
            assertEquals("300", stored.width);
            assertEquals("250", stored.height);
            assertEquals(0, stored.clicks);

            MainActivity main = Robolectric.setupActivity(MainActivity.class);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) main.rectangleBanner.getLayoutParams();
            // 300 px is wider than 5/7 of the 320 px screen: 228 wide, 6:5
            assertEquals(228, params.width);
            // 228 is 320 * 5 / 7 = 228.57 cut to an int, and the height keeps the stored 300:250
            // ratio: 228 * 250 / 300 = 190.
            assertEquals(190, params.height);
            assertEquals(45, params.topMargin);
            assertEquals(R.id.layou1, params.getRules()[RelativeLayout.BELOW]);
            waitUntil(() -> ads.getAd("rectangle_banner").clicks == 1);

            main.rectangleBanner.performClick();
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("https://iklan.example/promo-oranye", open.getDataString());
        } finally {
            standIn.stop();
        }
    }
}
