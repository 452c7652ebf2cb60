/*
 * Stores favourite contacts in the locked_contact table. The connection is opened writable in the
 * constructor and stays open until close is called. Rows are added one by one, deleted by number
 * or name, and read back as Favlist objects.
 */
package i.love.india.voicecalldialer.sms;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class FavContactList {
    public static String idColumn = "id";

    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public FavContactList(Context context) {
        dbHelper = new DatabaseHelper(context);
        open();
    }

    private void open() {
        database = dbHelper.getWritableDatabase();
        // Turns off write-ahead logging so this connection uses SQLite's rollback journal.
        database.disableWriteAheadLogging();
    }

    public void close() {
        dbHelper.close();
    }

    public void create(Favlist favlist) {
        ContentValues values = new ContentValues();
        values.put("phone_number", favlist.phoneNumber);
        values.put("name", favlist.name);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, and that value is
        // written back into the passed object.
        favlist.id = database.insert(DatabaseHelper.TABLE_LOCKED, null, values);
    }




    /**
     * Two separate deletes, so every row matching either the phone number or the name is removed.
     */
    public void delete(Favlist favlist) {
        database.delete(DatabaseHelper.TABLE_LOCKED, "phone_number = ?",
                new String[]{String.valueOf(favlist.phoneNumber)});
        database.delete(DatabaseHelper.TABLE_LOCKED, " name = ? ",
                new String[]{favlist.name});
    }

    public List<Favlist> getAllBlacklist() {
        List<Favlist> contacts = new ArrayList<>();
        // The distinct query grouped by phone_number returns one row per number even when a number
        // was inserted several times.
        Cursor cursor = database.query(true, DatabaseHelper.TABLE_LOCKED, new String[]{idColumn,
                        "phone_number", "name"}, null, null, "phone_number",
                null, null, null, null);
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Favlist favlist = new Favlist(cursor.getString(2));
            // Column 2 gives the name and column 1 the phone_number; the id is not copied.
            favlist.phoneNumber = cursor.getString(1);
            contacts.add(favlist);
            cursor.moveToNext();
        }
        cursor.close();
        return contacts;
    }
}
