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
    // Reads the city ids that the dest province listener loaded for this spinner.
    activity.destCityId = activity.destCityIds.get(i);
    CekOngkirActivity.saveSelection(activity, "kotaTujuan",String.valueOf(activity.destCityId));
    if(activity.destCityId == 0) {
      activity.destDistrictSpinner.setVisibility(View.INVISIBLE);
    } else {
      activity.destDistrictSpinner.setVisibility(View.VISIBLE);
      // districtNames is shared with OriginCitySelectListener and only fills this adapter; the ids
      // are this side's own.
      activity.districtNames = activity.db.getNamaKecList(String.valueOf(activity.destCityId));
      activity.destDistrictIds = activity.db.getIdKecList(String.valueOf(activity.destCityId));
      activity.destDistrictSpinner.setAdapter(activity.createAdapter(activity.districtNames));
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }
}
