/*
 * Creates hacker.db with a hacker table of device, brand, IP, MAC, Wi-Fi, date and icon columns,
 * and on any version change recreates the table, discarding its rows.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HackerDatabase extends SQLiteOpenHelper {
    public HackerDatabase(Context context) {
        super(context, "hacker.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE hacker(id INTEGER PRIMARY KEY AUTOINCREMENT, device TEXT, brand TEXT, ip TEXT, mac TEXT, wifi TEXT, date TEXT, icon INTEGER);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        db.execSQL("DROP TABLE IF EXISTS hacker");
        onCreate(db);
    }
}
