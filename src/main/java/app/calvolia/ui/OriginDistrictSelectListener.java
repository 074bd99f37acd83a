/*
 * Records the chosen origin district id and persists it under "KecAsal"; CostSubmitListener sends
 * this id as the request's origin.
 */
package app.calvolia.ui;

import android.view.View;
import android.widget.AdapterView;

import com.talnonor.calvolia.CekOngkirActivity;

public class OriginDistrictSelectListener implements AdapterView.OnItemSelectedListener {

  public final CekOngkirActivity activity;

  public OriginDistrictSelectListener(CekOngkirActivity activity){
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    // Reads the district ids that the origin city listener loaded for this spinner.
    activity.originDistrictId = activity.originDistrictIds.get(i);
    // The id is saved as decimal text, and 0 is saved too; CostSubmitListener treats 0 as nothing
    // selected.
    CekOngkirActivity.saveSelection(activity, "KecAsal",String.valueOf(activity.originDistrictId));
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }
}
