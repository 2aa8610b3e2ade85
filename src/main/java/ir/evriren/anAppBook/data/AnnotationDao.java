/*
 * Reads and writes the annotation table for the current user, where type 0 rows are notes and type
 * 1 rows are highlights. Every read goes through queryAnnotations, filtered by abn and the email
 * from EmailPrefs, sorted by page and leaving out rows whose action is 1. deleteAnnotation only
 * sets that action, so deleted rows stay in the table but no longer appear in any read. Each
 * method opens the shared database itself before using it.
 */
package ir.evriren.anAppBook.data;

import android.content.ContentValues;
import android.database.Cursor;

import ir.evriren.anAppBook.model.Annotation;
import ir.evriren.anAppBook.util.EmailPrefs;

import java.util.ArrayList;
import java.util.List;

public final class AnnotationDao extends BaseDao
{
    public static List getAnnotations( String abn )
    {
        // -1 adds no type filter, so notes, highlights and rows of any other type all come back.
        return queryAnnotations( abn, -1 );
    }

    private static List queryAnnotations( String abn, int type )
    {
        AnnotationDao.openDatabase();
        List allAnnots = new ArrayList();
        String[] columns = { "id", "abn", "hash_code", "email", "page", "annot_start", "annot_end",
                "annot_text", "sentence", "selection_text", "type", "state", "action" };
        String selection = "abn=? AND email=?";
        String[] selectionArgs = { String.valueOf( abn ), String.valueOf( EmailPrefs.getEmail() ) };

        // type is an int, so appending it leaves only a number in the clause.
        if( type != -1 )
        {
            selection += " AND type=" + type;
        }
        // A NULL action compares as unknown in SQL, so rows with NULL action are left out too.
        selection += " And action<>1";

        Cursor cursor = BaseDao.database.query( "annotation", columns, selection, selectionArgs,
                null, null, "page" );

        // On an empty result moveToFirst leaves the cursor after the last row, the loop is skipped
        // and an empty list is returned.
        cursor.moveToFirst();
        while( !cursor.isAfterLast() )
        {
            Annotation ann = new Annotation();

            // Indexes follow the order of the columns array above.
            ann.id = cursor.getInt( 0 );
            ann.abn = cursor.getString( 1 );
            ann.hashCode = cursor.getString( 2 );
            ann.email = cursor.getString( 3 );
            ann.page = cursor.getInt( 4 );
            ann.annotStart = cursor.getInt( 5 );
            ann.annotEnd = cursor.getInt( 6 );
            ann.annotText = cursor.getString( 7 );
            ann.sentence = cursor.getInt( 8 );
            ann.selectionText = cursor.getString( 9 );
            ann.type = cursor.getInt( 10 );
            ann.state = cursor.getInt( 11 );
            ann.action = cursor.getInt( 12 );
            allAnnots.add( ann );
            cursor.moveToNext();
        }
        cursor.close();
        return allAnnots;
    }

    public static void deleteAnnotation( int annotationId )
    {
        AnnotationDao.openDatabase();

        // Rows are only marked with action 1; queries skip them
        ContentValues args = new ContentValues();
        args.put( "action", Integer.valueOf( 1 ) );

        // annotationId is an int, so the clause holds only a number; an id with no row changes
        // nothing.
        String selection = "id=" + annotationId;
        BaseDao.database.update( "annotation", args, selection, null );

    }

    public static void saveHighlight( Annotation annotation )
    {
        // Highlights are stored with type 1, the value getHighlights filters on.
        insertAnnotation( annotation, 1 );
    }

    private static void insertAnnotation( Annotation annotation, int type )
    {
        AnnotationDao.openDatabase();

        ContentValues values = new ContentValues();

        values.put( "abn", annotation.abn );

        // The email comes from the annotation, not from EmailPrefs; reads only find the row when
        // the two agree.
        values.put( "email", annotation.email );
        values.put( "hash_code", annotation.hashCode );

        values.put( "type", Integer.valueOf( type ) );
        values.put( "page", Integer.valueOf( annotation.page ) );
        values.put( "annot_start", Integer.valueOf( annotation.annotStart ) );
        values.put( "annot_end", Integer.valueOf( annotation.annotEnd ) );
        values.put( "annot_text", annotation.annotText );
        values.put( "sentence", Integer.valueOf( annotation.sentence ) );
        values.put( "selection_text", annotation.selectionText );
        // New rows start with state 0 and action 0, so reads show them at once.
        values.put( "state", Integer.valueOf( 0 ) );
        values.put( "action", Integer.valueOf( 0 ) );

        BaseDao.database.insert( "annotation", null, values );
    }

    public static List getNotes( String abn )
    {
        return queryAnnotations( abn, 0 );
    }

    public static void saveNote( Annotation annotation )
    {
        insertAnnotation( annotation, 0 );
    }

    public static List getHighlights( String abn )
    {
        return queryAnnotations( abn, 1 );
    }

}
