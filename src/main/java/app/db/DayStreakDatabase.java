/*
 * Keeps a single integer streak in SQLite: insertStreak seeds the row, and updateStreak and
 * getStreak overwrite and read it, both fixed to id 1. isEmpty tells whether seeding has happened
 * yet.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DayStreakDatabase extends SQLiteOpenHelper {

    public static final String db_dayStreak = "daystreak.db";
    public static final String day_table = "day";
    public static final String id = "id";
    public static final String streak = "streak";


    public static final int version = 1;

    public boolean isEmpty() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT count(*) FROM " + day_table, null);
        cursor.moveToFirst();
        int icount = cursor.getInt(0);
        cursor.close();
        return icount <= 0;
    }
    /**
     * Only context and factory are used; the file is daystreak.db at version 1.
     */
    public DayStreakDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, db_dayStreak, factory, DayStreakDatabase.version);
    }

    public void updateStreak(int day) {
        ContentValues cv = new ContentValues();
        cv.put(streak, day);
        SQLiteDatabase db = this.getWritableDatabase();
        // Before insertStreak has run, this matches no row and the new value is lost.
        db.update(day_table, cv, id + " = " + 1, null);
    }

    public void insertStreak(int day) {
        ContentValues cv = new ContentValues();
        cv.put(streak, day);
        SQLiteDatabase db = this.getWritableDatabase();
        // Repeated inserts add rows with ids 2, 3 and so on, which update and read never touch.
        db.insert(day_table, null, cv);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + day_table + "("
                + id + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + streak + " INTEGER "
                + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        db.execSQL("DROP TABLE IF EXISTS " + day_table);
        onCreate(db);
    }

    public int getStreak() {
        SQLiteDatabase db = this.getWritableDatabase();
        String SQL_QUERY = "SELECT * FROM " + day_table + " WHERE " + id + " = '" + String.valueOf(1) + "' LIMIT 1;";
                Cursor answer = db.rawQuery(SQL_QUERY, null);
        answer.moveToFirst();
        // With no id-1 row the cursor has no current row, so getInt throws rather than returning a
        // default.
        int value = answer.getInt(answer.getColumnIndex(streak));
        answer.close();
        return value;
    }
}
