/*
 * Opens the ad's link through an ACTION_VIEW intent started from the manager's context;
 * AdLoadCallback attaches it once the ad image has loaded.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class AdClickListener implements View.OnClickListener {

    public final AdManager adManager;
    public final String url;

    public AdClickListener(AdManager adManager, String url){
        this.adManager = adManager;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        adManager.context.startActivity(
                new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
        );
    }
}
