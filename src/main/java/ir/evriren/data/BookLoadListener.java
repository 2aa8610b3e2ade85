/*
 * Callback through which a BookLoadTask reports whether a BookFile was built.
 */
package ir.evriren.data;

import ir.evriren.reading.model.BookFile;

public interface BookLoadListener {
    void onBookLoadFailed();
    void onBookLoaded(BookFile book);
}
