/*
 * Holds one row of seven integer columns in SQLite, with a setter and a getter for each of
 * progressNow, wVar and wifiStat; sVar, tVar, spyStat and trackStat are written only by
 * insertProgress. insertProgress writes the full row once, and every setter and getter afterwards
 * addresses id 1, the first row a fresh table receives. Every setter, getter and insertProgress
 * closes the database after use, while isEmpty leaves it open.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BlockerSettings extends SQLiteOpenHelper {

    public static final String db_progress = "progress.db";
    public static final String progress_table = "progress";
    public static final String id = "id";
    public static final String wVar = "wVar";
    public static final String sVar = "sVar";
    public static final String tVar = "tVar";
    public static final String progressNow = "progressNow";
    public static final String wifiStat = "wifiStat";
    public static final String spyStat = "spyStat";
    public static final String trackStat = "trackStat";
    public static final int version = 1;


    public boolean isEmpty() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT count(*) FROM " + progress_table, null);
        cursor.moveToFirst();
        int icount = cursor.getInt(0);
        cursor.close();
        return icount <= 0;
    }

    /**
     * Only the context and factory are used; the file name and version are fixed.
     */
    public BlockerSettings(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, db_progress, factory, BlockerSettings.version);
    }

    public void setProgressNow(int val) {
        ContentValues cv = new ContentValues();
                cv.put(progressNow, val);
                SQLiteDatabase db = this.getWritableDatabase();
                // With no id-1 row, for example before insertProgress, the update affects nothing
                // and the value is silently dropped.
                db.update(progress_table, cv, id + " = " + 1, null);
                // Closing here means the next getWritableDatabase call reopens the file.
                db.close();
        }
    public void setWVar(int val) {
        ContentValues cv = new ContentValues();
        cv.put(wVar, val);
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(progress_table, cv, id + " = " + 1, null);
        db.close();
    }

    public void setWifiStat(int val) {
        ContentValues cv = new ContentValues();
        cv.put(wifiStat, val);
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(progress_table, cv, id + " = " + 1, null);
        db.close();
    }

    /**
     * Parameter names do not match columns one to one: seconds goes to wVar, meters to sVar,
     * minutes to tVar and stat to wifiStat.
     */
    public void insertProgress(int val, int seconds,int meters,int minutes, int stat,int spyStatus, int trackStatus) {
        ContentValues cv = new ContentValues();
                cv.put(progressNow, val);
                cv.put(wVar, seconds);
                cv.put(sVar, meters);
                cv.put(tVar, minutes);
                cv.put(wifiStat, stat);
                cv.put(spyStat, spyStatus);
                cv.put(trackStat, trackStatus);
                SQLiteDatabase db = this.getWritableDatabase();
                // Only the first insert on a fresh table gets id 1; later inserts add rows the
                // setters and getters ignore.
                db.insert(progress_table, null, cv);
                db.close();
        }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + progress_table + "("
                + id + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + progressNow + " INTEGER, "
                + wVar + " INTEGER, "
                + sVar + " INTEGER, "
                + tVar + " INTEGER, "
                + wifiStat + " INTEGER, "
                + spyStat + " INTEGER, "
                + trackStat + " INTEGER "
                + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        // Any version change drops the table, losing all settings until insertProgress runs again.
        db.execSQL("DROP TABLE IF EXISTS " + progress_table);
        onCreate(db);
    }

    public int getProgressNow() {
        SQLiteDatabase db = this.getWritableDatabase();
        int progress;
        // The quoted '1' matches the integer key through SQLite's integer affinity; LIMIT 1 keeps
        // one row at most.
        String SQL_QUERY = "SELECT * FROM " + progress_table + " WHERE " + id + " = '" + String.valueOf(1) + "' LIMIT 1;";
        Cursor answer = db.rawQuery(SQL_QUERY, null);
        answer.moveToFirst();
        // Needs the id-1 row to exist: on an empty table the cursor has no current row and getInt
        // throws.
        progress = answer.getInt(answer.getColumnIndex(progressNow));
        answer.close();
        db.close();
        return progress;
    }

    public int getWVar() {
        SQLiteDatabase db = this.getWritableDatabase();
        int s;
        String SQL_QUERY = "SELECT * FROM " + progress_table + " WHERE " + id + " = '" + String.valueOf(1) + "' LIMIT 1;";
        Cursor answer = db.rawQuery(SQL_QUERY, null);
        answer.moveToFirst();
        s = answer.getInt(answer.getColumnIndex(wVar));
        answer.close();
        db.close();
        return s;
    }
    public int getWifiStat() {
        SQLiteDatabase db = this.getWritableDatabase();
        int s;
        String SQL_QUERY = "SELECT * FROM " + progress_table + " WHERE " + id + " = '" + String.valueOf(1) + "' LIMIT 1;";
        Cursor answer = db.rawQuery(SQL_QUERY, null);
        answer.moveToFirst();
        s = answer.getInt(answer.getColumnIndex(wifiStat));
        answer.close();
        db.close();
        return s;
    }
}
