/*
 * Gathers the helpers the Robolectric tests share. They start a StandInServer on the port of the
 * app's base URL, poll a condition while driving the main looper, and start the main screen and
 * wait out its import. They also read table rows and choose spinner entries the way a user would.
 */
package com.talnonor.calvolia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** What the tests share: the stand-in on the app's own port, and waiting for the main looper. */
final class TestSupport {

    private TestSupport() {
    }

    static StandInServer startStandIn() throws IOException {
        // Only the port of blog_url is used, so the app's requests reach the local server without
        // any change to the app; a URL with no explicit port gives -1.
        String base = RuntimeEnvironment.getApplication().getString(R.string.blog_url);
        return StandInServer.start(Uri.parse(base).getPort());
    }

    /** Runs the stand-in around each test of a class. */
    static ExternalResource standIn() {
        return new ExternalResource() {
            private StandInServer server;

            @Override
            protected void before() throws IOException {
                server = startStandIn();
            }

            @Override
            protected void after() {
                server.stop();
            }
        };
    }

    /** Runs the main looper until the condition holds; Picasso needs the clock to move too. */
    static void waitUntil(BooleanSupplier condition) {
        // The 10 s limit is wall-clock time, since the sleep below lets background threads such as
        // network calls make progress.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // idleFor also advances the looper's clock by 100 ms, so delayed posts run even though
            // little real time passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met within 10 s");
    }

    static boolean dialogClosed() {
        // A null dialog counts as not closed, so a waiting caller keeps waiting until a dialog has
        // appeared and then been dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && !dialog.isShowing();
    }

    /** Starts the main menu and waits for the first-start import to finish. */
    static MainActivity startMainAndImport() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Both conditions must hold: the dialog has closed and at least one district row is
        // stored.
        waitUntil(() -> dialogClosed() && main.historyDb.jumlahKecamatan() > 0);
        return main;
    }

    /** Each table row as its cells' texts joined by spaces. */
    static List<String> rows(TableLayout table) {
        List<String> rows = new ArrayList<>();
        for (int r = 0; r < table.getChildCount(); r++) {
            TableRow row = (TableRow) table.getChildAt(r);
            List<String> cells = new ArrayList<>();
            for (int c = 0; c < row.getChildCount(); c++) {
                cells.add(((TextView) row.getChildAt(c)).getText().toString());
            }
            // A row with one cell yields that cell's text unchanged, so a cell holding newlines
            // keeps them.
            rows.add(String.join(" ", cells));
        }
        return rows;
    }

    /** Selects the entry with this text, as a user does, and lets the listener run. */
    static void choose(Spinner spinner, String entry) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(entry)) {
                // Only the first matching entry is chosen; without the idle call the caller would
                // assert before the listener's work is done.
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no entry " + entry);
    }
}
