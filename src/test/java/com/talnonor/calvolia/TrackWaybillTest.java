/*
 * Drives the waybill-tracking screen under Robolectric and checks what it shows and what it
 * stores. Each test builds a CalvoLiaActivity from an intent. In the first test the intent comes
 * from the main screen's track button, and in the second it carries waybill and courier extras. A
 * search is then run through the helper, or started by the extras, and the test waits for the
 * progress dialog to close. Assertions read the detail and manifest tables as text rows and read
 * the saved history list, and repeated searches check that history grows only for a new waybill.
 */
package com.talnonor.calvolia;

import static com.talnonor.calvolia.TestSupport.choose;
import static com.talnonor.calvolia.TestSupport.rows;
import static com.talnonor.calvolia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.talnonor.calvolia.model.History;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackWaybillTest {

    /**
     * A JUnit ExternalResource runs its before and after steps around every test in this class.
     */
    @Rule
    public final ExternalResource standIn = TestSupport.standIn();

    /** Types the waybill, picks the courier and taps the search button, then waits for the reply. */
    static void track(CalvoLiaActivity screen, String waybill, String courier) {
        screen.resiInput.setText(waybill);
        choose(screen.courierSpinner, courier);
        screen.searchButton.performClick();
        // The test waits for the progress dialog to close and takes that as the sign that the
        // reply has been handled, so every assertion after a track call reads the finished screen.
        waitUntil(() -> !screen.progressDialog.isShowing());
    }

    @Test
    public void trackedWaybillShowsItsDetailAndManifestAndIsSavedOnce() {
        MainActivity main = TestSupport.startMainAndImport();
        main.trackButton.performClick();
        // The test takes the intent the track button fired, so the screen below starts with
        // whatever extras the main screen put in it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        CalvoLiaActivity screen = Robolectric.buildActivity(CalvoLiaActivity.class, intent).setup().get();

        track(screen, "CGK0123456789", "JNE");

        assertEquals(View.VISIBLE, screen.detailCard.getVisibility());
        // The detail table holds six label and value rows, with the courier's full name first and
        // the status at index 1.
        assertEquals(Arrays.asList(
                "Nama Kurir : Jalur Nugraha Ekakurir (JNE)",
                "Status : DELIVERED",
                "Service : REG",
                "Tanggal Kirim : 2026-12-01",
                "Pengirim : TOKO BUKU SEJAHTERA",
                "Penerima : BUDI SANTOSO"), rows(screen.detailTable));
        // The first row is the column header, and each later row is one manifest entry: date, time
        // and description.
        assertEquals(Arrays.asList(
                "Tanggal Keterangan",
                "2026-12-01 10:15 Paket diterima di agen JAKARTA PUSAT",
                "2026-12-02 08:30 Paket diberangkatkan dari JAKARTA",
                "2026-12-02 21:40 Paket tiba di BANDUNG",
                "2026-12-03 14:05 Paket diterima oleh BUDI SANTOSO"), rows(screen.riwayatTable));
        List<History> saved = screen.historyDb.getAllHistory();
        assertEquals(1, saved.size());
        assertEquals("Jalur Nugraha Ekakurir (JNE)", saved.get(0).getKurir());
        // The courier is stored as a lowercase code, while the spinner item is uppercase "JNE".
        assertEquals("jne", saved.get(0).getKodekurir());
        assertEquals("CGK0123456789", saved.get(0).getResi());
        // Only the presence of a date is checked, not its format or value.
        assertFalse(saved.get(0).getTanggal().isEmpty());

        track(screen, "CGK0123456789", "JNE");
        // Tracking the same waybill again adds no second history entry.
        assertEquals(1, screen.historyDb.getAllHistory().size());
        // The table still has six rows, so a new result replaces the old rows rather than adding
        // to them.
        assertEquals(6, rows(screen.detailTable).size());

        track(screen, "P2612050001", "POS Indonesia");
        assertEquals(2, screen.historyDb.getAllHistory().size());
        assertEquals("Status : ON PROCESS", rows(screen.detailTable).get(1));
        // Three rows means the header plus two manifest entries.
        assertEquals(3, rows(screen.riwayatTable).size());
    }

    @Test
    public void extrasFillTheFormAndTrackAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalvoLiaActivity.class)
                .putExtra("waybill", "030012345678")
                .putExtra("courier", "tiki");
        CalvoLiaActivity screen = Robolectric.buildActivity(CalvoLiaActivity.class, intent).setup().get();
        // No click is made here, because the extras alone start the search, so the test only waits
        // for it to finish.
        waitUntil(() -> !screen.progressDialog.isShowing());

        assertEquals("030012345678", screen.resiInput.getText().toString());
        // The lowercase extra "tiki" selects the uppercase spinner item "TIKI".
        assertEquals("TIKI", screen.courierSpinner.getSelectedItem());
        assertEquals(View.VISIBLE, screen.detailCard.getVisibility());
        assertEquals("Nama Kurir : Citra Van Titipan Kilat (TIKI)", rows(screen.detailTable).get(0));
    }
}
