/*
 * Builds one label-colon-value row and appends it to a TableLayout, as CostResponseCallback does
 * for each shipping service. Each text view gets width 0 and a layout weight, so the row's width
 * is split by weight rather than by text length.
 */
package app.calvolia.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talnonor.calvolia.R;

public class ResultRowBuilder {

	public Context context;

	public void addRow(TableLayout layout, String text1, String text2) {
		//table row
		TableRow row = new TableRow(context);
		TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT);

		//set margins for each row
		int margin = Math.round(5 * context.getResources().getDisplayMetrics().density);
		// The margin is 5 dp scaled by screen density and rounded; at density 2.0 each side gets
		// 10 px.
		rowParams.setMargins(margin, margin, margin, margin);

		row.setLayoutParams(rowParams);

		TextView txt1 = new TextView(context);
		TextView txt2 = new TextView(context);
		TextView separator = new TextView(context);

		// The weights 1.5, 3 and 0.2 total 4.7, so the label takes about 32% of the row, the value
		// about 64% and the colon about 4%.
		TableRow.LayoutParams param1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f);
		TableRow.LayoutParams param2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 3f);
		TableRow.LayoutParams param3 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.2f);

		txt1.setLayoutParams(param1);
		txt2.setLayoutParams(param2);
		separator.setLayoutParams(param3);

		txt1.setTextColor(context.getResources().getColor(R.color.black));
		txt2.setTextColor(context.getResources().getColor(R.color.black));
		separator.setTextColor(context.getResources().getColor(R.color.black));

		txt1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		txt2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		separator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

		separator.setGravity(Gravity.CENTER_HORIZONTAL);

		txt1.setText(text1);
		txt2.setText(text2);
		separator.setText(":");

		// Added in the order label, colon, value.
		row.addView(txt1);
		row.addView(separator);
		row.addView(txt2);

		layout.addView(row);
	}

	/**
	 * The context supplies both the new views and the resources for colors and display density.
	 */
	public ResultRowBuilder(Context context) {
		this.context = context;
	}
}
