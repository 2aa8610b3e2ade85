/*
 * Stores imported books in the book table, one row per abn and email, and keeps the last loaded
 * book in memory. importBook reads a book file, writes a new row and returns the book with its new
 * row id; loadBook and getBook read a row back by abn and email; updateBook writes fields back by
 * that row id. Repeated non-forced loads of the same abn and email are served from the cached
 * object until a forced load or a load of another book replaces it.
 */
package ir.evriren.anAppBook.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import ir.evriren.anAppBook.model.LocalBook;
import ir.evriren.anAppBook.util.EmailPrefs;
import ir.evriren.reading.model.BookFile;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class BookDao extends BaseDao
{
    /**
     * Last result of loadBook, possibly null, shared by all callers through the static field.
     */
    private static LocalBook cachedBook;

    /**
     * Columns are filled from the fields of the same meaning (bm_page from lastPageIndex,
     * bm_sentence from lastSentenceIndex). The row is chosen by book_id equal to bookId.
     * Returns the number of rows changed, 0 when no row has that id. The cached book is not
     * touched.
     */
    public static int updateBook( LocalBook book )
    {
        BookDao.openDatabase();
        ContentValues values = new ContentValues();

        values.put( "abn", book.abn );
        values.put( "email", book.email );
        values.put( "book_name", book.bookName );
        values.put( "book_path", book.bookPath );
        values.put( "bm_page", Integer.valueOf( book.lastPageIndex ) );
        values.put( "bm_sentence", Integer.valueOf( book.lastSentenceIndex ) );
        values.put( "key", book.key );
        values.put( "authors", book.authors );
        values.put( "content_type", book.contentType );
        values.put( "format_type", book.formatType );
        values.put( "language_type", book.languageType );
        // last_read_date is written here, while importBook leaves it out so the column default ''
        // applies.
        values.put( "last_read_date", book.lastReadDate );
        values.put( "create_date", book.createDate );

        // bookId is an int, so the clause holds just a number; the stub with bookId -1 from
        // importBook matches no row.
        String where = "book_id=" + book.bookId;

        return BaseDao.database.update( "book", values, where, null );
    }

    /**
     * Returns null when the file is missing, when anything throws, or when the insert fails. If
     * the book already exists for the current email, it returns a stub with bookId -1 and only
     * abn set, and nothing is written.
     */
    public static LocalBook importBook( String path )
    {
        LocalBook book = null;
        File file = new File( path );

        // A missing file gives null without touching the database.
        if( file.exists() )
        {
            try
            {
                // The BookFile id serves as the abn that keys the book row.
                BookFile bookFile = new BookFile( path, null );

                // The duplicate check and the new row use the same email from EmailPrefs, so each
                // user gets their own row for the same abn.
                if( hasBook( bookFile.id, EmailPrefs.getEmail() ) )
                {
                    book = new LocalBook();
                    book.bookId = -1;
                    book.abn = bookFile.id;
                }
                else
                {
                    book = new LocalBook();

                    book.abn = bookFile.id;
                    book.email = EmailPrefs.getEmail(); // store user email
                    book.bookName = bookFile.getTitle();
                    book.bookPath = path;
                    book.key = null;
                    book.authors = bookFile.getDetails().getAuthor();

                    String cover = bookFile.getCover();

                    // The cover is written before the insert; if this throws, the catch below
                    // returns null and no row is written.
                    book.writeCover( cover );
                    book.lastPageIndex = 0;
                    book.lastSentenceIndex = 0;
                    book.contentType = "";
                    book.formatType = "";
                    book.languageType = "";
                    Date today = new Date();
                    // getInstance gives the default locale's short date-and-time format, so
                    // create_date is locale-dependent text.
                    DateFormat dateFormat = SimpleDateFormat.getInstance();

                    book.createDate = dateFormat.format( today );

                    BookDao.openDatabase();

                    ContentValues values = new ContentValues();

                    values.put( "abn", book.abn );
                    values.put( "email", book.email );
                    values.put( "book_name", book.bookName );
                    values.put( "book_path", book.bookPath );
                    values.put( "bm_page", Integer.valueOf( book.lastPageIndex ) );
                    values.put( "bm_sentence", Integer.valueOf( book.lastSentenceIndex ) );
                    values.put( "key", book.key );
                    values.put( "authors", book.authors );
                    values.put( "content_type", book.contentType );
                    values.put( "format_type", book.formatType );
                    values.put( "language_type", book.languageType );
                    values.put( "create_date", book.createDate );

                    // insert reports failure by returning -1 rather than throwing.
                    long result = BaseDao.database.insert( "book", null, values );

                    if( result != -1L )
                    {
                        // The new row id is kept in bookId; updateBook later matches book_id
                        // against it.
                        book.bookId = (int)result;
                    }
                    else
                    {
                        book = null;
                    }
                }
            }
            catch( Exception e )
            {
                // Failures from reading the file and from the database both end here and give
                // null.
                Log.e( "BookDb", "Error in importing book: " + e.getMessage() );
                book = null;
            }
        }
        return book;
    }

    /**
     * A true force skips the cache. The cache is matched on abn and email.
     * When no row matches, null is returned and also stored as the cache.
     */
    public static LocalBook loadBook( String abn, String email, boolean force )
    {
        LocalBook book = null;

        // The last loaded book is reused unless a reload is forced
        if( (cachedBook != null) && (!force) && (cachedBook.abn.equals( abn )) && (cachedBook.email.equals( email )) )
        {
            Log.e( "BookDb", "Cache used for in getBook" );
            book = cachedBook;
        }
        else
        {

            BookDao.openDatabase();

            String[] columns = { "book_id", "abn", "email", "book_name", "book_path", "key",
                    "authors", "bm_page", "bm_sentence", "content_type", "format_type",
                    "language_type", "last_read_date", "create_date" };
            String selection = "abn=? AND email=?";
            String[] selectionArgs = { String.valueOf( abn ), String.valueOf( email ) };

            // No order is given, so when several rows share abn and email the first one the cursor
            // returns is used.
            Cursor cursor = BaseDao.database.query( "book", columns, selection, selectionArgs,
                    null, null, null );
            if( cursor.getCount() > 0 )
            {
                // Indexes are looked up by name, so they do not depend on the order of the columns
                // array.
                int book_id = cursor.getColumnIndex( "book_id" );
                int abn_Id = cursor.getColumnIndex( "abn" );
                int email_Id = cursor.getColumnIndex( "email" );
                int book_name = cursor.getColumnIndex( "book_name" );
                int book_path = cursor.getColumnIndex( "book_path" );
                int key = cursor.getColumnIndex( "key" );
                int authorsIndex = cursor.getColumnIndex( "authors" );
                int bm_page = cursor.getColumnIndex( "bm_page" );
                int bm_sentence = cursor.getColumnIndex( "bm_sentence" );
                int content_type = cursor.getColumnIndex( "content_type" );
                int format_type = cursor.getColumnIndex( "format_type" );
                int language_type = cursor.getColumnIndex( "language_type" );
                int last_read_date = cursor.getColumnIndex( "last_read_date" );
                int create_date = cursor.getColumnIndex( "create_date" );

                cursor.moveToFirst();

                book = new LocalBook();

                book.bookId = cursor.getInt( book_id );
                book.abn = cursor.getString( abn_Id );
                book.email = cursor.getString( email_Id );
                book.bookName = cursor.getString( book_name );
                book.bookPath = cursor.getString( book_path );
                book.lastPageIndex = cursor.getInt( bm_page );
                book.lastSentenceIndex = cursor.getInt( bm_sentence );
                book.key = cursor.getString( key );
                book.authors = cursor.getString( authorsIndex );
                book.contentType = cursor.getString( content_type );
                book.formatType = cursor.getString( format_type );
                book.languageType = cursor.getString( language_type );
                book.lastReadDate = cursor.getString( last_read_date );
                book.createDate = cursor.getString( create_date );
            }

            cursor.close();

            // A null result is stored too; since the cache check needs a non-null cache, the next
            // call then queries the database again.
            cachedBook = book;
        }

        return book;
    }

    /**
     * Only counts matching rows without reading them; true when at least one exists.
     */
    public static boolean hasBook( String abn, String email )
    {
        BookDao.openDatabase();

        String[] columns = { "book_id", "abn" };
        String selection = "abn=? AND email=?";
        String[] selectionArgs = { String.valueOf( abn ), String.valueOf( email ) };

        Cursor cursor = BaseDao.database.query( "book", columns, selection, selectionArgs, null,
                null, null );
        int count = cursor.getCount();

        cursor.close();
        return count > 0;
    }

    public static LocalBook getBook( String abn, String email )
    {
        // Not forced, so it may return the cached object rather than a fresh read.
        return loadBook( abn, email, false );
    }
}
