package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens service.db; it keeps no data yet.
 */
public class ServiceDbHelper extends SQLiteOpenHelper {

    /**
     * The name and version arguments are ignored in favor of service.db and version 1.
     */
    public ServiceDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, "service.db", factory, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
    }
}
