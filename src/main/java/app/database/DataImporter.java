/*
 * Loads three comma-separated asset files into the province, city and district tables, one after
 * another, behind a progress dialog that cannot be cancelled. Import shows the dialog and starts
 * ProvinsiImportTask. Each task runs its import method on a background thread. Its onPostExecute,
 * back on the main thread, starts the next task, so the city import begins only after the province
 * import returns, and the dialog is cancelled only after the district import. All three imports
 * share one DatabaseHelper, and each one opens it, wraps its inserts in one transaction, commits
 * and closes it.
 */
package app.database;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DataImporter {
    /**
     * Shown by Import and cancelled by the last task's onPostExecute; setCancelable(false) keeps
     * the back button from dismissing it mid-import.
     */
    public ProgressDialog progressDialog;
    public DatabaseHelper databaseHandler;
    public Context context;

    /**
     * The Context must be able to show a dialog, since the ProgressDialog is built here; the same
     * Context supplies the assets each import reads.
     */
    public DataImporter(Context context) {
        this.context = context;
        databaseHandler = new DatabaseHelper(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Import Data");
    }

    /**
     * Must be called on the main thread, because the AsyncTask chain starts here and each
     * onPostExecute must run on that thread to start the next task.
     */
    public void Import() {
        progressDialog.show();

        ProvinsiImportTask provinsiTask = new ProvinsiImportTask();
        provinsiTask.execute();
    }

    public class ProvinsiImportTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            try {
                importDataProvinsi();
            } catch (IOException e) {
                // import errors are ignored; the chain still continues
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Starting Async Task Kota
            KotaImportTask kotaTask = new KotaImportTask();
            // Starting the city task here, rather than next to the province task, keeps two
            // imports from opening, using and closing the shared helper's database at the same
            // time.
            kotaTask.execute();
        }
    }

    /**
     * Reads provinsi.csv line by line and skips the first line as a header, since i is 0 only
     * there. Each remaining line is inserted through one compiled statement that is reused for
     * every row.
     */
    public void importDataProvinsi() throws IOException {
        String sqlInsert = new ProvinsiTable(databaseHandler).getSqlInsert();

        databaseHandler.open();
        databaseHandler.beginTrans();
        SQLiteStatement stmt = databaseHandler.database().compileStatement(sqlInsert);

        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("provinsi.csv")));

        int i = 0;
        String line;
        while ((line = reader.readLine()) != null) {
            if (i > 0) {
                String[] row = line.split(",", 2);
                int column = 0;
                // column counts the 1-based bind positions in the same order as the placeholders in
                // getSqlInsert.
                stmt.bindString(++column, row[0]);
                stmt.bindString(++column, row[1]);

                stmt.executeInsert();
                // Resets every bound value so the statement starts empty for the next line's
                // binds.
                stmt.clearBindings();
            }
            i++;
        }

        reader.close();
        // Marks the transaction successful and ends it, so all rows of this file are committed
        // together. This is reached only if nothing above threw.
        databaseHandler.endTrans();
        databaseHandler.closeDB();
    }

    public class KotaImportTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            try {
                importDataKota();
            } catch (IOException e) {
                // import errors are ignored; the chain still continues
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Starting Async Task Kecamatan
            KecamatanImportTask kecamatanTask = new KecamatanImportTask();
            // The district import starts only after importDataKota has returned, for the same
            // reason the city task waits for the province task.
            kecamatanTask.execute();
        }
    }

    /**
     * Same pattern as importDataProvinsi, for kota.csv. Each data line needs at least six
     * comma-separated fields, in KotaTable.getSqlInsert order: id, provinsi_id, provinsi, tipe,
     * namakota, kodepos.
     */
    public void importDataKota() throws IOException {
        String sqlInsert = new KotaTable(databaseHandler).getSqlInsert();
        databaseHandler.open();
        databaseHandler.beginTrans();
        SQLiteStatement stmt = databaseHandler.database().compileStatement(sqlInsert);

        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("kota.csv")));

        int i = 0;
        String line;
        while ((line = reader.readLine()) != null) {
            if (i > 0) {
                // The limit of 6 folds any extra commas into the last field: a,b,c,d,e,f,g gives
                // row[5]="f,g".
                String[] row = line.split(",", 6);
                int column = 0;
                stmt.bindString(++column, row[0]);
                stmt.bindString(++column, row[1]);
                stmt.bindString(++column, row[2]);
                stmt.bindString(++column, row[3]);
                stmt.bindString(++column, row[4]);
                stmt.bindString(++column, row[5]);

                stmt.executeInsert();
                stmt.clearBindings();
            }
            i++;
        }

        reader.close();
        databaseHandler.endTrans();
        databaseHandler.closeDB();
    }

    public class KecamatanImportTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            try {
                importDataKecamatan();
            } catch (IOException e) {
                // import errors are ignored; the dialog is still closed
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            progressDialog.cancel();
        }
    }

    /**
     * Same pattern, for kecamatan.csv. Each data line needs at least seven fields in
     * KecamatanTable.getSqlInsert order, which puts kota_id fourth, after provinsi_id and
     * provinsi.
     */
    public void importDataKecamatan() throws IOException {
        String sqlInsert = new KecamatanTable(databaseHandler).getSqlInsert();
        databaseHandler.open();
        databaseHandler.beginTrans();
        SQLiteStatement stmt = databaseHandler.database().compileStatement(sqlInsert);

        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("kecamatan.csv")));

        int i = 0;
        String line;
        while ((line = reader.readLine()) != null) {
            if (i > 0) {
                String[] row = line.split(",", 7);
                int column = 0;
                stmt.bindString(++column, row[0]);
                stmt.bindString(++column, row[1]);
                stmt.bindString(++column, row[2]);
                stmt.bindString(++column, row[3]);
                stmt.bindString(++column, row[4]);
                stmt.bindString(++column, row[5]);
                stmt.bindString(++column, row[6]);

                stmt.executeInsert();
                stmt.clearBindings();
            }
            i++;
        }

        reader.close();
        databaseHandler.endTrans();
        databaseHandler.closeDB();
    }
}
