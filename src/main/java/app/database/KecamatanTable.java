/*
 * Reads district rows for a given kota_id from the kecamatan table and supplies the SQL that
 * creates and fills that table. getAllData maps each row to a Kecamatan. getIdList and getNamaList
 * each build a list that starts with one placeholder entry before the rows. Every read gets a
 * database from the shared helper and closes it before returning. getSqlInsert lists the columns
 * in a different order from getCreateTableQuery, and the importer binds CSV fields in the insert's
 * order.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnonor.calvolia.model.Kecamatan;

import java.util.ArrayList;
import java.util.List;

public class KecamatanTable {

    public DatabaseHelper databaseHandler;

    public KecamatanTable(DatabaseHelper db){
        databaseHandler = db;
    }

    public static final String TABLE_KECAMATAN = "kecamatan";
    public static final String KEY_ID = "id";
    public static final String KEY_KOTA_ID = "kota_id";
    public static final String KEY_PROVINSI_ID = "provinsi_id";
    public static final String KEY_PROVINSI = "provinsi";
    public static final String KEY_TIPE = "tipe";
    public static final String KEY_NAMAKOTA = "namakota";
    public static final String KEY_NAMAKECAMATAN = "namakecamatan";

    /**
     * Counts by fetching every row, across all kota_id values.
     */
    public int jumlahData() {
        String sCount = "SELECT  * FROM " + TABLE_KECAMATAN;
        SQLiteDatabase db = databaseHandler.getReadableDatabase();
        Cursor cursor = db.rawQuery(sCount, null);
        int jumlah = cursor.getCount();

        cursor.close();
        closeDB(db);
        return jumlah;
    }

    public List<Kecamatan> getAllData(String kotaID) {
        SQLiteDatabase db = databaseHandler.getReadableDatabase();
        List<Kecamatan> listKecamatan = new ArrayList<>();

        // kotaID is bound as text against the INTEGER column; integer affinity converts numeric
        // text, so "12" matches kota_id 12.
        String getAll = "SELECT  * FROM " + TABLE_KECAMATAN + " WHERE " + KEY_KOTA_ID + " = ?";

        Cursor cursor = db.rawQuery(getAll, new String[]{String.valueOf(kotaID)});

        if(cursor.moveToFirst()){
            do{
                Kecamatan kecamatan = new Kecamatan();
                // Indexes follow getCreateTableQuery's order (id, kota_id, provinsi_id, provinsi,
                // tipe, namakota, namakecamatan), not the order used by getSqlInsert.
                kecamatan.setIdKecamatan(cursor.getInt(0));
                kecamatan.setIdKota(cursor.getInt(1));
                kecamatan.setIdProvinsi(cursor.getInt(2));
                kecamatan.setProvinsi(cursor.getString(3));
                kecamatan.setTipe(cursor.getString(4));
                kecamatan.setNamaKota(cursor.getString(5));
                kecamatan.setNamaKecamatan(cursor.getString(6));
                listKecamatan.add(kecamatan);
            }while(cursor.moveToNext());
        }
        cursor.close();
        closeDB(db);

        return listKecamatan;
    }

    public List<Integer> getIdList(String kotaID) {
        SQLiteDatabase db = databaseHandler.getReadableDatabase();
        List<Integer> listIdKecamatan = new ArrayList<>();

        String getAll = "SELECT  * FROM " + TABLE_KECAMATAN + " WHERE " + KEY_KOTA_ID + " = ?";

        Cursor cursor = db.rawQuery(getAll, new String[]{String.valueOf(kotaID)});

        // Placeholder id 0 takes index 0, so real ids start at index 1, where real names start in
        // getNamaList.
        listIdKecamatan.add(0);

        if(cursor.moveToFirst()){
            do{
                listIdKecamatan.add(cursor.getInt(0));
            }while(cursor.moveToNext());
        }
        cursor.close();
        closeDB(db);

        return listIdKecamatan;
    }

    public List<String> getNamaList(String kotaID) {
        SQLiteDatabase db = databaseHandler.getReadableDatabase();
        List<String> listNamaKota = new ArrayList<>();

        String getAll = "SELECT  * FROM " + TABLE_KECAMATAN + " WHERE " + KEY_KOTA_ID + " = ?";

        Cursor cursor = db.rawQuery(getAll, new String[]{String.valueOf(kotaID)});

        listNamaKota.add("Pilih Kecamatan");

        if(cursor.moveToFirst()){
            do{
                // Column 6 is namakecamatan in the create order.
                listNamaKota.add(cursor.getString(6));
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
        return "CREATE TABLE " + TABLE_KECAMATAN + "(" +
                KEY_ID + " INTEGER PRIMARY KEY," +
                KEY_KOTA_ID + " INTEGER," +
                KEY_PROVINSI_ID + " INTEGER," +
                KEY_PROVINSI + " TEXT," +
                KEY_TIPE + " TEXT," +
                KEY_NAMAKOTA + " TEXT," +
                KEY_NAMAKECAMATAN + " TEXT" + ")";
    }

    public String getTableName(){
        return TABLE_KECAMATAN;
    }

    /**
     * Placeholder order is id, provinsi_id, provinsi, kota_id, namakota, tipe, namakecamatan. Each
     * kecamatan.csv line must give its first seven fields in that order, because DataImporter
     * binds row[0] to row[6] by position.
     */
    public String getSqlInsert(){
        return "insert into " + TABLE_KECAMATAN +
                " (" +
                KEY_ID + ", " +
                KEY_PROVINSI_ID + ", " +
                KEY_PROVINSI + ", " +
                KEY_KOTA_ID + ", " +
                KEY_NAMAKOTA + ", " +
                KEY_TIPE + ", " +
                KEY_NAMAKECAMATAN +
                ") " +
                "values( ?, ?, ?, ?, ?, ?, ?);";
    }

}
