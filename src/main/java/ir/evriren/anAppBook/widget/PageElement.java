package ir.evriren.anAppBook.widget;

import android.graphics.RectF;

/**
 * One word of a page. Its box runs from the line top down to the text baseline.
 */
public final class PageElement extends PageItem {
    private final int index;
    private final String text;
    ElementRange range;

    PageElement(int index, String text, RectF bounds) {
        super(bounds);
        this.index = index;
        this.text = text;
    }

    public float getLeft() {
        return bounds.left;
    }

    public float getTop() {
        return bounds.top;
    }

    public float getRight() {
        return bounds.right;
    }

    public float getBottom() {
        return bounds.bottom;
    }

    /** Position in the page's element list. */
    public int getIndex() {
        return index;
    }

    /** The words of the sentence this word belongs to. */
    public ElementRange getRange() {
        return range;
    }

    public String getText() {
        return text;
    }
}
