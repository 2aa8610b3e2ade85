/*
 * Keeps page bookmarks in the bookmark table, which has no id column, so a bookmark is identified
 * by its abn, email and page. addBookmark inserts only when no row exists for that page,
 * updateBookmark rewrites the row found by those three values, and deleteBookmark marks matching
 * rows with action 1 instead of removing them. getBookmarks returns every row for the current
 * email, marked ones included, while getActiveBookmarks leaves the marked ones out; both sort by
 * page through queryBookmarks.
 */
package ir.evriren.anAppBook.data;

import android.content.ContentValues;
import android.database.Cursor;

import ir.evriren.anAppBook.model.BookRecord;
import ir.evriren.anAppBook.util.EmailPrefs;

import java.util.ArrayList;
import java.util.List;

public final class BookmarkDao extends BaseDao
{
    public static List getBookmarks( String abn )
    {
        String selection = "abn=? AND email=?";
        String[] selectionArgs = { String.valueOf( abn ), String.valueOf( EmailPrefs.getEmail() ) };
        // No action filter, so rows marked deleted through deleteBookmark are returned as well.
        return queryBookmarks( selection, selectionArgs, "page" );
    }

    private static List queryBookmarks( String selection, String[] selectionArgs, String orderBy )
    {
        BookmarkDao.openDatabase();
        List allBookmarks = new ArrayList();
        // The getters below read by index, so their order must follow this array.
        String[] columns = { "abn", "hash_code", "email", "page", "content", "state", "action" };
        Cursor cursor = BaseDao.database.query( "bookmark", columns, selection, selectionArgs,
                null, null, orderBy );

        // An empty result skips the loop and yields an empty list.
        cursor.moveToFirst();
        while( !cursor.isAfterLast() )
        {
            BookRecord record = new BookRecord();
            record.abn = cursor.getString( 0 );
            record.hashCode = cursor.getString( 1 );
            record.email = cursor.getString( 2 );
            record.page = cursor.getInt( 3 );
            record.content = cursor.getString( 4 );
            record.state = cursor.getInt( 5 );
            record.action = cursor.getInt( 6 );
            allBookmarks.add( record );
            cursor.moveToNext();
        }
        cursor.close();
        return allBookmarks;
    }

    public static void addBookmark( BookRecord bookmark )
    {
        String abn = bookmark.abn;
        int page = bookmark.page;
        BookmarkDao.openDatabase();

        // The lookup uses the current email, but the insert stores bookmark.email; a later lookup
        // only finds the new row when the two agree.
        String email = EmailPrefs.getEmail();

        String[] columns = { "abn", "hash_code", "email", "page", "content", "state", "action" };
        // page is an int, so the clause holds only a number.
        String selection = "abn=? AND email=? AND page=" + page;
        String[] selectionArgs = { String.valueOf( abn ), String.valueOf( email ) };

        Cursor cursor = BaseDao.database.query( "bookmark", columns, selection, selectionArgs,
                null, null, null );

        BookRecord bookr = null;

        cursor.moveToFirst();
        // bookr ends non-null as soon as at least one row exists for the page.
        while( !cursor.isAfterLast() )
        {
            bookr = new BookRecord();

            bookr.abn = cursor.getString( 0 );
            bookr.hashCode = cursor.getString( 1 );
            bookr.email = cursor.getString( 2 );
            bookr.page = cursor.getInt( 3 );
            bookr.content = cursor.getString( 4 );
            bookr.state = cursor.getInt( 5 );
            bookr.action = cursor.getInt( 6 );
            cursor.moveToNext();
        }
        cursor.close();

        // Only insert when no bookmark exists for this page yet
        if( bookr == null )
        {
            BookmarkDao.openDatabase();
            ContentValues values = new ContentValues();

            values.put( "abn", bookmark.abn );
            values.put( "hash_code", bookmark.hashCode );
            values.put( "email", bookmark.email );
            values.put( "page", Integer.valueOf( bookmark.page ) );
            values.put( "content", bookmark.content );
            values.put( "state", Integer.valueOf( 0 ) );
            // action is copied from the bookmark, while state always starts at 0.
            values.put( "action", Integer.valueOf( bookmark.action ) );

            BaseDao.database.insert( "bookmark", null, values );
        }
    }

    public static List getActiveBookmarks( String abn )
    {
        // Rows with NULL action are left out as well, since NULL compares as unknown in SQL.
        String selection = "abn=? AND email=? "
                + "AND action <> 1";
        String[] selectionArgs = { String.valueOf( abn ), String.valueOf( EmailPrefs.getEmail() ) };
        return queryBookmarks( selection, selectionArgs, "page" );
    }

    public static void updateBookmark( BookRecord oldBookmark )
    {
        BookmarkDao.openDatabase();

        ContentValues values = new ContentValues();

        values.put( "abn", oldBookmark.abn );
        values.put( "hash_code", oldBookmark.hashCode );
        values.put( "email", oldBookmark.email );
        values.put( "page", Integer.valueOf( oldBookmark.page ) );
        values.put( "content", oldBookmark.content );
        values.put( "state", Integer.valueOf( oldBookmark.state ) );
        values.put( "action", Integer.valueOf( oldBookmark.action ) );

        // page is both written and used to find the row, so this cannot move a bookmark to another
        // page; it only changes the row already on that page.
        String selection = "abn = ? AND " + "email = ? AND " + "page = " + oldBookmark.page;
        String[] selectionArgs = { String.valueOf( oldBookmark.abn ),
                String.valueOf( oldBookmark.email ) };
        BaseDao.database.update( "bookmark", values, selection, selectionArgs );

    }

    public static void deleteBookmark( BookRecord book )
    {
        BookmarkDao.openDatabase();
        // Rows are only marked with action 1 instead of being removed
        ContentValues args = new ContentValues();
        args.put( "action", Integer.valueOf( 1 ) );
        // Matches on the current email from EmailPrefs, not on book.email, and marks every row for
        // that page.
        String selection = "abn=? AND email=?"
                + " AND page=" + book.page;
        String[] selectionArgs = { String.valueOf( book.abn ),
                String.valueOf( EmailPrefs.getEmail() ) };
        BaseDao.database.update( "bookmark", args, selection, selectionArgs );
    }
}
