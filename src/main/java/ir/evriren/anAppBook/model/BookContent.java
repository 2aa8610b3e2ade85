package ir.evriren.anAppBook.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import ir.evriren.anAppBook.main.PlayerApp;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Book covers: the PNG at PlayerApp.getImagePath(abn), decoded once and kept in a small cache.
 * All three lookups take the book's abn and give null when there is no cover file.
 */
public final class BookContent {
	private static final int CACHE_SIZE = 8;

	private static final Map<String, Bitmap> cache = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
			return size() > CACHE_SIZE;
		}
	};

	public static Bitmap getCover(String abn) {
		return loadBitmap(abn);
	}

	public static Bitmap loadCover(String abn) {
		return loadBitmap(abn);
	}

	public static Bitmap loadBitmap(String abn) {
		if (abn == null)
			return null;
		synchronized (cache) {
			Bitmap bmp = cache.get(abn);
			if (bmp != null)
				return bmp;
		}
		String path = PlayerApp.getImagePath(abn);
		if (!new File(path).exists())
			return null;
		Bitmap bmp = BitmapFactory.decodeFile(path);
		if (bmp != null) {
			synchronized (cache) {
				cache.put(abn, bmp);
			}
		}
		return bmp;
	}
}
