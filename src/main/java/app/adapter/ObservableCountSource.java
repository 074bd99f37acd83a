/*
 * Abstract item-count source that exposes one final DataSetObservable for registering data-set
 * observers.
 */
package app.adapter;

import android.database.DataSetObservable;

public abstract class ObservableCountSource {
	public final DataSetObservable observers = new DataSetObservable();
	
	public abstract int getCount();
}
