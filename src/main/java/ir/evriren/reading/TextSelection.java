/*
 * Holds a selection as two inclusive indices into a page's element list, plus the end being
 * dragged. ReadingView sets both ends from a word's range without reordering. Drags then go
 * through setStartElement and setEndElement, which do reorder: when the start passes the end, the
 * indices swap and the dragged anchor flips, so dragging continues on the other end. Handles are
 * rebuilt from the current indices on every request. drawSelection and the handle getters index
 * the list directly, so both ends must hold real indices before they run.
 */
package ir.evriren.reading;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import ir.evriren.anAppBook.main.AppSettings;
import ir.evriren.anAppBook.main.PlayerApp;
import ir.evriren.anAppBook.widget.PageElement;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

import java.util.List;

final class TextSelection {
    private int startIndex;
    private int endIndex;
    /**
     * Marks an unset end; ReadingView's hasSelection tests both ends against -1.
     */
    private final int noValue = -1;

    private final List elements;
    private final int highlightColor = Color.argb(255, 15, 161, 211);
    /**
     * Which handle the last hitTestAnchor matched. It is null until the first hit, and reset()
     * leaves it as it is.
     */
    private AnchorSide anchor;

    TextSelection(List elements) {
        this.elements = elements;
        reset();
    }

    /**
     * Example: start 10, then setEndIndex(7, true) while dragging END gives start 7, end 10,
     * dragging START. A null anchor also becomes START.
     */
    private void swapEnds() {
        int tmp = startIndex;
        startIndex = endIndex;
        endIndex = tmp;
        anchor = anchor == AnchorSide.END ? AnchorSide.START : AnchorSide.END;
    }

    public final int getStartIndex() {
        return startIndex;
    }

    /**
     * With checkEnds false the index is stored as given, even if it passes the other end.
     */
    final void setStartIndex(int startIndex, boolean checkEnds) {
        this.startIndex = startIndex;
        if (checkEnds) {
            if (startIndex > endIndex) {
                swapEnds();
            }
        }
    }

    /**
     * Blue boxes cover each element from startIndex to endIndex inclusive, padded 2dp sideways,
     * twice that above and six times that below. The up bitmap starts a quarter of the way into
     * the start square and halfway down it. The down bitmap starts at the top of the end square.
     * Both bitmaps are decoded on every draw.
     */
    public final void drawSelection(Canvas g) {
        // Draw background for selection
        int yOffset = PlayerApp.dpToPx(2);
        Paint rectPaint = new Paint();
        rectPaint.setColor(AppSettings.getInstance().getBlueHighlight());
        for (int i = startIndex; i <= endIndex; i++) {
            final PageElement element = (PageElement) elements.get(i);
            g.drawRect(element.getLeft() - yOffset, element.getTop() - yOffset * 2, element.getRight() + yOffset, element.getBottom() + yOffset * 6, rectPaint);
        }

        // Draw anchors
        Paint paint = new Paint();
        paint.setStrokeWidth(3);
        SelectionHandle startAnchor = getStartHandle();
        float left = startAnchor.getBounds().left + startAnchor.getBounds().width() / 4;
        float top = startAnchor.getBounds().top + startAnchor.getBounds().height() / 2;
        Bitmap up = BitmapFactory.decodeResource(PlayerApp.getAppContext().getResources(), R.drawable.anchor_up);
        g.drawBitmap(up, left, top, paint);

        SelectionHandle endAnchor = getEndHandle();
        left = endAnchor.getBounds().left + endAnchor.getBounds().width() / 4;
        top = endAnchor.getBounds().top;
        Bitmap down = BitmapFactory.decodeResource(PlayerApp.getAppContext().getResources(), R.drawable.anchor_down);
        g.drawBitmap(down, left, top, paint);
    }

    public final void setStartElement(PageElement startElement) {
        if (startElement != null) {
            // An element not in the list yields -1, which is stored and compared like any other
            // index.
            setStartIndex(elements.indexOf(startElement), true);
        }
    }

    /**
     * Where both squares contain the point, the start handle wins. A miss returns false and keeps
     * the previous anchor; ReadingView's ACTION_DOWN treats that miss as cancelling the selection.
     */
    public final boolean hitTestAnchor(PointF pt) {
        boolean eat = false;
        if (getStartHandle().getBounds().contains(pt.x, pt.y)) {
            eat = true;
            this.anchor = AnchorSide.START;
            Log.e("Tarajs", "start selected");
        } else if (getEndHandle().getBounds().contains(pt.x, pt.y)) {
            eat = true;
            this.anchor = AnchorSide.END;
            Log.e("Tarajs", "end selected");
        }
        return eat;
    }

    public final int getEndIndex() {
        return endIndex;
    }

    final void setEndIndex(int endIndex, boolean checkEnds) {
        this.endIndex = endIndex;
        if (checkEnds) {
            if (startIndex > endIndex) {
                swapEnds();
            }
        }
    }

    public final void setEndElement(PageElement value) {
        if (value != null) {
            setEndIndex(elements.indexOf(value), true);
        }
    }

    /**
     * A new handle on each call, so its bounds follow the element at the current start index.
     */
    SelectionHandle getStartHandle() {
        PageElement first = (PageElement) elements.get(startIndex);
        return new SelectionHandle(AnchorSide.START, first);
    }

    SelectionHandle getEndHandle() {
        PageElement last = (PageElement) elements.get(endIndex);
        return new SelectionHandle(AnchorSide.END, last);
    }

    public final boolean isStartAnchor() {
        return anchor == AnchorSide.START;
    }

    public final boolean isEndAnchor() {
        return anchor == AnchorSide.END;
    }

    /**
     * Sets both ends to noValue, no selection. Whether anything is drawn depends on the view's mode.
     */
    public final void reset() {
        startIndex = noValue;
        endIndex = noValue;
    }
}
