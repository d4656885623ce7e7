/*
 * Records detected devices in SQLite, one row per detection with device name, brand, IP, MAC,
 * Wi-Fi SSID, date text and an icon integer. insertHacker appends rows, and countHackers and
 * isEmpty report how many exist. Each get method returns one column of the row whose id equals the
 * string passed in. Unlike the other stores, lookups bind the id as a query parameter, and on a
 * fresh table that only receives inserts, ids run from 1 to countHackers() and can serve as
 * positions.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BustedHackerStore extends SQLiteOpenHelper {

    public static final String db_hacker = "test.db";
    public static final String hacker_table = "hacker";
    public static final String id = "id";
    public static final String device = "device";
    public static final String brand = "brand";
    public static final String ip = "ip";
    public static final String mac = "mac";
    public static final String wifi = "wifi";

    public static final String icon = "icon";
    public static final String date = "date";
    public static final int version = 1;

    /**
     * The name and version arguments are ignored; the file is test.db at version 1, separate from
     * the hacker.db file that HackerDatabase opens with the same table layout.
     */
    public BustedHackerStore(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, db_hacker, factory, BustedHackerStore.version);
    }

    /**
     * Returns the raw row total; isEmpty below runs the same query and tests it for zero or less.
     */
    public int countHackers() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT count(*) FROM " + hacker_table, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    public String getDate(String pos) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is bound as a '?' argument, so pos is never spliced into the SQL text; a value
        // like "3" is compared to the integer key through SQLite's type affinity.
        String SQL_QUERY = "SELECT * FROM " + hacker_table + " WHERE " + id + " = ? LIMIT 1;";
                Cursor answer = db.rawQuery(SQL_QUERY, new String[]{pos});
        answer.moveToFirst();
        // If no row has that id, moveToFirst leaves the cursor without a row and this read throws,
        // so pos must name an existing id; for example, with three rows inserted into a fresh
        // table, "1" to "3" are valid.
        String value = answer.getString(answer.getColumnIndex(date));
        answer.close();
        return value;
    }

    public String getDevice(String pos) {
        SQLiteDatabase db = this.getWritableDatabase();
        String SQL_QUERY = "SELECT * FROM " + hacker_table + " WHERE " + id + " = ? LIMIT 1;";
                Cursor answer = db.rawQuery(SQL_QUERY, new String[]{pos});
        answer.moveToFirst();
        // Same single-row lookup as getDate; only the column read differs.
        String value = answer.getString(answer.getColumnIndex(device));
        answer.close();
        return value;
    }

    public int getIcon(String pos) {
        SQLiteDatabase db = this.getWritableDatabase();
        String SQL_QUERY = "SELECT * FROM " + hacker_table + " WHERE " + id + " = ? LIMIT 1;";
                Cursor answer = db.rawQuery(SQL_QUERY, new String[]{pos});
        answer.moveToFirst();
        // The icon column is INTEGER, so this getter alone reads with getInt rather than
        // getString.
        int value = answer.getInt(answer.getColumnIndex(icon));
        answer.close();
        return value;
    }

    public String getIp(String pos) {
        SQLiteDatabase db = this.getWritableDatabase();
        String SQL_QUERY = "SELECT * FROM " + hacker_table + " WHERE " + id + " = ? LIMIT 1;";
                Cursor answer = db.rawQuery(SQL_QUERY, new String[]{pos});
        answer.moveToFirst();
        String value = answer.getString(answer.getColumnIndex(ip));
        answer.close();
        return value;
    }

    public String getMac(String pos) {
        SQLiteDatabase db = this.getWritableDatabase();
        String SQL_QUERY = "SELECT * FROM " + hacker_table + " WHERE " + id + " = ? LIMIT 1;";
                Cursor answer = db.rawQuery(SQL_QUERY, new String[]{pos});
        answer.moveToFirst();
        String value = answer.getString(answer.getColumnIndex(mac));
        answer.close();
        return value;
    }

    public String getWifi(String pos) {
        SQLiteDatabase db = this.getWritableDatabase();
        String SQL_QUERY = "SELECT * FROM " + hacker_table + " WHERE " + id + " = ? LIMIT 1;";
                Cursor answer = db.rawQuery(SQL_QUERY, new String[]{pos});
        answer.moveToFirst();
        String value = answer.getString(answer.getColumnIndex(wifi));
        answer.close();
        return value;
    }

    public String getBrand(String pos) {
        SQLiteDatabase db = this.getWritableDatabase();
        String SQL_QUERY = "SELECT * FROM " + hacker_table + " WHERE " + id + " = ? LIMIT 1;";
                Cursor answer = db.rawQuery(SQL_QUERY, new String[]{pos});
        answer.moveToFirst();
        String value = answer.getString(answer.getColumnIndex(brand));
        answer.close();
        return value;
    }

    public boolean isEmpty() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT count(*) FROM " + hacker_table, null);
        cursor.moveToFirst();
        int icount = cursor.getInt(0);
        cursor.close();
        return icount <= 0;
    }

    /**
     * Column order in the insert does not matter because ContentValues is keyed by name; strDate
     * is stored as given, so its text format is whatever the caller chooses.
     */
    public void insertHacker(String device_name, String brand_name, String ip_address, String mac_address, String wifi_ssid, String strDate, int icon_value) {
        ContentValues cv = new ContentValues();
                        cv.put(device,  device_name);
                cv.put(brand, brand_name);
                cv.put(ip, ip_address);
                cv.put(mac, mac_address);
                cv.put(wifi, wifi_ssid);
                cv.put(date, strDate);
                cv.put(icon, icon_value);
                SQLiteDatabase db = this.getWritableDatabase();
        // Each insert gets the next auto-increment id; apart from onUpgrade dropping the table,
        // nothing here removes rows.
        db.insert(hacker_table, null, cv);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + hacker_table + "("
                + id + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + device + " TEXT, "
                + brand + " TEXT, "
                + ip + " TEXT, "
                + mac + " TEXT, "
                + wifi + " TEXT, "
                + date + " TEXT, "
                + icon + " INTEGER"
                + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        // A version change drops every stored detection before the table is recreated.
        db.execSQL("DROP TABLE IF EXISTS " + hacker_table);
        onCreate(db);
    }
}
