package app.calvolia.ui;

import android.view.View;
import android.widget.AdapterView;

import com.talnonor.calvolia.CekOngkirActivity;

public class DestCitySelectListener implements AdapterView.OnItemSelectedListener {

  public final CekOngkirActivity activity;

  public DestCitySelectListener(CekOngkirActivity activity){
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    // Reads the shared cityIds, which must still be the list loaded for the adapter this spinner
    // shows.
    activity.destCityId = activity.cityIds.get(i);
    CekOngkirActivity.saveSelection(activity, "kotaTujuan",String.valueOf(activity.destCityId));
    if(activity.destCityId == 0) {
      activity.destDistrictSpinner.setVisibility(View.INVISIBLE);
    } else {
      activity.destDistrictSpinner.setVisibility(View.VISIBLE);
      // districtNames and districtIds are shared with OriginCitySelectListener, so the last city
      // changed decides what a district position maps to.
      activity.districtNames = activity.db.getNamaKecList(String.valueOf(activity.destCityId));
      activity.districtIds = activity.db.getIdKecList(String.valueOf(activity.destCityId));
      activity.destDistrictSpinner.setAdapter(activity.createAdapter(activity.districtNames));
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }
}
