package ir.evriren.anAppBook.widget;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * An image of a page, drawn scaled into its box.
 */
public final class ImageElement extends PageItem {
    private final byte[] data;
    final Bitmap bitmap;

    ImageElement(byte[] data, Bitmap bitmap, RectF bounds) {
        super(bounds);
        this.data = data;
        this.bitmap = bitmap;
    }

    /** The image file's bytes (PNG). */
    public byte[] getImageData() {
        return data;
    }
}
