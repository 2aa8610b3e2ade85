/*
 * Callback through which a PageLoadTask delivers a page's content and widget or reports a failure.
 */
package ir.evriren.data;

import ir.evriren.anAppBook.widget.PageModel;
import ir.evriren.reading.model.PageContent;

public interface PageLoadListener {
    void onPageFailed();
    void onPageReady(PageContent content, PageModel pageWidget);
}
