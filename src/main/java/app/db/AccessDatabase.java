package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens access.db; it keeps no data yet.
 */
public class AccessDatabase extends SQLiteOpenHelper {

    /**
     * The name and version arguments are ignored in favor of access.db and version 1.
     */
    public AccessDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, "access.db", factory, 1);
    }

    /**
     * Creates no table, so the file holds no data of this class.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * With the version fixed at 1 in the constructor, this never runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
    }
}
