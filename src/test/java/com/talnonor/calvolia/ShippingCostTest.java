/*
 * Walks the shipping cost form end to end against a StandInServer that the rule starts before each
 * test and stops after it. The form is opened from the main menu, and the two sides are picked in
 * turn to show that each keeps its own cities and districts; the ids saved to preferences are then
 * checked. Two queries follow, each checked for the chosen places, the weight and one table row
 * per service, with the second query's rows replacing the first's. Choosing the province
 * placeholder again hides the origin city spinner.
 */
package com.talnonor.calvolia;

import static com.talnonor.calvolia.TestSupport.choose;
import static com.talnonor.calvolia.TestSupport.rows;
import static com.talnonor.calvolia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShippingCostTest {

    @Rule
    public final ExternalResource standIn = TestSupport.standIn();

    /**
     * Also used by ShippingCostErrorsTest. It picks the courier, types the weight in grams,
     * submits, and waits until the progress dialog is no longer showing, which covers both a reply
     * and a failure.
     */
    static void submit(CekOngkirActivity screen, String courier, String grams) {
        choose(screen.courierSpinner, courier);
        screen.weightInput.setText(grams);
        screen.submitButton.performClick();
        waitUntil(() -> !screen.progressDialog.isShowing());
    }

    @Test
    public void costBetweenTwoDistrictsShowsEveryServiceOfEachQuery() {
        MainActivity main = TestSupport.startMainAndImport();
        main.shippingCostButton.performClick();
        CekOngkirActivity screen = Robolectric.buildActivity(CekOngkirActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(View.INVISIBLE, screen.originCitySpinner.getVisibility());

        choose(screen.originProvinceSpinner, "DKI Jakarta");
        assertEquals(View.VISIBLE, screen.originCitySpinner.getVisibility());
        assertEquals("Pilih Kota/Kabupaten", screen.originCitySpinner.getItemAtPosition(0));
        // the two sides are picked in turn: each keeps its own cities and districts
        choose(screen.destProvinceSpinner, "Jawa Barat");
        choose(screen.destCitySpinner, "Kota Bandung");
        choose(screen.originCitySpinner, "Kota Jakarta Pusat");
        assertEquals(View.VISIBLE, screen.originDistrictSpinner.getVisibility());
        assertEquals("Pilih Kecamatan", screen.originDistrictSpinner.getItemAtPosition(0));
        choose(screen.destDistrictSpinner, "Coblong");
        choose(screen.originDistrictSpinner, "Gambir");
        SharedPreferences saved = screen.getSharedPreferences("cekongkir", Context.MODE_PRIVATE);
        // Each id is saved as a string; the two district keys start with a capital K.
        assertEquals("6", saved.getString("provAsal", ""));
        assertEquals("152", saved.getString("kotaAsal", ""));
        assertEquals("2087", saved.getString("KecAsal", ""));
        assertEquals("9", saved.getString("provTujuan", ""));
        assertEquals("23", saved.getString("kotaTujuan", ""));
        assertEquals("318", saved.getString("KecTujuan", ""));

        submit(screen, "JNE", "1500");

        assertEquals(View.VISIBLE, screen.resultView.getVisibility());
        assertEquals("ASAL\nGambir, Kota Jakarta Pusat, DKI Jakarta", screen.originText.getText().toString());
        assertEquals("TUJUAN\nCoblong, Kota Bandung, Jawa Barat", screen.destinationText.getText().toString());
        assertEquals("1500", screen.weightText.getText().toString());
        // One row per service, read through rows(), which joins a row's cells with spaces.
        assertEquals(Arrays.asList(
                "OKE\nOngkos Kirim Ekonomis\n4-6 hari : Rp. 36000",
                "REG\nLayanan Reguler\n3-5 hari : Rp. 44000",
                "YES\nYakin Esok Sampai\n1-2 hari : Rp. 70000"), rows(screen.costTable));

        submit(screen, "TIKI", "500");

        assertEquals("500", screen.weightText.getText().toString());
        // Still three rows, not six, so the table is emptied before the new results are added.
        assertEquals(Arrays.asList(
                "ECO\nEconomy Service\n5 hari : Rp. 16000",
                "REG\nRegular Service\n4 hari : Rp. 21000",
                "ONS\nOver Night Service\n1 hari : Rp. 33000"), rows(screen.costTable));

        choose(screen.originProvinceSpinner, "Pilih Provinsi");
        assertEquals(View.INVISIBLE, screen.originCitySpinner.getVisibility());
    }
}
