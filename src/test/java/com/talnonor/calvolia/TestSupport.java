package com.talnonor.calvolia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** What the tests share: the stand-in on the app's own port, and waiting for the main looper. */
final class TestSupport {

    private TestSupport() {
    }

    static StandInServer startStandIn() throws IOException {
        String base = RuntimeEnvironment.getApplication().getString(R.string.blog_url);
        return StandInServer.start(Uri.parse(base).getPort());
    }

    /** Runs the main looper until the condition holds; Picasso needs the clock to move too. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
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
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && !dialog.isShowing();
    }

    /** Starts the main menu and waits for the first-start import to finish. */
    static MainActivity startMainAndImport() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitUntil(() -> dialogClosed() && main.historyDb.jumlahKecamatan() > 0);
        return main;
    }
}
