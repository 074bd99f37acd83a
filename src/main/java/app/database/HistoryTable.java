/*
 * Stores and reads history rows holding kurir, kodekurir, resi and tanggal values, using the
 * helper passed in. Each method gets its own database from the helper and closes it before
 * returning, so no call leaves the database open. Reads map cursor columns by position 0 to 4,
 * which follows the column order in getCreateTableQuery.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnonor.calvolia.model.History;

import java.util.ArrayList;
import java.util.List;

public class HistoryTable {

    public DatabaseHelper databaseHandler;

    public HistoryTable(DatabaseHelper db) {
        databaseHandler = db;
    }

    // Tabel History
    public static final String TABLE_HISTORY = "history";

    // Kolom History
    public static final String KEY_ID = "id";
    public static final String KEY_KURIR = "kurir";
    public static final String KEY_KODEKURIR = "kodekurir";
    public static final String KEY_RESI = "resi";
    public static final String KEY_TANGGAL = "tanggal";

    /**
     * No id is put, so SQLite assigns the next AUTOINCREMENT value. The row id returned by insert
     * is not checked.
     */
    public void addHistory(History detail) {
        SQLiteDatabase db = databaseHandler.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_KURIR, detail.getKurir());
        values.put(KEY_KODEKURIR, detail.getKodekurir());
        values.put(KEY_RESI, detail.getResi());
        values.put(KEY_TANGGAL, detail.getTanggal());

        db.insert(TABLE_HISTORY, null, values);
        db.close();
    }

    /**
     * The id arrives as a String and is bound as text. The INTEGER primary key has integer
     * affinity, so SQLite converts numeric text before comparing: "5" matches id 5.
     */
    public History getData(String id) {
        SQLiteDatabase db = databaseHandler.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_HISTORY + " WHERE " + KEY_ID + " = ?",
                new String[]{String.valueOf(id)});
        // No row with this id gives null.
        if (!cursor.moveToFirst()) {
            cursor.close();
            db.close();
            return null;
        }

        History history = new History();
        history.setId(cursor.getInt(0));
        history.setKurir(cursor.getString(1));
        history.setKodekurir(cursor.getString(2));
        history.setResi(cursor.getString(3));
        history.setTanggal(cursor.getString(4));

        cursor.close();
        db.close();

        return history;
    }

    /**
     * Counts by loading every row and reading the cursor's row count; an empty table gives 0.
     */
    public int jumlahData() {
        String sCount = "SELECT  * FROM " + TABLE_HISTORY;
        SQLiteDatabase db = databaseHandler.getReadableDatabase();
        Cursor cursor = db.rawQuery(sCount, null);
        int jumlah = cursor.getCount();

        cursor.close();
        db.close();
        return jumlah;
    }

    /**
     * String.valueOf turns a null argument into the text "null", so a null resi or kurir matches
     * only rows that store that literal text.
     */
    public int jumlahDataByResi(String resi, String kurir) {
        String sCount = "SELECT * FROM " + TABLE_HISTORY + " WHERE " + KEY_RESI + " = ? AND " + KEY_KURIR + " = ?";
        SQLiteDatabase db = databaseHandler.getReadableDatabase();
        Cursor cursor = db.rawQuery(sCount, new String[]{String.valueOf(resi), String.valueOf(kurir)});
        int jumlah = cursor.getCount();

        cursor.close();
        db.close();
        return jumlah;
    }

    public List<History> getAllData() {
        SQLiteDatabase sqLiteDatabase = databaseHandler.getReadableDatabase();
        List<History> listHistory = new ArrayList<History>();

        // Select All Query
        String queryGetAll = "SELECT * FROM " + TABLE_HISTORY + " ORDER BY " + KEY_TANGGAL + " DESC";

        Cursor cursor = sqLiteDatabase.rawQuery(queryGetAll, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                History history = new History();
                history.setId(cursor.getInt(0));
                history.setKurir(cursor.getString(1));
                history.setKodekurir(cursor.getString(2));
                history.setResi(cursor.getString(3));
                history.setTanggal(cursor.getString(4));
                listHistory.add(history);
            } while (cursor.moveToNext());
        }

        cursor.close();
        sqLiteDatabase.close();

        return listHistory;
    }

    public String getCreateTableQuery() {
        // The column order here fixes the indexes 0 to 4 that getData and getAllData read back.
        return "CREATE TABLE " + TABLE_HISTORY + " (" +
                KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                KEY_KURIR + " TEXT, " +
                KEY_KODEKURIR + " TEXT, " +
                KEY_RESI + " TEXT, " +
                KEY_TANGGAL + " DATETIME)";
    }
}
