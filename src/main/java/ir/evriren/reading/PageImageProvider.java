/*
 * A read-only content provider that hands out files from the app's cache folder by name. getUri
 * turns a cache file into a content URI under AUTHORITY, and openFile maps such a URI back to the
 * file of the same name. Queries, inserts, deletes and updates do nothing.
 */
package ir.evriren.reading;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lends the page images that ReadingView writes to the cache to an outside viewer, read only, by
 * content URI. Only files directly in the cache folder are served.
 */
public final class PageImageProvider extends ContentProvider {
    static final String AUTHORITY = "ir.evriren.vasiyatNameEmamKHomeyni.pageimages";

    static Uri getUri(File file) {
        return Uri.parse("content://" + AUTHORITY + "/" + file.getName());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getCacheDir(), new File(uri.getPath()).getName());
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
