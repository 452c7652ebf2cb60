/*
 * Opens or creates the app's SQLite file through SQLiteOpenHelper and creates two tables with
 * identical columns on first creation. FavContactList reads and writes one of them.
 */
package i.love.india.voicecalldialer.sms;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_BLACKLIST = "blacklist";
    static final String TABLE_LOCKED = "locked_contact";

    private static final String DATABASE_NAME = "incoming_call_blocker.db";
    /**
     * SQLiteOpenHelper compares this with the stored version and calls onUpgrade when the stored
     * one is lower.
     */
    private static final int DATABASE_VERSION = 2;




    /**
     * Both tables share this layout: an autoincrement id, a required phone_number and an optional
     * name.
     */
    private static final String TABLE_CREATE =
            "create table "
                    + TABLE_BLACKLIST
                    + "( id  integer primary key autoincrement, phone_number  text not null,name text);";

    private static final String TABLE_CREATE_LOCKED =
            "create table "
                    + TABLE_LOCKED
                    + "( id  integer primary key autoincrement, phone_number  text not null,name text);";


    /**
     * Package-private, so only classes in this package, such as FavContactList, can build the
     * helper.
     */
    DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(TABLE_CREATE);
        database.execSQL(TABLE_CREATE_LOCKED);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
