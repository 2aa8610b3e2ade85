/*
 * Shared helpers for Robolectric tests. reset reaches private static fields by name through
 * reflection: it nulls cached singletons, rebuilds BookPlayer and AudioManager, and clears static
 * maps such as the BASS stream table and the billing records, so each test starts as a fresh
 * process would. The other helpers bring the app to a known state: home started, a book activated,
 * a text-only book imported, or the next started activity brought up. Tests call reset in @Before
 * and idle after anything that queues work.
 */
package ir.evriren;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import ir.evriren.anAppBook.activity.NormalHomeActivity;
import ir.evriren.anAppBook.data.BookDao;
import ir.evriren.anAppBook.model.LocalBook;
import ir.evriren.anAppBook.util.EmailPrefs;
import ir.evriren.testdata.SampleBooks;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * What every test needs: the app's process-wide state reset (Robolectric keeps statics between
 * tests), background tasks run in order, and the sample book activated as an activation would.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Call in @Before: a fresh process as far as the app's statics go. */
    public static void reset() throws Exception {
        // Background tasks run inline on the thread that starts them, so their results are
        // delivered once the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The open database is closed before its reference is dropped, so the next test's helper
        // opens a new one instead of leaking this one.
        SQLiteDatabase database = (SQLiteDatabase) get("ir.evriren.anAppBook.data.BaseDao", "database");
        if (database != null) {
            database.close();
        }
        set("ir.evriren.anAppBook.data.BaseDao", "database", null);
        set("ir.evriren.anAppBook.data.BaseDao", "helper", null);
        set("ir.evriren.anAppBook.data.BookDao", "cachedBook", null);
        set("ir.evriren.anAppBook.util.EmailPrefs", "prefs", null);
        set("ir.evriren.anAppBook.main.AppSettings", "instance", null);
        set("ir.evriren.anAppBook.main.PlayerApp", "pd", null);
        set("ir.evriren.anAppBook.main.PlayerApp", "appResource", null);
        set("ir.evriren.anAppBook.activity.NormalHomeActivity", "currentBook", null);
        set("ir.evriren.anAppBook.activity.NormalHomeActivity", "bookInfo", null);
        set("ir.evriren.anAppBook.activity.ReadActivity", "currentBook", null);
        set("ir.evriren.anAppBook.activity.StoryActivity", "currentBook", null);
        set("ir.evriren.anAppBook.activity.SearchActivity", "searchResults", null);
        set("ir.evriren.data.BookPlayer", "instance", newInstance("ir.evriren.data.BookPlayer"));
        // The poller must be read from the old AudioManager before that instance is replaced
        // below, or it could no longer be reached.
        Thread ticker = (Thread) field("ir.evriren.data.AudioManager", "positionThread").get(get("ir.evriren.data.AudioManager", "instance"));
        if (ticker != null) {
            ticker.interrupt(); // the last test's position poller
        }
        ((Map<?, ?>) get("com.un4seen.bass.BASS", "streams")).clear();
        set("ir.evriren.data.AudioManager", "instance", newInstance("ir.evriren.data.AudioManager"));
        set("com.un4seen.bass.BASS", "initialized", false);
        set("com.un4seen.bass.BASS", "volume", 1f);
        ((Map<?, ?>) get("ir.evriren.anAppBook.model.BookContent", "cache")).clear();
        ((java.util.Set<?>) get("billing.BillingHelper", "bought")).clear();
        ((Map<?, ?>) get("billing.BillingHelper", "owned")).clear();
        set("billing.BillingHelper", "unavailable", false);
    }

    /** Runs what the main looper has queued, background tasks included. */
    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The home screen after the start, its embedded books imported. */
    public static NormalHomeActivity startHome() {
        // setup creates, starts and resumes the activity; the idle lets the import queued at start
        // finish before the test looks.
        NormalHomeActivity home = Robolectric.buildActivity(NormalHomeActivity.class).setup().get();
        idle();
        return home;
    }

    /** Stores the sample books' password as the key of the book's row, as an activation would. */
    public static LocalBook activate(String abn) {
        // The book must already be imported, since its row is looked up by abn and the current
        // email.
        LocalBook book = BookDao.getBook(abn, EmailPrefs.getEmail());
        book.key = SampleBooks.PASSWORD;
        BookDao.updateBook(book);
        return book;
    }

    /** A text-only book (two rtl pages, no audio) written to the app's folder, imported and activated. */
    public static LocalBook textBook() throws Exception {
        String path = new java.io.File(ir.evriren.anAppBook.main.PlayerApp.getAppDir(), "text.bpk").getPath();
        // Stored under id 900003 with right-to-left direction; the two inner arrays hold the two
        // pages' text.
        SampleBooks.write(path, "900003", "\"title\":\"متن\",\"category\":\"book\",\"direction\":\"rtl\"",
                new String[][] {{"این کتاب صدا ندارد.", "تنها متن دارد."}, {"پایان."}}, new String[0], -1, java.awt.Color.GRAY, 0);
        BookDao.importBook(path);
        return activate("900003");
    }

    /** The activity the given one started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes and returns the most recently started intent, so an
        // intent is never matched twice.
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        // The activity is built from the captured intent so that its extras reach it.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static Field field(String type, String name) throws Exception {
        // getDeclaredField finds only fields declared on that exact class, and setAccessible lets
        // private ones be read and written.
        Field field = Class.forName(type).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static Object get(String type, String name) throws Exception {
        // The null receiver limits get and set to static fields.
        return field(type, name).get(null);
    }

    private static void set(String type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }

    private static Object newInstance(String type) throws Exception {
        // The declared no-argument constructor is used even when it is private, so singletons can
        // be rebuilt.
        Constructor<?> constructor = Class.forName(type).getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
