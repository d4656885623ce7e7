/*
 * Keeps one gateway record (IP, MAC and Wi-Fi SSID) in SQLite: insertArp creates it, updateArp
 * overwrites it, and the three getters read it back. Updates and reads all target the row whose id
 * is 1, which on a fresh table is the first row insertArp adds. isEmpty is therefore the check to
 * run before choosing between insert and update, and before any read.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BlockedDeviceLog extends SQLiteOpenHelper {

    public static final String db_arp = "arp.db";
    public static final String arptable = "arp";
    public static final String id = "id";
    public static final String ipGate = "ipGate";
    public static final String macGate = "macGate";
    public static final String ssid = "ssid";

    public static final int version = 1;



    public boolean isEmpty() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT count(*) FROM " + arptable, null);
        cursor.moveToFirst();
        int icount = cursor.getInt(0);
        cursor.close();
        return icount <= 0;
    }

    /**
     * The name and version arguments are not used; the file is always arp.db at version 1.
     */
    public BlockedDeviceLog(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, db_arp, factory, BlockedDeviceLog.version);
    }

    public void updateArp(String ipgateway, String macgateway, String mywifi) {
        ContentValues cv = new ContentValues();
                cv.put(ipGate, ipgateway);
                cv.put(macGate, macgateway);
                cv.put(ssid, mywifi);
                SQLiteDatabase db = this.getWritableDatabase();
        // Matches only id 1; on an empty table this changes nothing and raises no error, as update
        // just reports zero rows affected.
        db.update(arptable, cv, id + " = " + 1, null);
    }

    public void insertArp(String ipgateway, String macgateway, String mywifi) {
        ContentValues cv = new ContentValues();
        cv.put(ipGate, ipgateway);
        cv.put(macGate, macgateway);
        cv.put(ssid, mywifi);
        SQLiteDatabase db = this.getWritableDatabase();
        // A second insert creates id 2, which the id-1 reads and updates never see.
        db.insert(arptable, null, cv);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + arptable + "("
                + id + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ipGate + " TEXT, "
                + macGate + " TEXT, "
                + ssid + " TEXT "
                + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        // Dropping and recreating the table means a version change loses the stored gateway.
        db.execSQL("DROP TABLE IF EXISTS " + arptable);
        onCreate(db);
    }

    public String getMacGate() {
        SQLiteDatabase db = this.getWritableDatabase();
        // The quoted '1' still matches the integer key because SQLite applies the column's integer
        // affinity to the text literal.
        String SQL_QUERY = "SELECT * FROM " + arptable + " WHERE " + id + " = '" + String.valueOf(1) + "' LIMIT 1;";
                Cursor answer = db.rawQuery(SQL_QUERY, null);
        answer.moveToFirst();
        // This read needs the id-1 row: with none, the cursor has no current row and getString
        // throws.
        String value = answer.getString(answer.getColumnIndex(macGate));
        answer.close();
        return value;
    }
    public String getSsid() {
        SQLiteDatabase db = this.getWritableDatabase();
        String SQL_QUERY = "SELECT * FROM " + arptable + " WHERE " + id + " = '" + String.valueOf(1) + "' LIMIT 1;";
        Cursor answer = db.rawQuery(SQL_QUERY, null);
        answer.moveToFirst();
        String value = answer.getString(answer.getColumnIndex(ssid));
        answer.close();
        return value;
    }
    public String getIpGate() {
        SQLiteDatabase db = this.getWritableDatabase();
        String SQL_QUERY = "SELECT * FROM " + arptable + " WHERE " + id + " = '" + String.valueOf(1) + "' LIMIT 1;";
                Cursor answer = db.rawQuery(SQL_QUERY, null);
        answer.moveToFirst();
        String value = answer.getString(answer.getColumnIndex(ipGate));
        answer.close();
        return value;
    }
}
