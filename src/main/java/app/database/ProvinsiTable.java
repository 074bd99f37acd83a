/*
 * Reads province rows from the provinsi table and supplies the SQL that creates and fills that
 * table. getAllData maps rows to Provinsi objects. getIdList and getNamaList return id and name
 * lists that each begin with one placeholder entry. Every read gets a database from the shared
 * helper and closes it before returning.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnonor.calvolia.model.Provinsi;

import java.util.ArrayList;
import java.util.List;

public class ProvinsiTable {

    public DatabaseHelper databaseHandler;

    public ProvinsiTable(DatabaseHelper db){
        databaseHandler = db;
    }

    // Tabel Provinsi
    public static final String TABLE_PROVINSI = "provinsi";
    public static final String KEY_ID = "id";
    /**
     * Holds the same text as TABLE_PROVINSI, so the name column has the same name as its table.
     */
    public static final String KEY_PROVINSI = "provinsi";

    /**
     * Row count from a full select; an empty table gives 0.
     */
    public int jumlahData() {
        String sCount = "SELECT  * FROM " + TABLE_PROVINSI;
        SQLiteDatabase db = databaseHandler.getReadableDatabase();

        Cursor cursor = db.rawQuery(sCount, null);
        int jumlah = cursor.getCount();

        cursor.close();
        closeDB(db);
        return jumlah;
    }

    public List<Provinsi> getAllData() {
        SQLiteDatabase db = databaseHandler.getReadableDatabase();
        List<Provinsi> listProvinsi = new ArrayList<>();

        String getAll = "SELECT  * FROM " + TABLE_PROVINSI;

        Cursor cursor = db.rawQuery(getAll, null);

        // An empty table returns an empty list rather than null.
        if(cursor.moveToFirst()){
            do{
                Provinsi provinsi = new Provinsi();
                provinsi.setId(cursor.getInt(0));
                provinsi.setProvinsi(cursor.getString(1));
                listProvinsi.add(provinsi);
            }while(cursor.moveToNext());
        }
        cursor.close();
        closeDB(db);

        return listProvinsi;
    }

    public List<Integer> getIdList(){
        SQLiteDatabase db = databaseHandler.getReadableDatabase();
        List<Integer> listIdProvinsi = new ArrayList<>();

        String getAll = "SELECT  * FROM " + TABLE_PROVINSI;

        Cursor cursor = db.rawQuery(getAll, null);

        // Placeholder id 0 takes index 0, so real ids start at index 1, the same offset the prompt
        // entry gives getNamaList.
        listIdProvinsi.add(0);

        if(cursor.moveToFirst()){
            do{
                listIdProvinsi.add(cursor.getInt(0));
            }while(cursor.moveToNext());
        }
        cursor.close();
        closeDB(db);

        return listIdProvinsi;
    }

    public List<String> getNamaList(){
        SQLiteDatabase db = databaseHandler.getReadableDatabase();
        List<String> listNamaProvinsi = new ArrayList<>();

        String getAll = "SELECT  * FROM " + TABLE_PROVINSI;
        Cursor cursor = db.rawQuery(getAll, null);

        listNamaProvinsi.add("Pilih Provinsi");

        if(cursor.moveToFirst()){
            do{
                // Column 1 is the provinsi name column from getCreateTableQuery.
                listNamaProvinsi.add(cursor.getString(1));
            }while(cursor.moveToNext());
        }
        cursor.close();
        closeDB(db);

        return listNamaProvinsi;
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
        return "CREATE TABLE " + TABLE_PROVINSI + "(" +
                KEY_ID + " INTEGER PRIMARY KEY," +
                KEY_PROVINSI + " TEXT" + ")";
    }

    public String getTableName(){
        return TABLE_PROVINSI;
    }

    public String getSqlInsert(){
        // Two placeholders, id then provinsi; DataImporter binds fields 0 and 1 of each
        // provinsi.csv line to them.
        return "insert into " + TABLE_PROVINSI + " (" + KEY_ID + ", " + KEY_PROVINSI + ") values( ?, ?);";
    }
}
