/*
 * Reads city rows for a given provinsi_id from the kota table and supplies the SQL that creates
 * and fills that table. getAllData maps rows to Kota objects. getIdList and getNamaList return
 * display lists, each headed by one placeholder entry. Each read gets a database from the shared
 * helper and closes it before returning. The create and insert statements list the columns in the
 * same order, so CSV field positions, insert placeholders and read indexes line up.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnonor.calvolia.model.Kota;

import java.util.ArrayList;
import java.util.List;

public class KotaTable {

    public DatabaseHelper databaseHandler;

    public KotaTable(DatabaseHelper db){
        databaseHandler = db;
    }

    public static final String TABLE_KOTA = "kota";
    public static final String KEY_ID = "id";
    public static final String KEY_PROVINSI_ID = "provinsi_id";
    public static final String KEY_PROVINSI = "provinsi";
    public static final String KEY_TIPE = "tipe";
    public static final String KEY_NAMAKOTA = "namakota";
    public static final String KEY_KODEPOS = "kodepos";

    /**
     * Counts every row across all provinces by fetching them all.
     */
    public int jumlahData() {
        String sCount = "SELECT  * FROM " + TABLE_KOTA;
        SQLiteDatabase db = databaseHandler.getReadableDatabase();
        Cursor cursor = db.rawQuery(sCount, null);
        int jumlah = cursor.getCount();

        cursor.close();
        closeDB(db);
        return jumlah;
    }

    public List<Kota> getAllData(String provID) {
        SQLiteDatabase db = databaseHandler.getReadableDatabase();
        List<Kota> listKota = new ArrayList<>();

        // provID is bound as text; the INTEGER affinity of provinsi_id converts numeric text, so
        // "3" matches 3.
        String getAll = "SELECT  * FROM " + TABLE_KOTA + " WHERE " + KEY_PROVINSI_ID + " = ?";

        Cursor cursor = db.rawQuery(getAll, new String[]{String.valueOf(provID)});

        if(cursor.moveToFirst()){
            do{
                Kota kota = new Kota();
                kota.setIdKota(cursor.getInt(0));
                kota.setIdProvinsi(cursor.getInt(1));
                kota.setProvinsi(cursor.getString(2));
                kota.setTipe(cursor.getString(3));
                kota.setNamaKota(cursor.getString(4));
                // kodepos is read with getInt. The importer binds it as text, and INTEGER affinity
                // stores numeric text as an integer: "12345" is stored as 12345.
                kota.setKodePos(cursor.getInt(5));
                listKota.add(kota);
            }while(cursor.moveToNext());
        }
        cursor.close();
        closeDB(db);

        return listKota;
    }

    public List<Integer> getIdList(String provID) {
        SQLiteDatabase db = databaseHandler.getReadableDatabase();
        List<Integer> listIdKota = new ArrayList<>();

        String getAll = "SELECT  * FROM " + TABLE_KOTA + " WHERE " + KEY_PROVINSI_ID + " = ?";

        Cursor cursor = db.rawQuery(getAll, new String[]{String.valueOf(provID)});

        // Placeholder 0 comes first, so real ids start at index 1, where real names start in
        // getNamaList.
        listIdKota.add(0);

        if(cursor.moveToFirst()){
            do{
                listIdKota.add(cursor.getInt(0));
            }while(cursor.moveToNext());
        }
        cursor.close();
        closeDB(db);

        return listIdKota;
    }

    public List<String> getNamaList(String provID) {
        SQLiteDatabase db = databaseHandler.getReadableDatabase();
        List<String> listNamaKota = new ArrayList<>();

        String getAll = "SELECT  * FROM " + TABLE_KOTA + " WHERE " + KEY_PROVINSI_ID + " = ?";

        Cursor cursor = db.rawQuery(getAll, new String[]{String.valueOf(provID)});

        listNamaKota.add("Pilih Kota/Kabupaten");

        if(cursor.moveToFirst()){
            do{
                // Joins tipe and namakota with one space: tipe "T" and namakota "N" give "T N".
                listNamaKota.add(cursor.getString(3) + " " + cursor.getString(4));
            }while(cursor.moveToNext());
        }
        cursor.close();
        closeDB(db);

        return listNamaKota;
    }

    /**
     * The isOpen check means a database that is already closed is not closed a second time.
     */
    public void closeDB(SQLiteDatabase db) {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    public String getCreateTableQuery() {
        return "CREATE TABLE " + TABLE_KOTA + "(" +
                KEY_ID + " INTEGER PRIMARY KEY," +
                KEY_PROVINSI_ID + " INTEGER," +
                KEY_PROVINSI + " TEXT," +
                KEY_TIPE + " TEXT," +
                KEY_NAMAKOTA + " TEXT," +
                KEY_KODEPOS + " INTEGER" + ")";
    }

    public String getTableName(){
        return TABLE_KOTA;
    }

    /**
     * Six placeholders in create order; DataImporter binds fields 0 to 5 of each kota.csv line to
     * them in turn.
     */
    public String getSqlInsert(){
        return "insert into " + TABLE_KOTA +
                " (" +
                KEY_ID + ", " +
                KEY_PROVINSI_ID + ", " +
                KEY_PROVINSI + ", " +
                KEY_TIPE + ", " +
                KEY_NAMAKOTA + ", " +
                KEY_KODEPOS +
                ") " +
                "values( ?, ?, ?, ?, ?, ?);";
    }

}
