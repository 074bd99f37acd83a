/*
 * Validates the shipping-cost form on CekOngkirActivity and, when every field is set, sends the
 * cost request whose reply CostResponseCallback handles. Checks run in this order: origin
 * province, city and district, then destination province, city and district, then courier and
 * weight. Only the first missing field is reported in warningText.
 */
package app.calvolia.ui;

import android.view.View;

import com.talnonor.calvolia.CekOngkirActivity;

public class CostSubmitListener implements View.OnClickListener {

  public final CekOngkirActivity activity;

  public CostSubmitListener(CekOngkirActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // The previous query's rows go, so a new result shows only its own services.
    activity.resultView.setVisibility(View.INVISIBLE);
    activity.costTable.removeAllViews();
    activity.weight = activity.weightInput.getText().toString();
    // An id of 0 means nothing real is chosen. Example: with the origin province chosen but the
    // city still 0, the city warning shows and no request is sent.
    if (activity.originProvinceId == 0) {
      activity.warningText.setText("Anda Belum Memilih Provinsi Asal");
    } else if (activity.originCityId == 0) {
      activity.warningText.setText("Anda Belum Memilih Kota/Kabupaten Asal");
    } else if (activity.originDistrictId == 0) {
      activity.warningText.setText("Anda Belum Memilih Kecamatan Asal");
    } else if (activity.destProvinceId == 0) {
      activity.warningText.setText("Anda Belum Memilih Provinsi Tujuan");
    } else if (activity.destCityId == 0) {
      activity.warningText.setText("Anda Belum Memilih Kota/Kabupaten Tujuan");
    } else if (activity.destDistrictId == 0) {
      activity.warningText.setText("Anda Belum Memilih Kecamatan Tujuan");
    } else if (activity.courierCode.equals("null")) {
      activity.warningText.setText("Anda Belum Memilih Kurir");
    } else if (activity.weight.equals("")) {
      activity.warningText.setText("Anda Belum Mengisi Berat Paket");
    } else {
      activity.warningText.setText("");

      String origin = String.valueOf(activity.originDistrictId);
      String destination = String.valueOf(activity.destDistrictId);
      activity.progressDialog.setMessage("Silahkan Tunggu");
      // The user cannot cancel the dialog; CostResponseCallback dismisses it on both success and
      // failure.
      activity.progressDialog.setCancelable(false);
      activity.progressDialog.show();
      // District ids are sent with type "subdistrict" for both ends, and the weight is sent as
      // typed.
      activity.api.getCourierCost(origin, "subdistrict", destination, "subdistrict", activity.weight, activity.courierCode)
          .enqueue(new CostResponseCallback(activity));
    }
  }
}
