package ir.evriren.anAppBook.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import ir.evriren.anAppBook.main.PlayerApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Book covers: the PNG at PlayerApp.getImagePath(abn), decoded once and kept by abn. A missing
 * cover file gives null.
 */
public final class BookContent {
	private static final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

	/** Only a cover decoded before; the caller loads it in the background otherwise. */
	public static synchronized Bitmap getCover(String abn) {
		return cache.get(abn);
	}

	public static Bitmap loadCover(String abn) {
		return loadBitmap(abn);
	}

	public static synchronized Bitmap loadBitmap(String abn) {
		Bitmap bmp = cache.get(abn);
		if (bmp == null) {
			bmp = BitmapFactory.decodeFile(PlayerApp.getImagePath(abn));
			if (bmp != null)
				cache.put(abn, bmp);
		}
		return bmp;
	}
}
