/*
 * Opens the on-device SQLite file "saved.db" at schema version 1 and, when that file is first
 * created, builds the one table that holds saved price calculations as text columns plus an
 * auto-incremented _id. Other classes get the table name through getSavedTableName instead of
 * repeating it.
 */
package pl.solvelor.calcpricekg.my.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "saved.db";
    private static final String SAVED_TABLE_NAME = "saved";
    private static final int DB_VERSION = 1;

    public MySQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
        System.out.println("MySQLiteHelper > _constructor");
    }

    /**
     * Runs only when the database file does not exist yet; an exception from the CREATE statement
     * is caught and printed in createTableSaved, so it does not reach the caller.
     */
    @Override
    public void onCreate(SQLiteDatabase dbSaved) {
        createTableSaved(dbSaved);
        System.out.println("MySQLiteHelper > onCreate");
    }

    /**
     * Does nothing besides logging, so raising DB_VERSION leaves an existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase dbSaved, int oldVersion, int newVersion) {
        System.out.println("MySQLiteHelper > onUpgrade");

    }

    public String getSavedTableName() {
        return SAVED_TABLE_NAME;
    }

    private void createTableSaved(SQLiteDatabase dbSaved) {
        try {

            // Every value column is TEXT, so numbers are stored in their string form; the group
            // goes into groupName, which MySavedDB fills from its group argument and reads back
            // under the key "group".
            String createSQL = "CREATE TABLE " + SAVED_TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, position TEXT, name TEXT, quantity TEXT, unit TEXT, price TEXT, pricePer TEXT, groupName TEXT);";

            dbSaved.execSQL(createSQL);

        } catch (Exception e) {

            System.out.println("MySQLiteHelper > Table create: " + SAVED_TABLE_NAME + ", error = " + e.toString());

        }
    }

    public void onConfigure(SQLiteDatabase db) {

        super.onConfigure(db);

    }

    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        super.onDowngrade(db, oldVersion, newVersion);

    }

    public void onOpen(SQLiteDatabase db) {

        super.onOpen(db);

    }

}
