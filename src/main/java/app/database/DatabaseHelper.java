package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The browser's database: the home, bookmark and history records and the two domain whitelists.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "browser.db";
    /**
     * onCreate runs only when the database is new. Raising this version runs onUpgrade instead,
     * which changes nothing.
     */
    public static final int DATABASE_VERSION = 1;

    public DatabaseHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase database) {
        // These names must match RecordAction's HOME, BOOKMARK and HISTORY constants.
        for (final String table : new String[] {"HOME", "BOOKMARK", "HISTORY"}) {
            database.execSQL("CREATE TABLE " + table + " (TITLE TEXT, URL TEXT, TIME INTEGER, ICON INTEGER)");
        }
        database.execSQL("CREATE TABLE JAVASCRIPT (DOMAIN TEXT)");
        database.execSQL("CREATE TABLE COOKIE (DOMAIN TEXT)");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion) {
    }

}
