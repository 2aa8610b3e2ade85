/*
 * Lazily creates one helper and one writable database, kept in static fields shared by every DAO
 * subclass; each DAO method calls openDatabase before querying.
 */
package ir.evriren.anAppBook.data;

import android.database.sqlite.SQLiteDatabase;

public class BaseDao
{
    protected static SQLiteDatabase database;
    protected static DatabaseHelper helper;

    protected static void openDatabase()
    {
        if( helper == null )
        {
            helper = new DatabaseHelper();
        }
        if( database == null )
        {
            database = helper.getWritableDatabase();
        }
    }
}
