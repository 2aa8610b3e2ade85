/*
 * Tests the DAOs against the app's SQLite database, both on a first start and on upgrades from
 * installs at schema versions 17 and 18. oldInstall writes a database file directly with raw SQL,
 * using old table names and an email in the old prefs. upgrade then starts home, which opens and
 * migrates that file, and checks that the version becomes 19 and the old tables are gone. It also
 * checks that books, bookmarks and annotations keep their ids and stay split by email. mark and
 * note build rows tagged with whatever email EmailPrefs returns at call time.
 */
package ir.evriren.anAppBook.data;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import ir.evriren.TestSupport;
import ir.evriren.anAppBook.main.PlayerApp;
import ir.evriren.anAppBook.model.Annotation;
import ir.evriren.anAppBook.model.BookRecord;
import ir.evriren.anAppBook.model.LocalBook;
import ir.evriren.anAppBook.util.EmailPrefs;
import ir.evriren.anAppBook.util.EmbeddedBookManager;
import ir.evriren.testdata.SampleBooks;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	/**
	 * MAIL is the email stored in the old prefs; rows under the second email must stay apart from
	 * it after migration.
	 */
	static final String ABN = SampleBooks.BOOK1_ID, MAIL = "u@x.ir";

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	/**
	 * Content is derived from the page, e.g. page 2 gives "c2", so rows for the same page are
	 * identical.
	 */
	static BookRecord mark(int page) {
		BookRecord r = new BookRecord();
		r.abn = ABN;
		r.email = EmailPrefs.getEmail();
		r.page = page;
		r.content = "c" + page;
		return r;
	}

	/**
	 * Both text fields get "t" plus the page, e.g. page 3 gives "t3".
	 */
	static Annotation note(int page) {
		Annotation a = new Annotation();
		a.abn = ABN;
		a.email = EmailPrefs.getEmail();
		a.page = page;
		a.annotText = a.selectionText = "t" + page;
		return a;
	}

	// A first start creates the tables; the DAOs store, read and soft-delete rows.
	@Test
	public void firstStartStoresAndReadsRows() {
		TestSupport.startHome();
		LocalBook book = BookDao.loadBook(ABN, EmailPrefs.getEmail(), true);
		// A fresh book row has no key but does have a creation date.
		assertNull(book.key);
		assertFalse(book.createDate.isEmpty());

		// Two adds for page 2 plus one for page 1 give only two active bookmarks, so a repeated
		// page does not add a second active row.
		BookmarkDao.addBookmark(mark(2));
		BookmarkDao.addBookmark(mark(2));
		BookmarkDao.addBookmark(mark(1));
		assertEquals(2, BookmarkDao.getActiveBookmarks(ABN).size());
		// Deleting by page is soft: getBookmarks still returns both rows, the page-1 row first
		// with action 1, while the active list keeps only page 2.
		BookmarkDao.deleteBookmark(mark(1));
		List<BookRecord> all = BookmarkDao.getBookmarks(ABN);
		assertEquals(2, all.size());
		assertEquals(1, all.get(0).action);
		assertEquals(2, ((BookRecord) BookmarkDao.getActiveBookmarks(ABN).get(0)).page);

		AnnotationDao.saveNote(note(3));
		AnnotationDao.saveHighlight(note(1));
		List<Annotation> notes = AnnotationDao.getNotes(ABN);
		assertEquals("t3", notes.get(0).annotText);
		// saveHighlight stores type 1, which tells highlights apart from notes within the shared
		// annotation list.
		assertEquals(1, ((Annotation) AnnotationDao.getHighlights(ABN).get(0)).type);
		assertEquals(2, AnnotationDao.getAnnotations(ABN).size());
		// Deleting by id removes the note both from getNotes and from getAnnotations.
		AnnotationDao.deleteAnnotation(notes.get(0).id);
		assertEquals(0, AnnotationDao.getNotes(ABN).size());
		assertEquals(1, AnnotationDao.getAnnotations(ABN).size());
	}

	// An install at this version: old table names, user and prefs, rows of two emails.
	static void oldInstall(int version) {
		Context c = RuntimeEnvironment.getApplication();
		c.getSharedPreferences("com.avaabook.avaabook", 0).edit().putString("email", MAIL).commit();
		// The file is created at the path the app will open, before the app starts, so the app
		// finds an existing database at the old version.
		File f = c.getDatabasePath("avaaBookPlayerDB");
		f.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(f, null);
		db.execSQL("CREATE TABLE books (book_id INTEGER PRIMARY KEY AUTOINCREMENT, abn TEXT NOT NULL, email TEXT NOT NULL, book_name TEXT NOT NULL, book_path TEXT NOT NULL, key TEXT NULL, authors TEXT NULL, bm_page INT NOT NULL,bm_sentence INT NOT NULL)");
		// Only the version-18 layout has annots.type, which defaults to -1.
		db.execSQL("CREATE TABLE annots (id INTEGER PRIMARY KEY AUTOINCREMENT, abn TEXT NOT NULL, email TEXT NOT NULL, "
				+ (version == 18 ? "type INT DEFAULT -1, " : "") + "page INT NOT NULL, annot_start INT NOT NULL, annot_end INT NOT NULL, annot_text TEXT NOT NULL, sentence INT NOT NULL, selection_text TEXT NOT NULL)");
		db.execSQL("CREATE TABLE bookmarks (abn TEXT NOT NULL, email TEXT NOT NULL, page INT NOT NULL, content TEXT NOT NULL)");
		db.execSQL("CREATE TABLE user (email TEXT)");
		db.execSQL("CREATE TABLE prefs (name TEXT, value TEXT)");
		// book_path points at the first embedded book inside the app directory, the same path the
		// app uses for that book.
		String path = new File(PlayerApp.getAppDir(), EmbeddedBookManager.getFirstBookName()).getPath();
		// Two book rows, ids 7 and 8 under different emails and named "old" and "other", each with
		// page 3, sentence 2 and a bookmark on page 4.
		for (Object[] row : new Object[][] { { 7, MAIL, "old" }, { 8, "o@x.ir", "other" } }) {
			db.execSQL("INSERT INTO books VALUES (?, ?, ?, ?, ?, ?, 'a', 3, 2)",
					new Object[] { row[0], ABN, row[1], row[2], path, SampleBooks.PASSWORD });
			db.execSQL("INSERT INTO bookmarks VALUES (?, ?, 4, 'm')", new Object[] { ABN, row[1] });
		}
		String annot = "INSERT INTO annots (id, abn, email, page, annot_start, annot_end, annot_text, sentence, selection_text) VALUES ";
		db.execSQL(annot + "(5, ?, ?, 2, 1, 3, 'n', 1, 's')", new Object[] { ABN, MAIL });
		db.execSQL(annot + "(6, ?, ?, 1, 0, 2, 'h', 0, 's')", new Object[] { ABN, MAIL });
		if (version == 18)
			db.execSQL("UPDATE annots SET type = id - 5"); // 5 a note, 6 a highlight
		// setVersion writes SQLite's user_version; upgrade expects 19 after the app has opened the
		// file.
		db.setVersion(version);
		db.close();
	}

	static void upgrade(int version) {
		oldInstall(version);
		// The title "old" shows that the migrated user's book was chosen, not the other email's.
		TextView title = TestSupport.startHome().findViewById(R.id.txtBookTitle);
		assertEquals("old", title.getText().toString());
		assertEquals(19, BaseDao.database.getVersion());
		// None of the old table names, nor a temporary book_temp, may remain once the data has
		// moved.
		assertEquals(0, DatabaseUtils.longForQuery(BaseDao.database, "SELECT COUNT(*) FROM sqlite_master WHERE name IN ('user', 'prefs', 'books', 'annots', 'bookmarks', 'book_temp')", null));
		LocalBook book = BookDao.loadBook(ABN, MAIL, true);
		assertEquals(7, book.bookId);
		assertEquals(SampleBooks.PASSWORD, book.key);
		assertEquals(3, book.lastPageIndex);
		// contentType and lastReadDate are joined so that one assertion requires both to be empty.
		assertEquals("", book.contentType + book.lastReadDate);
		assertFalse(book.createDate.isEmpty());
		assertEquals("other", BookDao.loadBook(ABN, "o@x.ir", true).bookName);

		BookRecord m = (BookRecord) BookmarkDao.getActiveBookmarks(ABN).get(0);
		assertEquals(MAIL + 4 + 0, m.email + m.page + m.action);
		// The other email's bookmark for the same book is not returned.
		assertEquals(1, BookmarkDao.getBookmarks(ABN).size());
		// Ordered by page; a version-17 row has no type yet (-1).
		List<Annotation> annots = AnnotationDao.getAnnotations(ABN);
		// Ordered by page, so id 6 (page 1) comes before id 5 (page 2); at version 18 the type is
		// id minus 5, giving 1 and 0.
		assertEquals("6h" + (version == 18 ? 1 : -1), annots.get(0).id + annots.get(0).annotText + annots.get(0).type);
		assertEquals("5n" + (version == 18 ? 0 : -1), annots.get(1).id + annots.get(1).annotText + annots.get(1).type);
		// The new note gets id 7, the next after the highest old id 6. At 17 the old note has type
		// -1, so the new note is at index 0; at 18 the old note counts as a note and the new one
		// is at index 1.
		AnnotationDao.saveNote(note(4));
		assertEquals(7, ((Annotation) AnnotationDao.getNotes(ABN).get(version - 17)).id);
	}

	// A version-18 install opens at 19 with its rows under the same ids.
	@Test
	public void upgradesFrom18() {
		upgrade(18);
	}

	// A version-17 install first gains annots.type, then the same as 18.
	@Test
	public void upgradesFrom17() {
		upgrade(17);
	}
}
