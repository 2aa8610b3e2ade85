/*
 * Loads a book cover into an ImageView off the UI thread. doInBackground expects params[0] to be
 * the ImageView and params[1] the LocalBook, builds the cover path from book.abn, and loads the
 * bitmap. onPostExecute, which runs on the UI thread, sets and redraws the image only when a
 * bitmap came back.
 */
package ir.evriren.anAppBook.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import ir.evriren.anAppBook.main.PlayerApp;
import ir.evriren.anAppBook.model.BookContent;
import ir.evriren.anAppBook.model.LocalBook;

import java.io.File;

public final class ImageLoadTask extends AsyncTask<Object, Void, Object> {
	private Bitmap bmp;
	private ImageView imageView;

	@Override
	protected final Object doInBackground(Object... params) {
		imageView = (ImageView)params[0];
		LocalBook book = (LocalBook)params[1];
		File image = new File(PlayerApp.getImagePath(book.abn));
		// The cover is written from the book file when the image file is missing, before loading.
		if (!image.exists())
			book.saveCover();
		bmp = BookContent.loadBitmap(book.abn);
		return null;
	}

	@Override
	protected final void onPostExecute(Object nothing) {
		if (bmp != null) {
			imageView.setImageBitmap(bmp);
			imageView.invalidate();
		}
	}
}
