/*
 * Handles the waybill search button. It clears the previous detail and history tables, checks the
 * input, and starts tracking through CalvoLiaActivity.trackResi only when both a waybill and a
 * courier are given.
 */
package app.calvolia.ui;

import android.util.Log;
import android.view.View;

import com.talnonor.calvolia.CalvoLiaActivity;

public class ResiSearchListener implements View.OnClickListener {

    public final CalvoLiaActivity activity;

    public ResiSearchListener(CalvoLiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.detailCard.setVisibility(View.INVISIBLE);
        activity.detailTable.removeAllViews();
        activity.riwayatTable.removeAllViews();

        activity.warningText.setText("");
        activity.errorText.setText("");

        Boolean error_status = Boolean.TRUE;
        activity.waybill = activity.resiInput.getText().toString();
        Log.i("courier", activity.courierCode);
        // Example: an empty waybill with courier "null" shows "Nomor Resi Belum Diisi", because
        // the waybill is checked first; a filled waybill with courier "null" shows the courier
        // warning.
        if (activity.waybill.equals("") || activity.courierCode.equals("null")) {
            error_status = Boolean.TRUE;
        } else {
            error_status = Boolean.FALSE;
        }
        if (error_status) {
            activity.warningText.setText(
                    activity.waybill.equals("") ? "Nomor Resi Belum Diisi" : (activity.courierCode.equals("null"))
                            ? "Anda Belum Memilih Kurir" : "");
        } else {
            activity.trackResi();
        }
    }
}
