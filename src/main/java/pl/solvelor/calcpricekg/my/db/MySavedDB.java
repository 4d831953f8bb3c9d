/*
 * Stores, lists and deletes rows of the saved-calculations table through MySQLiteHelper. Each
 * method gets its own database handle, performs one operation and closes it, so no connection
 * stays open between calls. Exceptions are caught and printed: addSaved and clearAllSaved then
 * return without any signal, while getAllSaved returns null.
 */
package pl.solvelor.calcpricekg.my.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MySavedDB {

    /**
     * Created once in the constructor; every method asks it for a fresh readable or writable
     * database.
     */
    private MySQLiteHelper mySQLiteHelper = null;
    private Context context = null;

    public MySavedDB(Context context) {

        this.context = context;
        this.mySQLiteHelper = new MySQLiteHelper(context);
    }

    /**
     * Stores the seven strings as given, with group written to the groupName column; insertOrThrow
     * turns a failed insert into an exception, which the catch only prints.
     */
    public void addSaved(String position, String name, String quantity, String unit, String price, String pricePer, String group) {

        try {
            SQLiteDatabase sqLiteDatabase = this.mySQLiteHelper.getWritableDatabase();

            ContentValues contentValues = new ContentValues();

            contentValues.put("position", position);
            contentValues.put("name", name);
            contentValues.put("quantity", quantity);
            contentValues.put("unit", unit);
            contentValues.put("price", price);
            contentValues.put("pricePer", pricePer);
            contentValues.put("groupName", group);

            sqLiteDatabase.insertOrThrow(this.mySQLiteHelper.getSavedTableName(), null, contentValues);

            sqLiteDatabase.close();

        } catch (Exception e) {
            System.out.println("MySavedDB > addSaved, error = " + e.toString());
        }
    }

    /**
     * Builds one map per row under the keys position, name, quantity, unit, price, price-per and
     * group, so the pricePer and groupName columns come back under different key names. With no
     * ORDER BY the row order is whatever SQLite returns. An empty table gives an empty list.
     */
    public ArrayList getAllSaved() {
        ArrayList<Map<String, String>> listSavedCalculation = new ArrayList<Map<String, String>>();

        try {

            SQLiteDatabase db = this.mySQLiteHelper.getReadableDatabase();

            // The order of this array fixes the cursor indexes 0 to 6 read below; changing it
            // means changing those getString indexes too.
            String cols[] = new String[]{"position", "name", "quantity", "unit", "price", "pricePer", "groupName", "_id"};

            Cursor cursor = db.query(this.mySQLiteHelper.getSavedTableName(), cols, null, null, null, null, null);

            while (cursor.moveToNext()) {
                Integer sizeListSavedCalculation = listSavedCalculation.size();

                Map<String, String> mapSaveCalculation = new HashMap<String, String>();
                mapSaveCalculation.put("position", cursor.getString(0));
                mapSaveCalculation.put("name", cursor.getString(1));
                mapSaveCalculation.put("quantity", cursor.getString(2));
                mapSaveCalculation.put("unit", cursor.getString(3));
                mapSaveCalculation.put("price", cursor.getString(4));
                mapSaveCalculation.put("price-per", cursor.getString(5));
                mapSaveCalculation.put("group", cursor.getString(6));

                // Inserting at the current size puts the map at the end, the same as a plain add.
                listSavedCalculation.add(sizeListSavedCalculation, mapSaveCalculation);

            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            System.out.println("MySavedDB > getAllSaved() from " + this.mySQLiteHelper.getSavedTableName() + ", error = " + e.toString());
            // On any failure the caller receives null instead of a partly filled list.
            listSavedCalculation = null;
        }

        return listSavedCalculation;
    }

    /**
     * Removes every row; SQLite does not reset an AUTOINCREMENT counter on delete, so later _id
     * values continue after the highest one used.
     */
    public void clearAllSaved() {
        try {
            SQLiteDatabase db = this.mySQLiteHelper.getWritableDatabase();
            db.delete(this.mySQLiteHelper.getSavedTableName(), null, null);
            db.close();
        } catch (Exception e) {
            System.out.println("MySavedDB > clearAllSaved() from " + this.mySQLiteHelper.getSavedTableName() + ", error = " + e.toString());
        }
    }

}
