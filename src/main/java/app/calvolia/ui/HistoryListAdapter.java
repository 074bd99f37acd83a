/*
 * Backs the history list with a List of History entries, giving one row per entry that shows the
 * courier and the waybill number. Tapping a row's inner layout calls openHistory, which starts
 * CalvoLiaActivity with that entry's waybill and courier code.
 */
package app.calvolia.ui;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talnonor.calvolia.CalvoLiaActivity;
import com.talnonor.calvolia.R;
import com.talnonor.calvolia.model.History;

import java.util.List;

public class HistoryListAdapter implements ListAdapter{

	public List<History> histories;
	public Context context;

	@Override
	public boolean isEmpty() {
		return false;
	}

	public HistoryListAdapter(Context context, List<History> histories) {
		this.histories = histories;
		this.context = context;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public int getCount() {
		return histories.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself, not the History; getView reads row data from histories
		// directly.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		final History history = histories.get(i);

		// Rows are bound only when inflated. Because each position has its own view type, a
		// recycled view comes back only for the position it was built for.
		if(view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.custom_list, null);

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				}
			});

			TextView kurir = (TextView) view.findViewById(R.id.kurir);

			TextView resi = (TextView) view.findViewById(R.id.resi);
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
			kurir.setText(history.getKurir());

			resi.setText("No. Resi: " + history.getResi());

			// The listener captures this row's final history, so each row opens its own entry.
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openHistory(history);
				}
			});

		}

		return view;
	}

	@Override
	public int getItemViewType(int i) {
		return i;
	}

	/**
	 * Example: with 3 histories the types are 0, 1 and 2 and the count is 3; with none the count
	 * stays at 1.
	 */
	@Override
	public int getViewTypeCount() {
		return Math.max(1, histories.size());
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int i) {
		return true;
	}

	/**
	 * Reopens CalvoLiaActivity with the saved waybill and courier code as extras.
	 */
	public void openHistory(History history) {
		Intent intent = new Intent(context, CalvoLiaActivity.class);
		intent.putExtra("waybill", history.getResi());
		intent.putExtra("courier", history.getKodekurir());
		context.startActivity(intent);
	}

}
