/*
 * Click listener for MainActivity that opens the waybill tracking screen, CalvoLiaActivity, which
 * HistoryListAdapter also opens for a saved waybill.
 */
package app.calvolia.ui;

import android.view.View;

import com.talnonor.calvolia.CalvoLiaActivity;
import com.talnonor.calvolia.MainActivity;

public class OpenResiListener implements View.OnClickListener {

  public final MainActivity activity;

  public OpenResiListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Delegates to MainActivity.openActivity with CalvoLiaActivity as the target.
    activity.openActivity(CalvoLiaActivity.class);
  }
}
