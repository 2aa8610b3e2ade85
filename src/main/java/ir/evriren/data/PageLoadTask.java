/*
 * Loads one page of a BookFile and builds its PageModel in the background. A progress indicator
 * shows from onPreExecute until onPostExecute. setParams must be called before execute. Results go
 * to a PageLoadListener, and only an OutOfMemoryError counts as failure.
 */
package ir.evriren.data;

import android.os.AsyncTask;
import android.util.Log;

import ir.evriren.anAppBook.util.ProgressHandler;
import ir.evriren.anAppBook.widget.PageModel;
import ir.evriren.reading.model.BookFile;
import ir.evriren.reading.model.PageContent;

public final class PageLoadTask extends AsyncTask {
    /**
     * Set only for OutOfMemoryError; other exceptions are logged and leave content or pageWidget
     * null.
     */
    private OutOfMemoryError error;
    private BookFile bookFile;
    private int pageIndex;
    private PageModel pageWidget;
    private PageContent content;
    private PageLoadListener listener;
    private ProgressHandler progressHandler;

    private Void loadPage() {
        try {
            content = bookFile.loadPage(pageIndex);
            // The widget is laid out with the book-wide text direction.
            pageWidget = new PageModel(content, bookFile.getDetails().getDirection());
        } catch (Exception e) {
            Log.e("PlayerLog", "Error in loading page");
        } catch (OutOfMemoryError e) {
            Log.e("PlayerLog", "OutOfMemoryError in loading page");
            error = e;
        }
        return null;
    }

    public final void setParams(BookFile bookFile, int pageIndex, ProgressHandler progressHandler, PageLoadListener listener) {
        this.bookFile = bookFile;
        this.pageIndex = pageIndex;
        this.progressHandler = progressHandler;
        this.listener = listener;
    }

    protected final Object doInBackground(java.lang.Object[] params) {
        return loadPage();
    }

    protected final void onPostExecute(Object result) {
        // onPageFailed runs after an OutOfMemoryError; onPageReady when both objects were built.
        if (error != null) {
            listener.onPageFailed();
        } else if (content != null && pageWidget != null) {
            listener.onPageReady(content, pageWidget);
        }

        // Hidden on every outcome, matching the show in onPreExecute.
        progressHandler.hide();
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        progressHandler.show();
    }
}
