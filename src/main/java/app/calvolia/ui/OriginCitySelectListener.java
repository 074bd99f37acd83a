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
    // Reads the city ids that the origin province listener loaded for this spinner.
    activity.originCityId = activity.originCityIds.get(i);
    CekOngkirActivity.saveSelection(activity, "kotaAsal",String.valueOf(activity.originCityId));
    if(activity.originCityId == 0) {
      activity.originDistrictSpinner.setVisibility(View.INVISIBLE);
    } else {
      activity.originDistrictSpinner.setVisibility(View.VISIBLE);
      // districtNames is shared with DestCitySelectListener and only fills this adapter; the ids
      // are this side's own.
      activity.districtNames = activity.db.getNamaKecList(String.valueOf(activity.originCityId));
      activity.originDistrictIds = activity.db.getIdKecList(String.valueOf(activity.originCityId));
      activity.originDistrictSpinner.setAdapter(activity.createAdapter(activity.districtNames));
    }

  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }
}
