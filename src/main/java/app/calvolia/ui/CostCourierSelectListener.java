/*
 * Keeps the shipping-cost screen's chosen courier code in step with its courier spinner, so
 * CostSubmitListener can check and send it.
 */
package app.calvolia.ui;

import android.view.View;
import android.widget.AdapterView;

import com.talnonor.calvolia.CekOngkirActivity;

public class CostCourierSelectListener implements AdapterView.OnItemSelectedListener {

  public final CekOngkirActivity activity;

  public CostCourierSelectListener(CekOngkirActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    // Position i indexes courierCodes directly, so the spinner's entries must follow that array's
    // order.
    activity.courierCode = activity.courierCodes[i];
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }
}
