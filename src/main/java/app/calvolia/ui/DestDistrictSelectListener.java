/*
 * Records the chosen destination district id and persists it under "KecTujuan"; CostSubmitListener
 * sends this id as the request's destination.
 */
package app.calvolia.ui;

import android.view.View;
import android.widget.AdapterView;

import com.talnonor.calvolia.CekOngkirActivity;

public class DestDistrictSelectListener implements AdapterView.OnItemSelectedListener {

  public final CekOngkirActivity activity;

  public DestDistrictSelectListener(CekOngkirActivity activity){
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    // Reads the district ids that the dest city listener loaded for this spinner.
    activity.destDistrictId = activity.destDistrictIds.get(i);
    // The id is saved as decimal text, and 0 is saved too; CostSubmitListener treats 0 as nothing
    // selected.
    CekOngkirActivity.saveSelection(activity, "KecTujuan",String.valueOf(activity.destDistrictId));
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }
}
