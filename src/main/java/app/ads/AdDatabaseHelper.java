/*
 * Stores fetched ads in one SQLite table, one row per ad id, each with a counter.
 * AdManager.fetchAds replaces the rows, countAds and getAd let showAd check for and pick an ad of
 * a given type, and AdLoadCallback writes the raised counter back. Sizes are kept as TEXT and
 * parsed to int by the caller.
 */
package app.ads;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AdDatabaseHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "DbIklan";
    public static final String TABLE_IKLAN = "iklan";

    public static final String KEY_ID = "id";
    public static final String KEY_URLGAMBAR = "urlgambar";
    public static final String KEY_URLIKLAN = "urliklan";
    public static final String KEY_PANJANG = "panjang";
    public static final String KEY_LEBAR = "lebar";
    public static final String KEY_JENISIKLAN = "jenisiklan";
    /**
     * Set to 0 on insert and raised by AdLoadCallback after each successful image load.
     */
    public static final String KEY_JUMLAHKLIK = "jumlahklik";

    public AdDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE =
                "CREATE TABLE " + TABLE_IKLAN + "("
                        + KEY_ID + " INTEGER PRIMARY KEY,"
                        + KEY_URLGAMBAR + " TEXT,"
                        + KEY_URLIKLAN + " TEXT,"
                        + KEY_PANJANG + " TEXT,"
                        + KEY_LEBAR + " TEXT,"
                        + KEY_JENISIKLAN + " TEXT,"
                        + KEY_JUMLAHKLIK + " INTEGER"
                        + ")";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version bump drops every stored ad and its counter; the table is refilled only by the
        // next fetchAds.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_IKLAN);
        onCreate(db);
    }

    /**
     * Counts the rows of the given type by fetching them and reading the cursor size; showAd calls
     * it so that getAd is only reached when a row exists.
     */
    public int countAds(String jenisiklan) {
        String countQuery = "SELECT  * FROM iklan where jenisiklan = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(jenisiklan)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns the ad of this type with the smallest counter, because rows are sorted ascending and
     * only the first is read; counts 3, 0 and 5 give the row with 0. The caller must check
     * countAds first, since with no match the cursor has no first row to read.
     */
    public AdItem getAd(String jenisiklan) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(

                TABLE_IKLAN,

                new String[]
                        {
                                KEY_ID,
                                KEY_URLGAMBAR,
                                KEY_URLIKLAN,
                                KEY_PANJANG,
                                KEY_LEBAR,
                                KEY_JENISIKLAN,
                                KEY_JUMLAHKLIK
                        },

                KEY_JENISIKLAN + "=?",
                new String[]{String.valueOf(jenisiklan)}, null, null,
                KEY_JUMLAHKLIK + " ASC",
                null);

        if (cursor != null)
            cursor.moveToFirst();

        AdItem ad = new AdItem();
        ad.id = Integer.parseInt(cursor.getString(0));
        ad.imageUrl = cursor.getString(1);
        ad.adUrl = cursor.getString(2);
        ad.width = cursor.getString(3);
        ad.height = cursor.getString(4);
        ad.type = cursor.getString(5);
        ad.clicks = Integer.parseInt(cursor.getString(6));

        cursor.close();

        db.close();

        return ad;
    }

}
