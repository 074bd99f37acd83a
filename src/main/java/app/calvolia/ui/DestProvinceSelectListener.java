/*
 * Reacts to a destination province choice: stores its id, persists it, and either hides the
 * destination city spinner or reloads it with that province's cities from the activity's database.
 */
package app.calvolia.ui;

import android.view.View;
import android.widget.AdapterView;

import com.talnonor.calvolia.CekOngkirActivity;

public class DestProvinceSelectListener implements AdapterView.OnItemSelectedListener {

  public final CekOngkirActivity activity;

  public DestProvinceSelectListener(CekOngkirActivity activity){
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    // The same provinceIds list serves both province spinners, so both must list provinces in that
    // list's order.
    activity.destProvinceId = activity.provinceIds.get(i);
    CekOngkirActivity.saveSelection(activity, "provTujuan",String.valueOf(activity.destProvinceId));
    if(activity.destProvinceId==0){
      activity.destCitySpinner.setVisibility(View.INVISIBLE);
    }else{
      activity.destCitySpinner.setVisibility(View.VISIBLE);
      // cityNames is shared with OriginProvinceSelectListener and only fills this adapter; the ids
      // are this side's own.
      activity.cityNames = activity.db.getNamaKotaList(String.valueOf(activity.destProvinceId));
      // Names and ids come from two queries on the same province id and are matched only by
      // position.
      activity.destCityIds = activity.db.getIdKotaList(String.valueOf(activity.destProvinceId));
      activity.destCitySpinner.setAdapter(activity.createAdapter(activity.cityNames));
    }
  }
  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }
}
