/*
 * Keeps one battery level in battery.db as row 1 of a two-column table and reads it back through
 * getBatteryLevel. No method here writes the row, so the level stays 0 until a row is inserted
 * elsewhere. The helper creates the table when the file is first opened and rebuilds it empty on a
 * version change.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The dashboard's battery level (1 to 4), kept at id 1 in battery.db.
 */
public class BatteryDatabase extends SQLiteOpenHelper {

    public static final String db_battery = "battery.db";
    public static final String battery_table = "battery";
    public static final String id = "id";
    public static final String batteryLevel = "batteryLevel";
    public static final int version = 1;

    /**
     * The name and version arguments are ignored in favor of battery.db and version 1.
     */
    public BatteryDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, db_battery, factory, BatteryDatabase.version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT gives the first row of a new table id 1, which is the only id
        // getBatteryLevel reads.
        db.execSQL("CREATE TABLE " + battery_table + "("
                + id + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + batteryLevel + " INTEGER"
                + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        // Dropping the table discards the stored level, so after an upgrade the level reads 0
        // again.
        db.execSQL("DROP TABLE IF EXISTS " + battery_table);
        onCreate(db);
    }

    /**
     * 0 while nothing is stored.
     */
    public int getBatteryLevel() {
        // getWritableDatabase opens the file and creates it on first use; the id is bound as the
        // string "1" and SQLite compares it with the integer key.
        Cursor answer = this.getWritableDatabase().rawQuery("SELECT " + batteryLevel + " FROM " + battery_table + " WHERE " + id + " = ? LIMIT 1;", new String[]{"1"});
        try {
            // Column 0 is batteryLevel, the only column selected; an empty result makes
            // moveToFirst false.
            return answer.moveToFirst() ? answer.getInt(0) : 0;
        } finally {
            // The finally block closes the cursor even if getInt throws.
            answer.close();
        }
    }
}
