/*
 * Wraps the private admobile preferences with one shared editor; fetchAds stores the key and the
 * loaddata flag through it, and isDataLoaded reads that flag.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPreferences {

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public int retryCount = 0;

    public AdPreferences(Context context) {
        prefs = context.getSharedPreferences("admobile", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    public boolean isDataLoaded() {
        return prefs.getBoolean("loaddata", false);
    }

}
