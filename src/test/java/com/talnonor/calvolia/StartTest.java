/*
 * Checks that the first start imports the region tables, with 3 provinces, 5 cities and 11
 * districts, and that each menu button starts its own screen. The city names listed for a province
 * begin with the placeholder.
 */
package com.talnonor.calvolia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartImportsTheTablesAndTheMenuOpensEveryScreen() {
        MainActivity main = TestSupport.startMainAndImport();

        assertEquals(3, main.historyDb.jumlahProvinsi());
        assertEquals(5, main.historyDb.jumlahKota());
        assertEquals(11, main.historyDb.jumlahKecamatan());
        assertEquals("[Pilih Kota/Kabupaten, Kabupaten Bandung, Kota Bandung]",
                main.historyDb.getNamaKotaList("9").toString());

        main.trackButton.performClick();
        assertEquals(CalvoLiaActivity.class.getName(), nextScreen(main));
        main.shippingCostButton.performClick();
        assertEquals(CekOngkirActivity.class.getName(), nextScreen(main));
        main.historyButton.performClick();
        assertEquals(HistoryActivity.class.getName(), nextScreen(main));
    }

    private static String nextScreen(MainActivity main) {
        // Each call takes the next started intent off the queue, so button clicks and checks must
        // alternate as above.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }
}
