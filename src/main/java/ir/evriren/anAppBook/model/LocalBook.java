package ir.evriren.anAppBook.model;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import ir.evriren.anAppBook.activity.LocalBookDetailActivity;
import ir.evriren.anAppBook.activity.ReadActivity;
import ir.evriren.anAppBook.activity.StoryActivity;
import ir.evriren.anAppBook.data.BookDao;
import ir.evriren.anAppBook.main.PlayerApp;
import ir.evriren.anAppBook.util.EmailPrefs;
import ir.evriren.anAppBook.util.HexUtil;
import ir.evriren.reading.model.BookFile;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A row of the book table, keyed by abn. A null key means the book is not activated.
 */
public final class LocalBook {
	public String abn, email, bookName, bookPath, key, authors, contentType, formatType, languageType, lastReadDate, createDate;
	public int lastPageIndex, lastSentenceIndex, bookId;

	/**
	 * Category "child" opens the landscape StoryActivity, any other ReadActivity, at the stored
	 * position.
	 */
	public void openBook(Activity activity) {
		Class<?> reader = ReadActivity.class;
		if ("child".equals(new BookFile(bookPath, null).getDetails().getCategory())) {
			StoryActivity.setCurrentBook(this);
			reader = StoryActivity.class;
		}
		else
			ReadActivity.setBook(this);
		activity.startActivity(new Intent(activity, reader));
	}

	/**
	 * Request code 1: the readers reload the book when the detail screen finishes with RESULT_OK.
	 */
	public void openBookDetail(Activity activity, int tab) {
		LocalBookDetailActivity.setCurrentBook(this);
		LocalBookDetailActivity.setStartTab(tab);
		Intent intent = new Intent(activity, LocalBookDetailActivity.class);
		intent.putExtra("Activity", activity.getClass().getSimpleName());
		activity.startActivityForResult(intent, 1);
	}

	/**
	 * Reloads the row past the DAO cache, so key and position follow the store. Without a row the
	 * fields stay as they are.
	 */
	public void refreshFromStore() {
		LocalBook row = BookDao.loadBook(abn, EmailPrefs.getEmail(), true);
		if (row == null)
			return;
		email = row.email; bookName = row.bookName; bookPath = row.bookPath; key = row.key;
		authors = row.authors; contentType = row.contentType; formatType = row.formatType;
		languageType = row.languageType; lastReadDate = row.lastReadDate; createDate = row.createDate;
		lastPageIndex = row.lastPageIndex; lastSentenceIndex = row.lastSentenceIndex; bookId = row.bookId;
	}

	public byte[] getKeyBytes() {
		return key == null ? null : HexUtil.fromHex(key);
	}

	/**
	 * Writes the Base64 cover PNG to the book's image file.
	 */
	public void writeCover(String cover) {
		try (FileOutputStream out = new FileOutputStream(PlayerApp.getImagePath(abn))) {
			out.write(Base64.decode(cover, Base64.DEFAULT));
		}
		catch (IOException e) {
			Log.e("LocalBook", "cover not written: " + e.getMessage());
		}
	}

	public void saveCover() {
		writeCover(new BookFile(bookPath, null).getCover());
	}

	public BookInfo getBookInfo() {
		return new BookInfo(new BookFile(bookPath, null).getDuration());
	}
}
