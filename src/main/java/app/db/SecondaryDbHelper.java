/*
 * Stores three integer alert values in one SQLite row: insertAlert writes the row, and setWAlert
 * and getWAlert update and read its wAlert column through id 1. Each of these three methods closes
 * the database when done, so the next call reopens it.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SecondaryDbHelper extends SQLiteOpenHelper {

    public static final String db_secondary = "alert.db";
    public static final String secondary_table = "alert";

    public static final String id = "id";


    public static final String wAlert = "wAlert";
    public static final String sAlert = "sAlert";
    public static final String tAlert = "tAlert";


    public static final int version = 1;



    /**
     * Name and version arguments are ignored in favour of alert.db and version 1.
     */
    public SecondaryDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, db_secondary, factory, SecondaryDbHelper.version);
    }

    public void setWAlert(int alert) {
        ContentValues cv = new ContentValues();
        cv.put(wAlert, alert);
        SQLiteDatabase db = this.getWritableDatabase();
        // Without an id-1 row the update matches nothing, so insertAlert must come first on a
        // fresh table.
        db.update(secondary_table, cv, id + " = " + 1, null);
        db.close();
    }

    public void insertAlert(int walert,int salert, int talert) {
        ContentValues cv = new ContentValues();
        cv.put(wAlert, walert);
        cv.put(sAlert, salert);
        cv.put(tAlert, talert);
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the first insert into a fresh table becomes id 1, the row the other methods use.
        db.insert(secondary_table, null, cv);
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + secondary_table + "("
                + id + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + wAlert + " INTEGER, "
                + sAlert + " INTEGER, "
                + tAlert + " INTEGER "
                + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        // Raising the version deletes all alert values.
        db.execSQL("DROP TABLE IF EXISTS " + secondary_table);
        onCreate(db);
    }

    public int getWAlert() {
        SQLiteDatabase db = this.getWritableDatabase();
        int progress;
        String SQL_QUERY = "SELECT * FROM " + secondary_table + " WHERE " + id + " = '" + String.valueOf(1) + "' LIMIT 1;";
        Cursor answer = db.rawQuery(SQL_QUERY, null);
        answer.moveToFirst();
        // This read needs row 1; with an empty table the cursor has no current row and getInt
        // throws.
        progress = answer.getInt(answer.getColumnIndex(wAlert));
        answer.close();
        db.close();
        return progress;
    }

}
