/*
 * Picasso callback for one ad image: after a successful load it raises the row's stored count by
 * one and makes the image clickable. The update rewrites every column of the row matched by id
 * from the in-memory item, so the value written is the count getAd read plus one. Because getAd
 * picks the lowest count, each successful display moves that ad behind others of its type.
 */
package app.ads;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

    public class AdLoadCallback implements Callback {

        public final AdManager adManager;
        public final AdItem item;
        public final ImageView view;

        public AdLoadCallback(AdManager adManager, AdItem item, ImageView view){
            this.adManager = adManager;
            this.item = item;
            this.view = view;
        }

        @Override
        public void onSuccess() {
            Log.i("hasil","sukses");
            item.clicks += 1;
            SQLiteDatabase db = adManager.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(AdDatabaseHelper.KEY_ID, item.id);
            values.put(AdDatabaseHelper.KEY_URLGAMBAR, item.imageUrl);
            values.put(AdDatabaseHelper.KEY_URLIKLAN, item.adUrl);
            values.put(AdDatabaseHelper.KEY_PANJANG, item.width);
            values.put(AdDatabaseHelper.KEY_LEBAR, item.height);
            values.put(AdDatabaseHelper.KEY_JENISIKLAN, item.type);
            values.put(AdDatabaseHelper.KEY_JUMLAHKLIK, item.clicks);
            db.update(
                    AdDatabaseHelper.TABLE_IKLAN,
                    values,
                    AdDatabaseHelper.KEY_ID+" = ?",
                    new String[]{String.valueOf(item.id)}
            );

            view.setOnClickListener(new AdClickListener(adManager, item.adUrl));
        }

        /**
         * On a failed load nothing is counted and no click listener is set; Picasso shows the
         * error drawable instead.
         */
        @Override
        public void onError() {
        }
    }
