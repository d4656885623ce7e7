/*
 * Keeps a heart count in heart.db as row 1 of a two-column table and reads it back through
 * getHeartCount. Nothing in this class writes the row, so the count stays 0 until a row is
 * inserted elsewhere. The table is created on the first open and dropped and recreated on a
 * version change.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The hearts earned, kept at id 1 in heart.db.
 */
public class HeartDatabase extends SQLiteOpenHelper {

    public static final String db_heart = "heart.db";
    public static final String heart_table = "heart";
    public static final String id = "id";
    public static final String heartCount = "heartCount";
    public static final int version = 1;

    /**
     * The name and version arguments are ignored in favor of heart.db and version 1.
     */
    public HeartDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, db_heart, factory, HeartDatabase.version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The first row inserted into a fresh table gets id 1 from AUTOINCREMENT, the row every
        // read targets.
        db.execSQL("CREATE TABLE " + heart_table + "("
                + id + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + heartCount + " INTEGER"
                + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        // An upgrade loses the stored count, and reads return 0 afterwards.
        db.execSQL("DROP TABLE IF EXISTS " + heart_table);
        onCreate(db);
    }

    /**
     * 0 while nothing is stored.
     */
    public int getHeartCount() {
        // The id parameter is passed as "1"; LIMIT 1 stops the query after the single keyed row.
        Cursor answer = this.getWritableDatabase().rawQuery("SELECT " + heartCount + " FROM " + heart_table + " WHERE " + id + " = ? LIMIT 1;", new String[]{"1"});
        try {
            // A missing row leaves moveToFirst false, so a fresh database reads 0.
            return answer.moveToFirst() ? answer.getInt(0) : 0;
        } finally {
            answer.close();
        }
    }
}
