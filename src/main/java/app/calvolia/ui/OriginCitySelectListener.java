package app.calvolia.ui;

import android.view.View;
import android.widget.AdapterView;

import com.talnonor.calvolia.CekOngkirActivity;

public class OriginCitySelectListener implements AdapterView.OnItemSelectedListener {

  public final CekOngkirActivity activity;

  public OriginCitySelectListener(CekOngkirActivity activity){
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    // Reads the shared cityIds, which must still be the list loaded for the adapter this spinner
    // shows.
    activity.originCityId = activity.cityIds.get(i);
    CekOngkirActivity.saveSelection(activity, "kotaAsal",String.valueOf(activity.originCityId));
    if(activity.originCityId == 0) {
      activity.originDistrictSpinner.setVisibility(View.INVISIBLE);
    } else {
      activity.originDistrictSpinner.setVisibility(View.VISIBLE);
      // districtNames and districtIds are shared with DestCitySelectListener, so the last city
      // changed decides what a district position maps to.
      activity.districtNames = activity.db.getNamaKecList(String.valueOf(activity.originCityId));
      activity.districtIds = activity.db.getIdKecList(String.valueOf(activity.originCityId));
      activity.originDistrictSpinner.setAdapter(activity.createAdapter(activity.districtNames));
    }

  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }
}
