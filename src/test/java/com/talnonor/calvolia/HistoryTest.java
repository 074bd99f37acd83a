/*
 * Saves two waybills straight into the history table, opens the history screen through the main
 * menu's button, and checks the list and a tap on one entry. Entries are listed newest first, each
 * with its courier name and with the waybill prefixed by "No. Resi: ". Tapping an entry starts the
 * tracking screen with the waybill and the courier code as extras. With an empty table the screen
 * shows a message and sets no adapter.
 */
package com.talnonor.calvolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.calvolia.ui.HistoryListAdapter;
import app.database.DatabaseHelper;

import com.talnonor.calvolia.model.History;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Sets every field except the id before handing the row to addHistory.
     */
    private static void save(DatabaseHelper db, String kurir, String kodekurir, String resi, String tanggal) {
        History history = new History();
        history.setKurir(kurir);
        history.setKodekurir(kodekurir);
        history.setResi(resi);
        history.setTanggal(tanggal);
        db.addHistory(history);
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTrackedWaybillsNewestFirstAndATapTracksOneAgain() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        save(db, "Jalur Nugraha Ekakurir (JNE)", "jne", "CGK0123456789", "2026-12-10 09:00:00");
        save(db, "Citra Van Titipan Kilat (TIKI)", "tiki", "030012345678", "2026-12-11 09:00:00");
        MainActivity main = TestSupport.startMainAndImport();
        main.historyButton.performClick();
        // The history screen is built from the exact intent the button started, so any extras that
        // intent carries reach the screen.
        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        ListAdapter adapter = screen.historyList.getAdapter();
        assertEquals(2, adapter.getCount());
        // Position 0 holds the entry saved second, the one with the later date, so the list runs
        // newest first.
        View newest = adapter.getView(0, null, screen.historyList);
        assertEquals("Citra Van Titipan Kilat (TIKI)", text(newest, R.id.kurir));
        assertEquals("No. Resi: 030012345678", text(newest, R.id.resi));
        View older = adapter.getView(1, null, screen.historyList);
        assertEquals("Jalur Nugraha Ekakurir (JNE)", text(older, R.id.kurir));
        assertEquals("No. Resi: CGK0123456789", text(older, R.id.resi));

        // A click on the item's layout view must start the tracking screen with the courier code,
        // not the courier's display name.
        newest.findViewById(R.id.layout).performClick();
        Intent retrack = shadowOf(screen).getNextStartedActivity();
        assertEquals(CalvoLiaActivity.class.getName(), retrack.getComponent().getClassName());
        assertEquals("030012345678", retrack.getStringExtra("waybill"));
        assertEquals("tiki", retrack.getStringExtra("courier"));
    }

    @Test
    public void withNoHistoryTheScreenSaysSo() {
        HistoryActivity screen = Robolectric.setupActivity(HistoryActivity.class);

        assertEquals("Tidak ada data riwayat pelacakan paket", screen.statusText.getText().toString());
        assertNull(screen.historyList.getAdapter());
        // Setting an adapter over an empty list must not throw, and getHistory returns null for an
        // id with no row.
        screen.historyList.setAdapter(new HistoryListAdapter(screen, new ArrayList<History>()));
        assertNull(screen.historyDb.getHistory("1"));
    }
}
