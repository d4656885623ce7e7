/*
 * Stores integer ad-state values in a one-table SQLite file: insertAdsStat appends a row and
 * isEmpty reports whether any row exists, so callers can tell whether a value was ever recorded.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ActivityTracker extends SQLiteOpenHelper {

    private static final int VER = 1;
    private static final String DBname = "removeAds.db";
    private static final String ads_table = "rads_table";
    private static final String kId = "key_id";
    private static final String adsState = "ads_stat";

    public ActivityTracker(Context context) {
        super(context, DBname, null, VER);
    }

    /**
     * Each call adds a new row with a fresh auto-incremented key; nothing here updates or removes
     * earlier rows.
     */
    public void insertAdsStat(int result) {
        ContentValues cv = new ContentValues();
        cv.put(adsState, result);
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(ads_table, null, cv);
    }

    public boolean isEmpty() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT count(*) FROM " + ads_table, null);
        // count(*) always returns exactly one row, so moveToFirst succeeds even on an empty table.
        cursor.moveToFirst();
        int icount = cursor.getInt(0);
        cursor.close();
        return icount <= 0;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + ads_table + "("
                + kId + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + adsState + " INTEGER);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int j) {
        // Any change of VER ends here and discards every stored row.
        db.execSQL("DROP TABLE IF EXISTS " + ads_table);
        onCreate(db);
    }
}
