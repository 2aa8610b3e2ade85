package ir.evriren.anAppBook.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import ir.evriren.anAppBook.data.BookDao;
import ir.evriren.anAppBook.main.PlayerApp;
import ir.evriren.reading.model.BookFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The books shipped in assets. loadBooks copies them to PlayerApp.getAppDir() and imports them
 * in the background, between the handler's show() and hide() (hide runs on the UI thread).
 */
public final class EmbeddedBookManager {
	private static final String FIRST_BOOK = "book1.bpk";
	private static final String ABOUT_BOOK = "about.bpk";
	private static final String[] BOOKS = { FIRST_BOOK, ABOUT_BOOK };

	private final Activity activity;
	private final ProgressHandler handler;

	public EmbeddedBookManager(Activity activity, ProgressHandler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public static String getFirstBookName() {
		return FIRST_BOOK;
	}

	public static String getAboutBookName() {
		return ABOUT_BOOK;
	}

	public void loadBooks() {
		handler.show();
		new LoadTask(this).execute();
	}

	/** The abn of the embedded book name (the key of its row), null when it cannot be read. */
	public String getBookPath(String name) {
		File file = new File(PlayerApp.getAppDir(), name);
		if (!file.exists())
			return null;
		try {
			return new BookFile(file.getPath(), null).id;
		} catch (RuntimeException e) {
			Log.e("EmbeddedBookManager", "cannot read " + file, e);
			return null;
		}
	}

	/** Copies each asset when its copy is missing or differs in size, then imports it. */
	private void copyAndImport() {
		for (String name : BOOKS) {
			File file = new File(PlayerApp.getAppDir(), name);
			try {
				byte[] data = readAsset(name);
				if (!file.exists() || file.length() != data.length) {
					FileOutputStream out = new FileOutputStream(file);
					try {
						out.write(data);
					} finally {
						out.close();
					}
				}
				BookDao.importBook(file.getPath());
			} catch (Exception e) {
				Log.e("EmbeddedBookManager", "cannot load " + name, e);
			}
		}
	}

	private byte[] readAsset(String name) throws IOException {
		InputStream in = activity.getAssets().open(name);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; )
				out.write(buf, 0, n);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private static final class LoadTask extends AsyncTask<Object, Void, Object> {
		private final EmbeddedBookManager manager;

		LoadTask(EmbeddedBookManager manager) {
			this.manager = manager;
		}

		@Override
		protected Object doInBackground(Object... params) {
			manager.copyAndImport();
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			manager.handler.hide();
		}
	}
}
