/*
 * Gives the touch area of one selection handle: a square 50dp wide, centred horizontally on one
 * edge of its element. START sits above the element and END below it. Direction -2 swaps which
 * edge each side uses. Bounds are computed on the first getBounds call and then cached.
 * TextSelection builds a new handle on each request, so a cached value lasts only as long as that
 * handle.
 */
package ir.evriren.reading;

import android.graphics.RectF;

import ir.evriren.anAppBook.main.PlayerApp;
import ir.evriren.anAppBook.widget.PageElement;
import ir.evriren.data.BookPlayer;

final class SelectionHandle {
    public AnchorSide side;
    PageElement element;

    SelectionHandle(AnchorSide side, PageElement element) {
        this.side = side;
        this.element = element;
    }

    private RectF cachedBounds;

    public final RectF getBounds() {
        if (cachedBounds == null) {
            RectF bounds;
            if (this.side == AnchorSide.START) {
                int handleSize = PlayerApp.dpToPx(50);
                // Example: with 50dp = 100 px and an element spanning x 200 to 240 with top 500,
                // the START square runs from (190, 400) to (290, 500).
                float left = element.getRight() - handleSize / 2;
                if (BookPlayer.getInstance().getDirection() == -2)
                    left = element.getLeft() - handleSize / 2;
                float top = element.getTop() - handleSize;
                bounds = new RectF(left, top, left + handleSize, top + handleSize);
            } else {
                int handleSize = PlayerApp.dpToPx(50);
                float left = element.getLeft() - handleSize / 2;
                if (BookPlayer.getInstance().getDirection() == -2)
                    left = element.getRight() - handleSize / 2;
                float top = element.getBottom();
                bounds = new RectF(left, top, left + handleSize, top + handleSize);
            }
            cachedBounds = bounds;
        }
        return cachedBounds;
    }
}
