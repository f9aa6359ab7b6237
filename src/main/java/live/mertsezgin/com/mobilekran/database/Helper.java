/*
 * Creates the Visited table the first time the database file is opened; each row holds a channel's
 * id, name, visit count, logo and stream URL. The file name and version come from the callers,
 * which all pass visited.db.
 */
package live.mertsezgin.com.mobilekran.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local database that holds the Visited table read and written by DbUtil.
 */
public class Helper extends SQLiteOpenHelper {

    public Helper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Visited (id INTEGER PRIMARY KEY, tv_name TEXT, count INTEGER, logo TEXT, channel_stream TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
