/*
 * Click listener for MainActivity that opens the history screen, HistoryActivity, through the
 * activity's own openActivity method.
 */
package app.calvolia.ui;

import android.view.View;

import com.talnonor.calvolia.HistoryActivity;
import com.talnonor.calvolia.MainActivity;

public class OpenHistoryListener implements View.OnClickListener {

  public final MainActivity activity;

  public OpenHistoryListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.openActivity(HistoryActivity.class);
  }
}
