package ir.evriren.anAppBook.widget;

import android.graphics.RectF;

/**
 * Something laid out on a page, a word or an image, with its box in view coordinates.
 */
public abstract class PageItem {
    final RectF bounds;

    PageItem(RectF bounds) {
        this.bounds = bounds;
    }
}
