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
    // districtIds is whichever list a city listener loaded last, and position i must match it.
    activity.originDistrictId = activity.districtIds.get(i);
    CekOngkirActivity.saveSelection(activity, "KecAsal",String.valueOf(activity.originDistrictId));
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }
}
