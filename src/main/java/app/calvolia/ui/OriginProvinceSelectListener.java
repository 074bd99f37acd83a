/*
 * Reacts to an origin province choice: stores its id, persists it under "provAsal", and either
 * hides the origin city spinner or reloads it with that province's cities from the activity's
 * database.
 */
package app.calvolia.ui;

import android.view.View;
import android.widget.AdapterView;

import com.talnonor.calvolia.CekOngkirActivity;

public class OriginProvinceSelectListener implements AdapterView.OnItemSelectedListener {

  public final CekOngkirActivity activity;

  public OriginProvinceSelectListener(CekOngkirActivity activity){
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    activity.originProvinceId = activity.provinceIds.get(i);
    CekOngkirActivity.saveSelection(activity, "provAsal",String.valueOf(activity.originProvinceId));
    // Id 0 only hides the city spinner; its adapter and originCityIds are left as they were.
    if(activity.originProvinceId==0){
      activity.originCitySpinner.setVisibility(View.INVISIBLE);
    }else{
      activity.originCitySpinner.setVisibility(View.VISIBLE);
      // cityNames is shared with DestProvinceSelectListener and only fills this adapter; the ids
      // are this side's own.
      activity.cityNames = activity.db.getNamaKotaList(String.valueOf(activity.originProvinceId));
      // Names and ids come from two queries on the same province id, and OriginCitySelectListener
      // indexes originCityIds by spinner position, so the two lists must match in order.
      activity.originCityIds = activity.db.getIdKotaList(String.valueOf(activity.originProvinceId));
      activity.originCitySpinner.setAdapter(activity.createAdapter(activity.cityNames));
    }

  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }
}
