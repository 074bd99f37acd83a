/*
 * Opens the SQLite database named dbresi through SQLiteOpenHelper and creates the four tables from
 * their table classes' create queries. Each query method is passed straight to the matching table
 * object. The importer uses the sequence open, beginTrans, endTrans, closeDB, which depends on the
 * db field that open sets. The query helpers instead get and close their own database through this
 * helper.
 */
package app.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnonor.calvolia.model.History;
import com.talnonor.calvolia.model.Kecamatan;
import com.talnonor.calvolia.model.Kota;
import com.talnonor.calvolia.model.Provinsi;

import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "dbresi";
    public static final int DATABASE_VERSION = 1;
    /**
     * Set only by open. database(), beginTrans and endTrans read it, so open must come first or
     * they see null.
     */
    public SQLiteDatabase db;

    public ProvinsiTable tabelProvinsi;
    public KotaTable tabelKota;
    public KecamatanTable tabelKecamatan;
    public HistoryTable tabelHistory;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        // Each table object keeps this helper, so its queries can call getReadableDatabase and
        // getWritableDatabase on it.
        tabelProvinsi = new ProvinsiTable(this);
        tabelKota = new KotaTable(this);
        tabelKecamatan = new KecamatanTable(this);
        tabelHistory = new HistoryTable(this);
    }

    public SQLiteDatabase database() {
        return db;
    }

    public void beginTrans() {
        db.beginTransaction();
    }

    /**
     * Marks the transaction successful before ending it, so every insert since beginTrans is
     * committed. No path here rolls back.
     */
    public void endTrans() {
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Uses getReadableDatabase instead of the db field. While the helper already holds an open
     * database, that call returns the same instance, so this closes what open handed out.
     */
    public void closeDB() {
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * The db field ends up holding the getReadableDatabase result. The first getWritableDatabase
     * call is where SQLiteOpenHelper runs onCreate or onUpgrade when needed.
     */
    public void open() throws SQLException {
        db = this.getWritableDatabase();
        db = this.getReadableDatabase();
    }

    /**
     * Runs once, when the database file is first created; it creates all four tables, including
     * history.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(tabelProvinsi.getCreateTableQuery());
        db.execSQL(tabelKota.getCreateTableQuery());
        db.execSQL(tabelKecamatan.getCreateTableQuery());
        db.execSQL(tabelHistory.getCreateTableQuery());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + tabelProvinsi.getTableName());
        db.execSQL("DROP TABLE IF EXISTS " + tabelKota.getTableName());
        db.execSQL("DROP TABLE IF EXISTS " + tabelKecamatan.getTableName());
        onCreate(db);
    }

    public void addHistory(History history) {
        tabelHistory.addHistory(history);
    }

    public int jumlahHistoryByResi(String resi, String kurir) {
        return tabelHistory.jumlahDataByResi(resi, kurir);
    }

    public History getHistory(String resi) {
        return tabelHistory.getData(resi);
    }

    public List<History> getAllHistory() {
        return tabelHistory.getAllData();
    }

    /*
    Tabel functions
     */

    public int jumlahProvinsi() {
        return tabelProvinsi.jumlahData();
    }

    public List<Provinsi> getAllProvinsi() {
        return tabelProvinsi.getAllData();
    }

    /**
     * Ids come back with a leading 0, and getNamaProvList gives names with a leading prompt, so
     * real rows start at index 1 in both lists.
     */
    public List<Integer> getIdProvList() {
        return tabelProvinsi.getIdList();
    }

    public List<String> getNamaProvList() {
        return tabelProvinsi.getNamaList();
    }

    public int jumlahKota() {
        return tabelKota.jumlahData();
    }

    public List<Kota> getAllKota(String idProv) {
        return tabelKota.getAllData(idProv);
    }

    public List<Integer> getIdKotaList(String idProv) {
        return tabelKota.getIdList(idProv);
    }

    public List<String> getNamaKotaList(String idProv) {
        return tabelKota.getNamaList(idProv);
    }

    public int jumlahKecamatan() {
        return tabelKecamatan.jumlahData();
    }

    public List<Kecamatan> getAllKecamatan(String idKota) {
        return tabelKecamatan.getAllData(idKota);
    }

    public List<Integer> getIdKecList(String idKota) {
        return tabelKecamatan.getIdList(idKota);
    }

    public List<String> getNamaKecList(String idKota) {
        return tabelKecamatan.getNamaList(idKota);

    }

}
