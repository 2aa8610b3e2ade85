/*
 * Creates and migrates the SQLite schema of the book, annotation and bookmark tables, using the
 * application context from PlayerApp. A fresh database runs onCreate; an existing one at a lower
 * version runs onUpgrade, whose steps are chosen by the old version. The book table definition is
 * shared, so a fresh install and the version 19 migration build the same columns.
 */
package ir.evriren.anAppBook.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ir.evriren.anAppBook.main.PlayerApp;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DatabaseHelper extends SQLiteOpenHelper
{
    public DatabaseHelper()
    {
        // Version 19 is compared with the stored version when the database is first opened, which
        // decides between onCreate, onUpgrade or neither.
        super( PlayerApp.getAppContext(), "avaaBookPlayerDB", null, 19 );
    }

    private static void createBookTable( SQLiteDatabase database )
    {
        // AUTOINCREMENT keeps SQLite from reusing book_id values of deleted rows, so ids held in
        // bookId never point at a later book.
        database.execSQL( "CREATE TABLE book (book_id INTEGER PRIMARY KEY AUTOINCREMENT, abn TEXT NOT NULL, email TEXT NOT NULL, book_name TEXT NOT NULL, book_path TEXT NOT NULL, key TEXT NULL, authors TEXT NULL, bm_page INT NOT NULL,bm_sentence INT NOT NULL, content_type TEXT DEFAULT '', format_type TEXT DEFAULT '', language_type TEXT DEFAULT '', last_read_date TEXT DEFAULT '', create_date TEXT DEFAULT '');" );
    }

    private static boolean tableExists( SQLiteDatabase database, String table )
    {
        // A null name, null database or closed database counts as no table, without running a
        // query.
        if( (table == null) || (database == null) || (!database.isOpen()) )
        {
            return false;
        }
        // Filtering on type 'table' leaves out indexes and views that share the name.
        Cursor cursor = database.rawQuery(
                "SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[] {
                        "table", table } );
        if( !cursor.moveToFirst() )
        {
            return false;
        }
        int count = cursor.getInt( 0 );
        cursor.close();
        return count > 0;
    }

    @Override
    public final void onCreate( SQLiteDatabase database )
    {
        createBookTable( database );
        // annotation type defaults to -1; bookmark has no primary key and is matched by abn, email
        // and page.
        database.execSQL( "CREATE TABLE annotation (id INTEGER PRIMARY KEY AUTOINCREMENT, abn TEXT NOT NULL, hash_code TEXT DEFAULT '', email TEXT NOT NULL, type INT DEFAULT -1, page INT NOT NULL, annot_start INT NOT NULL, annot_end INT NOT NULL, annot_text TEXT NOT NULL, sentence INT NOT NULL, selection_text TEXT NOT NULL, state INT NULL, action INT DEFAULT 0);" );
        database.execSQL( "CREATE TABLE bookmark (abn TEXT NOT NULL, hash_code TEXT DEFAULT '', email TEXT NOT NULL, page INT NOT NULL, content TEXT NOT NULL, state INT NULL, action INT DEFAULT 0);" );
    }

    @Override
    public final void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion )
    {
        // Steps add up: a database at version 17 runs the version 18 block and then the version 19
        // block.
        if( oldVersion < 18 )
        {
            db.execSQL( "ALTER TABLE annots ADD COLUMN type INT DEFAULT -1" );
        }

        if( oldVersion < 19 )
        {
            // The book table may still be named books; either way it becomes book_temp so the new
            // book table can take the name book.
            boolean update_book = tableExists( db, "books" );

            if( update_book )
            {
                db.execSQL( "ALTER TABLE books RENAME TO book_temp" );
            }
            else
            {
                db.execSQL( "ALTER TABLE book RENAME TO book_temp" );
            }

            // Recreate the book table and copy the old rows, stamping them with today's date
            createBookTable( db );
            Date today = new Date();
            DateFormat dateFormat = SimpleDateFormat.getInstance();
            // book_id is copied so that ids kept in bookId still match. The three type columns
            // and last_read_date are reset to '', and create_date is set to the time of the
            // upgrade.
            db.execSQL( "INSERT INTO book(book_id, abn, email, book_name, book_path, key, authors, bm_page, bm_sentence, content_type, format_type, language_type, last_read_date, create_date) "
                    + "SELECT book_id, abn, email, book_name, book_path, key, authors, bm_page, bm_sentence, '', '', '', '', '"
                    + dateFormat.format( today ) + "' FROM book_temp;" );
            // book_temp is only dropped after its rows were copied into the new table.
            db.execSQL( "DROP TABLE book_temp;" );

            // The annotation table may still be named annots; it is renamed so the column
            // additions below find it as annotation.
            boolean update_annot = tableExists( db, "annots" );

            if( update_annot )
            {
                db.execSQL( "ALTER TABLE annots RENAME TO annotation" );
            }
            // These columns are added whether or not a rename ran, so the table must exist as
            // annotation by this point.
            db.execSQL( "ALTER TABLE annotation ADD COLUMN hash_code TEXT DEFAULT ''" );
            db.execSQL( "ALTER TABLE annotation ADD COLUMN state INT NULL" );
            db.execSQL( "ALTER TABLE annotation ADD COLUMN action INT DEFAULT 0" );

            boolean update_mark = tableExists( db, "bookmarks" );

            if( update_mark )
            {
                db.execSQL( "ALTER TABLE bookmarks RENAME TO bookmark" );
            }
            // As with annotation, the bookmark table must exist under its new name before these
            // columns are added.
            db.execSQL( "ALTER TABLE bookmark ADD COLUMN hash_code TEXT DEFAULT ''" );
            db.execSQL( "ALTER TABLE bookmark ADD COLUMN state INT NULL" );
            db.execSQL( "ALTER TABLE bookmark ADD COLUMN action INT DEFAULT 0" );

            // Removes the user and prefs tables, which the current schema no longer creates.
            db.execSQL( "DROP TABLE user" );
            db.execSQL( "DROP TABLE prefs" );
        }
    }
}
