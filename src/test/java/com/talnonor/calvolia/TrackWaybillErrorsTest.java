/*
 * Checks the tracking screen's refusals and failures. A missing waybill or courier gives a warning
 * and opens no dialog. An unknown waybill shows the server's reason and clears the detail card and
 * both tables left by the previous result. With no server listening, the screen reports that it
 * could not connect.
 */
package com.talnonor.calvolia;

import static com.talnonor.calvolia.TestSupport.choose;
import static com.talnonor.calvolia.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TrackWaybillErrorsTest {

    @Test
    public void missingWaybillOrCourierIsReportedAndNothingIsSent() {
        CalvoLiaActivity screen = Robolectric.setupActivity(CalvoLiaActivity.class);

        // A courier is chosen but the waybill is empty, so the waybill warning shows even though
        // the courier is set.
        choose(screen.courierSpinner, "JNE");
        screen.searchButton.performClick();
        assertEquals("Nomor Resi Belum Diisi", screen.warningText.getText().toString());

        screen.resiInput.setText("CGK0123456789");
        // Choosing the placeholder entry resets the courier, so the courier warning follows.
        choose(screen.courierSpinner, "Pilih Kurir");
        screen.searchButton.performClick();
        assertEquals("Anda Belum Memilih Kurir", screen.warningText.getText().toString());

        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void unknownWaybillShowsTheServersReasonInPlaceOfTheLastResult() throws Exception {
        StandInServer standIn = TestSupport.startStandIn();
        try {
            CalvoLiaActivity screen = Robolectric.setupActivity(CalvoLiaActivity.class);
            // A known waybill is tracked first, so the failed search below has a result to clear.
            TrackWaybillTest.track(screen, "CGK0123456789", "JNE");
            assertEquals(View.VISIBLE, screen.detailCard.getVisibility());

            TrackWaybillTest.track(screen, "CGK0000000000", "JNE");

            assertEquals("Nomor resi tidak ditemukan", screen.errorText.getText().toString());
            assertEquals(View.INVISIBLE, screen.detailCard.getVisibility());
            // Both tables must end with no rows, not merely be hidden.
            assertTrue(rows(screen.detailTable).isEmpty());
            assertTrue(rows(screen.riwayatTable).isEmpty());
        } finally {
            standIn.stop();
        }
    }

    @Test
    public void noServerSaysTheConnectionFailed() {
        CalvoLiaActivity screen = Robolectric.setupActivity(CalvoLiaActivity.class);

        // No server is started in this test, so the request cannot connect.
        TrackWaybillTest.track(screen, "CGK0123456789", "JNE");

        assertEquals("Tidak dapat terhubung ke internet. Coba ulangi cek resi", screen.errorText.getText().toString());
        assertEquals(View.INVISIBLE, screen.detailCard.getVisibility());
    }
}
