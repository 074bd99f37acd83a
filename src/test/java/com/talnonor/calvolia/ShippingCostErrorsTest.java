/*
 * Checks what the shipping cost form refuses. Each press of submit with a field missing shows a
 * warning naming the first missing field in form order, and no progress dialog ever opens. With a
 * StandInServer running, a weight of 0 gets the status "Server Error"; with no server the request
 * fails and a toast reads "Error". Both failures leave the result hidden.
 */
package com.talnonor.calvolia;

import static com.talnonor.calvolia.TestSupport.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ShippingCostErrorsTest {

    private static CekOngkirActivity openScreen() {
        // The import fills the province, city and district tables that the form's spinners list.
        TestSupport.startMainAndImport();
        return Robolectric.setupActivity(CekOngkirActivity.class);
    }

    private static void assertWarning(CekOngkirActivity screen, String warning) {
        // The warning is read right after the click, so the check has to happen synchronously in
        // the click handler.
        screen.submitButton.performClick();
        assertEquals(warning, screen.warningText.getText().toString());
    }

    private static void chooseRoute(CekOngkirActivity screen) {
        choose(screen.originProvinceSpinner, "Jawa Barat");
        choose(screen.originCitySpinner, "Kabupaten Bandung");
        choose(screen.originDistrictSpinner, "Soreang");
        choose(screen.destProvinceSpinner, "Jawa Tengah");
        choose(screen.destCitySpinner, "Kota Semarang");
        choose(screen.destDistrictSpinner, "Tembalang");
    }

    @Test
    public void eachMissingFieldIsReportedInTheFormsOrderAndNothingIsSent() {
        CekOngkirActivity screen = openScreen();

        // Each choice fills exactly one more field, so the warning moves one step down the form:
        // the origin's province, city and district, then the destination's three, then the
        // courier, and last the weight.
        assertWarning(screen, "Anda Belum Memilih Provinsi Asal");
        choose(screen.originProvinceSpinner, "Jawa Barat");
        assertWarning(screen, "Anda Belum Memilih Kota/Kabupaten Asal");
        choose(screen.originCitySpinner, "Kabupaten Bandung");
        assertWarning(screen, "Anda Belum Memilih Kecamatan Asal");
        choose(screen.originDistrictSpinner, "Soreang");
        assertWarning(screen, "Anda Belum Memilih Provinsi Tujuan");
        choose(screen.destProvinceSpinner, "Jawa Tengah");
        assertWarning(screen, "Anda Belum Memilih Kota/Kabupaten Tujuan");
        choose(screen.destCitySpinner, "Kota Semarang");
        assertWarning(screen, "Anda Belum Memilih Kecamatan Tujuan");
        choose(screen.destDistrictSpinner, "Tembalang");
        assertWarning(screen, "Anda Belum Memilih Kurir");
        choose(screen.courierSpinner, "POS Indonesia");
        assertWarning(screen, "Anda Belum Mengisi Berat Paket");

        // None of the warning paths may open the progress dialog.
        assertFalse(ShadowDialog.getShownDialogs().contains(screen.progressDialog));
    }

    @Test
    public void refusedQueryShowsServerErrorAndNoServerShowsAToast() throws Exception {
        CekOngkirActivity screen = openScreen();
        chooseRoute(screen);
        StandInServer standIn = TestSupport.startStandIn();
        try {
            // submit waits until the progress dialog closes, so the server can be stopped as soon
            // as it returns.
            ShippingCostTest.submit(screen, "POS Indonesia", "0");
        } finally {
            standIn.stop();
        }
        assertEquals("Server Error", screen.statusText.getText().toString());
        assertEquals(View.INVISIBLE, screen.resultView.getVisibility());

        ShippingCostTest.submit(screen, "POS Indonesia", "1000");

        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, screen.resultView.getVisibility());
    }
}
