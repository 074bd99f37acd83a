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
    // districtIds is whichever list a city listener loaded last, and position i must match it.
    activity.destDistrictId = activity.districtIds.get(i);
    CekOngkirActivity.saveSelection(activity, "KecTujuan",String.valueOf(activity.destDistrictId));
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }
}
