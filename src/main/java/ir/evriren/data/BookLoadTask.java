/*
 * Builds a BookFile from a file name and byte array in the background, then reports to a
 * BookLoadListener in onPostExecute. setSource must be called before execute.
 */
package ir.evriren.data;

import android.os.AsyncTask;

import ir.evriren.reading.model.BookFile;

public final class BookLoadTask extends AsyncTask {
    private BookFile book;
    private String fileName;
    private byte[] data;
    private Exception error;
    private BookLoadListener listener;

    private Void loadBook() {
        try {
            book = new BookFile(fileName, data);
        } catch (RuntimeException e) {
            error = e;
        }
        return null;
    }

    public final void setSource(String fileName, byte[] data, BookLoadListener listener) {
        this.fileName = fileName;
        this.data = data;
        this.listener = listener;
    }

    protected final Object doInBackground(java.lang.Object[] params) {
        return loadBook();
    }

    protected final void onPostExecute(java.lang.Object result) {
        // book is set only when construction succeeded, so onBookLoaded never receives a failed
        // load.
        if (error == null) {
            listener.onBookLoaded(book);
        } else {
            error.getMessage();
            listener.onBookLoadFailed();
        }
    }
}
