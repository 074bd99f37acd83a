/*
 * Checks how a screen picks and sizes a stored ad against the 320 px screen, by writing ad rows
 * straight into the ad database before starting the screens. A banner is the stored row with the
 * lowest count, scaled to the screen width only when wider than it; a rectangle that fits keeps
 * its size. The last test starts a screen with no server listening and waits for the error log
 * before checking that nothing was stored.
 */
package com.talnonor.calvolia;

import static com.talnonor.calvolia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.ads.AdDatabaseHelper;
import app.ads.AdPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The screen is 320 px wide (Robolectric's default mdpi display). */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    private final AdDatabaseHelper ads = new AdDatabaseHelper(RuntimeEnvironment.getApplication());
    private final AdPreferences prefs = new AdPreferences(RuntimeEnvironment.getApplication());

    /** Stores an ad with no image, as a finished fetch would, with its showing count. */
    private void store(int id, String length, String width, String type, int clicks) {
        ContentValues values = new ContentValues();
        values.put(AdDatabaseHelper.KEY_ID, id);
        values.put(AdDatabaseHelper.KEY_PANJANG, length);
        values.put(AdDatabaseHelper.KEY_LEBAR, width);
        values.put(AdDatabaseHelper.KEY_JENISIKLAN, type);
        values.put(AdDatabaseHelper.KEY_JUMLAHKLIK, clicks);
        // replace overwrites the row already holding the same id, which lets a test change one
        // ad's count between screens.
        ads.getWritableDatabase().replace(AdDatabaseHelper.TABLE_IKLAN, null, values);
        // commit writes the flag synchronously, before the next activity is created.
        prefs.prefsEditor.putBoolean("loaddata", true).commit();
    }

    @Test
    public void bannerIsTheLeastShownOneScaledDownOnlyWhenTooWide() {
        // Id 2 has the lower count, so it is chosen. At 468 px it is wider than 320 px, so it
        // becomes 320 wide, and 60 * 320 / 468 = 41.0 gives a height of 41.
        store(1, "320", "50", "banner", 2);
        store(2, "468", "60", "banner", 1);

        CalvoLiaActivity tracking = Robolectric.setupActivity(CalvoLiaActivity.class);
        LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) tracking.bannerImage.getLayoutParams();
        assertEquals(320, linear.width);
        assertEquals(41, linear.height);
        assertEquals(Gravity.CENTER_HORIZONTAL, linear.gravity);

        // Raising id 2 to 3 leaves id 1, with count 2, as the least shown. At exactly 320 px it is
        // not too wide, so its 320 x 50 size is kept.
        store(2, "468", "60", "banner", 3);
        HistoryActivity history = Robolectric.setupActivity(HistoryActivity.class);
        RelativeLayout.LayoutParams relative = (RelativeLayout.LayoutParams) history.bannerImage.getLayoutParams();
        assertEquals(320, relative.width);
        assertEquals(50, relative.height);
        assertEquals(10, relative.topMargin);
        assertEquals(RelativeLayout.TRUE, relative.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    @Test
    public void rectangleThatFitsKeepsItsStoredSize() {
        store(3, "200", "150", "rectangle_banner", 0);

        MainActivity main = TestSupport.startMainAndImport();

        assertEquals(200, main.rectangleBanner.getLayoutParams().width);
        assertEquals(150, main.rectangleBanner.getLayoutParams().height);
    }

    @Test
    public void withNoServerNothingIsStored() {
        Robolectric.setupActivity(HistoryActivity.class);
        waitUntil(() -> ShadowLog.getLogsForTag("responnyagimana").stream().anyMatch(log -> log.msg.startsWith("error")));

        assertFalse(prefs.isDataLoaded());
        assertEquals(0, ads.countAds("banner"));
    }
}
