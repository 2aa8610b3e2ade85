/*
 * Feeds BASS the book audio through its user-file callbacks. The length comes from the BookFile,
 * while reads and seeks all work on AudioManager.bytesRead, so the file position is state owned by
 * the manager.
 */
package ir.evriren.data;

import android.util.Log;

import com.un4seen.bass.BASS;

import java.nio.ByteBuffer;

import ir.evriren.reading.model.BookFile;

final class BookFileCallbacks implements BASS.BASS_FILEPROCS {
    private final BookFile bookFile;
    final AudioManager manager;

    public BookFileCallbacks(AudioManager manager, BookFile bookFile) {
        this.manager = manager;
        this.bookFile = bookFile;
    }

    public final void FILECLOSEPROC(Object user) {
        Log.i("bass droid", "close");
    }

    public final long FILELENPROC(Object user) {
        return bookFile.getLength();
    }

    public final int FILEREADPROC(ByteBuffer buffer, int length, Object user) {
        // Advances the cursor by the count actually read, so a short read near the end moves it
        // less than length.
        int count = bookFile.read(buffer, manager.bytesRead, length);
        manager.bytesRead += count;
        return count;
    }

    public final boolean FILESEEKPROC(long offset, Object user) {
        // Seeks only move the cursor, and true accepts every offset.
        manager.bytesRead = offset;
        return true;
    }
}
