package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One row per MAC in devicehistory.db with its safe mark: 1 is marked safe, 0 is not.
 */
public class DeviceHistoryDb extends SQLiteOpenHelper {

    public static final String db_history = "devicehistory.db";
    public static final String device_table = "device";
    public static final String mac = "mac";
    public static final String safe = "safe";
    public static final int version = 1;

    public DeviceHistoryDb(Context context) {
        super(context, db_history, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The MAC is the primary key, so each MAC has at most one row. Text compares exactly, so
        // the same MAC in other letter case is a separate row.
        db.execSQL("CREATE TABLE " + device_table + "("
                + mac + " TEXT PRIMARY KEY, "
                + safe + " INTEGER"
                + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        // An upgrade drops every stored mark, so every device counts as unsafe again.
        db.execSQL("DROP TABLE IF EXISTS " + device_table);
        onCreate(db);
    }

    /**
     * Adds the MAC once; a MAC already stored keeps its mark.
     */
    public void addDevice(String macAddress, int value) {
        ContentValues cv = new ContentValues();
        cv.put(mac, macAddress);
        cv.put(safe, value);
        // CONFLICT_IGNORE skips the insert when the MAC exists; setSafeStatus is the way to change
        // a mark.
        this.getWritableDatabase().insertWithOnConflict(device_table, null, cv, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Returns the number of rows changed: 0 for a MAC that is not stored.
     */
    public int setSafeStatus(String macAddress, int value) {
        ContentValues cv = new ContentValues();
        cv.put(safe, value);
        // A missing MAC is not added, so addDevice must run first.
        return this.getWritableDatabase().update(device_table, cv, mac + " = ?", new String[]{macAddress});
    }

    public boolean containsMac(String macAddress) {
        return getRecordedMac(macAddress) != null;
    }

    /**
     * The stored MAC, or null when it is not stored.
     */
    public String getRecordedMac(String macAddress) {
        Cursor answer = this.getWritableDatabase().rawQuery("SELECT " + mac + " FROM " + device_table + " WHERE " + mac + " = ? LIMIT 1;", new String[]{macAddress});
        try {
            // The match is exact, so a found value equals the argument.
            return answer.moveToFirst() ? answer.getString(0) : null;
        } finally {
            answer.close();
        }
    }

    /**
     * True unless the MAC is marked safe.
     */
    public boolean isUnsafe(String macAddress) {
        Cursor answer = this.getWritableDatabase().rawQuery("SELECT " + safe + " FROM " + device_table + " WHERE " + mac + " = ? LIMIT 1;", new String[]{macAddress});
        try {
            // An unknown MAC and any mark other than 1 both count as unsafe, so a stored 2 is
            // reported too.
            return !answer.moveToFirst() || answer.getInt(0) != 1;
        } finally {
            answer.close();
        }
    }

    /**
     * Whether a device with this MAC is to be reported: true unless it is marked safe.
     */
    public boolean checkMac(String macAddress) {
        // Gives the same answer as isUnsafe.
        return isUnsafe(macAddress);
    }
}
