/*
 * Keeps one on/off flag in protection.db as row 1 of a two-column table. Callers check isEmpty,
 * insert the first row with insertData, then change it with setStatus and read it with getStatus.
 * Both setStatus and getStatus address id 1 only, so the flag works only when the first row
 * inserted received id 1. A version change drops the table, and the flag then reads 0.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Whether the Wi-Fi monitor is on (1) or off (0), kept at id 1 in protection.db.
 */
public class ProtectionState extends SQLiteOpenHelper {

    public static final String db_protection = "protection.db";
    public static final String protection_table = "protection";
    public static final String id = "id";
    public static final String status = "status";
    public static final int version = 1;

    /**
     * The name and version arguments are ignored in favor of protection.db and version 1.
     */
    public ProtectionState(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, db_protection, factory, ProtectionState.version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + protection_table + "("
                + id + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + status + " INTEGER"
                + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        db.execSQL("DROP TABLE IF EXISTS " + protection_table);
        onCreate(db);
    }

    public boolean isEmpty() {
        // count(*) always yields exactly one row, so moveToFirst needs no check; a table with no
        // rows gives 0, and isEmpty returns true.
        Cursor cursor = this.getWritableDatabase().rawQuery("SELECT count(*) FROM " + protection_table, null);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0) <= 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Each call adds a new row, and AUTOINCREMENT numbers them 1, 2, 3 and so on. Rows after the
     * first are never read by getStatus or changed by setStatus.
     */
    public void insertData(int value) {
        ContentValues cv = new ContentValues();
        cv.put(status, value);
        this.getWritableDatabase().insert(protection_table, null, cv);
    }

    /**
     * Changes row 1 only, so insertData must run first on an empty table.
     */
    public void setStatus(int value) {
        ContentValues cv = new ContentValues();
        cv.put(status, value);
        // update returns the number of changed rows, which is dropped here, so a call on an empty
        // table changes nothing and reports nothing.
        this.getWritableDatabase().update(protection_table, cv, id + " = ?", new String[]{"1"});
    }

    /**
     * 0 while nothing is stored.
     */
    public int getStatus() {
        Cursor answer = this.getWritableDatabase().rawQuery("SELECT " + status + " FROM " + protection_table + " WHERE " + id + " = ? LIMIT 1;", new String[]{"1"});
        try {
            // A missing row 1 reads as 0, the same value as off.
            return answer.moveToFirst() ? answer.getInt(0) : 0;
        } finally {
            answer.close();
        }
    }
}
