/*
 * Exercises the reading screen end to end. The home tile opens it on the first sample book, and
 * the tests drive taps, buttons, the page seek bar and back. They then check the BookPlayer
 * singleton, the book and bookmark tables, and what the page view lays out and draws. setUp resets
 * shared state and starts a fresh home screen for each test. The tap, click and drag helpers idle
 * the main looper after dispatching, so posted work has run before any assertion. Player page
 * indices are zero based, while the on-screen indexer shows one-based "n / total".
 */
package ir.evriren.anAppBook.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import ir.evriren.TestSupport;
import ir.evriren.anAppBook.data.BookDao;
import ir.evriren.anAppBook.data.BookmarkDao;
import ir.evriren.anAppBook.main.AppSettings;
import ir.evriren.anAppBook.main.PlayerApp;
import ir.evriren.anAppBook.model.BookRecord;
import ir.evriren.anAppBook.model.LocalBook;
import ir.evriren.anAppBook.util.EmailPrefs;
import ir.evriren.anAppBook.util.HintOverlay;
import ir.evriren.anAppBook.widget.PageElement;
import ir.evriren.anAppBook.widget.PageModel;
import ir.evriren.data.BookPlayer;
import ir.evriren.testdata.SampleBooks;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    /**
     * TestSupport.activate must run on this book before read(), because a book without a key makes
     * the tile start nothing.
     */
    static final String ID = SampleBooks.BOOK1_ID;
    NormalHomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        home = TestSupport.startHome();
    }

    ReadActivity read() {
        HintOverlay.checkAndMarkShown(ReadActivity.class.getName()); // tour seen before
        home.findViewById(R.id.lytReadWrapper).performClick();
        return TestSupport.next(home, ReadActivity.class);
    }

    /**
     * Sends a down and an up 50 ms apart at one point, well under the long-press timeout, so the
     * pair counts as a tap; then it idles.
     */
    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.idle();
    }

    static void click(View v) {
        v.performClick();
        TestSupport.idle();
    }

    /**
     * Zero based, unlike the indexer label: "2 / 5" on screen is index 1.
     */
    static int page() {
        return BookPlayer.getInstance().getPageIndex();
    }

    static String shown(ReadActivity r) {
        return ((TextView) r.findViewById(R.id.txtPageIndexer)).getText().toString();
    }

    /**
     * Looks up the stored row for the sample book under the current email, so tests see what the
     * activity has written.
     */
    static LocalBook row() {
        return BookDao.getBook(ID, EmailPrefs.getEmail());
    }

    @Test // stored page and sentence open, laid out rtl in the settings' font and night colours, drawn
    @Config(qualifiers = "land")
    public void readTileOpensStoredPageLaidOutAndDrawn() {
        LocalBook book = TestSupport.activate(ID);
        // Stored page index 2 and sentence 1 must show on screen as "3 / 5" with segment 1
        // selected.
        book.lastPageIndex = 2;
        book.lastSentenceIndex = 1;
        BookDao.updateBook(book);
        AppSettings.getInstance().setFontSize(30);
        AppSettings.getInstance().setNightMode(true);
        ReadActivity read = read();
        assertEquals("3 / 5", shown(read));
        assertEquals(1, BookPlayer.getInstance().getSegmentIndex());
        // The page view must be the scroll view's first child, because other tests reach it
        // through getChildAt(0).
        assertSame(read.pageView, read.scrollView.getChildAt(0));
        // pageModel is not exposed by the view, so it is read by reflection.
        PageModel model = ReflectionHelpers.getField(read.pageView, "pageModel");
        PageElement first = model.getElements().get(0);
        // The first element ends 16 dp from the right screen edge and the second lies wholly to
        // its left. This is the right-to-left order the reader must keep.
        assertEquals(PlayerApp.getScreenWidth() - PlayerApp.dpToPx(16), first.getRight(), 0.5);
        assertTrue(first.getLeft() > model.getElements().get(1).getRight());
        // At 30 dp the content is taller than the screen, and the view measures itself to the
        // content height so that the scroll view can scroll it.
        assertTrue(model.getContentHeight() > PlayerApp.getScreenHeight());
        assertEquals((int) model.getContentHeight(), read.pageView.getMeasuredHeight());
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        read.pageView.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // The view draws exactly one text run per laid-out element.
        assertEquals(model.getElements().size(), drawn.getTextHistoryCount());
        assertEquals("باغ", drawn.getDrawnTextEvent(0).text);
        assertEquals(PlayerApp.dpToPx(30), drawn.getDrawnTextEvent(0).paint.getTextSize(), 0);
        // In night mode the text is painted with the White_Reading colour.
        assertEquals(read.getResources().getColor(R.color.White_Reading), drawn.getDrawnTextEvent(0).paint.getColor());
    }

    @Test // edge taps with the controls hidden and the page buttons turn pages, within the book
    public void edgeTapsAndButtonsTurnPagesWithinBounds() {
        TestSupport.activate(ID);
        ReadActivity read = read();
        assertFalse(read.prevPageButton.isEnabled());
        read.pageView.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
        // With the controls hidden, a left-edge tap goes back and a right-edge tap goes forward.
        // On the first page the back tap leaves index 0 unchanged.
        tap(read.pageView, 5, 100);
        assertEquals(0, page());
        tap(read.pageView, read.pageView.getWidth() - 5, 100);
        assertEquals("2 / 5", shown(read));
        assertTrue(read.prevPageButton.isEnabled());
        tap(read.pageView, 5, 100);
        assertEquals(0, page());
        // Five clicks from index 0 are one more than needed; the page still stops at "5 / 5".
        for (int i = 0; i < 5; i++) {
            click(read.nextPageButton);
        }
        assertEquals("5 / 5", shown(read));
        assertFalse(read.nextPageButton.isEnabled());
        // Stepping the player itself past the end also leaves index 4.
        BookPlayer.getInstance().nextPage();
        TestSupport.idle();
        assertEquals(4, page());
        click(read.prevPageButton);
        assertEquals(3, page());
        assertTrue(read.nextPageButton.isEnabled());
    }

    @Test // a middle tap shows the chrome; it hides on the next tap or by itself after ~5 s
    public void middleTapShowsControlsThatHideAgain() throws Exception {
        TestSupport.activate(ID);
        ReadActivity read = read();
        // These three views appear and disappear together.
        View[] chrome = { read.actionBar, read.navigatorLayout, read.seekBarLayout };
        float mid = read.pageView.getWidth() / 2f;
        tap(read.pageView, mid, 100);
        for (View v : chrome) {
            assertEquals(View.VISIBLE, v.getVisibility());
        }
        // While the controls show, an edge tap only hides them and does not turn the page.
        tap(read.pageView, read.pageView.getWidth() - 5, 100);
        assertEquals(0, page());
        assertEquals(View.GONE, read.actionBar.getVisibility());
        Thread.sleep(1500);
        tap(read.pageView, mid, 100);
        long shownAt = System.currentTimeMillis();
        // Idles the looper every 100 ms in real time until the bar hides or 9 s pass. The elapsed
        // time must then fall between 4 and 7 s.
        while (read.actionBar.getVisibility() == View.VISIBLE && System.currentTimeMillis() - shownAt < 9000) {
            Thread.sleep(100);
            TestSupport.idle();
        }
        long after = System.currentTimeMillis() - shownAt;
        assertTrue("hid after " + after, after > 4000 && after < 7000);
        for (View v : chrome) {
            assertEquals(View.GONE, v.getVisibility());
        }
    }

    @Test // dragging the seek bar opens the released page; undo pops the pages before the drags
    public void seekBarDragOpensPageAndUndoReturns() {
        TestSupport.activate(ID);
        ReadActivity read = read();
        tap(read.pageView, read.pageView.getWidth() / 2f, 100);
        // Drag positions are fractions of the bar width. Releasing at 0.8 of five pages lands on
        // index 3, shown as "4 / 5".
        drag(read, 0.9f, 0.8f);
        assertEquals("4 / 5", shown(read));
        assertEquals(3, page());
        drag(read, 0.8f, 0.05f);
        assertEquals("1 / 5", shown(read));
        // Undo pops the page held before the latest drag, then the page held before the first one.
        // With nothing left, a third undo stays at 0.
        click(read.undoButton);
        assertEquals(3, page());
        assertEquals("4 / 5", shown(read));
        click(read.undoButton);
        assertEquals(0, page());
        click(read.undoButton);
        assertEquals(0, page());
    }

    /**
     * Presses at "from", moves to "to" and releases there, with each event 50 ms after the
     * previous one and y fixed at 10 inside the bar.
     */
    static void drag(ReadActivity read, float from, float to) {
        View bar = read.pageSeekBar;
        int w = bar.getWidth();
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * from, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w * to, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w * to, 10, 0));
        TestSupport.idle();
    }

    @Test // the bookmark button toggles this page's row in the bookmark table and the icon
    public void bookmarkButtonTogglesPageBookmark() {
        TestSupport.activate(ID);
        ReadActivity read = read();
        click(read.nextPageButton);
        // The bookmark is taken on index 1, the page the next button moved to, and the lit icon
        // appears.
        click(read.bookmarkButton);
        assertEquals(1, BookmarkDao.getActiveBookmarks(ID).size());
        assertEquals(1, ((BookRecord) BookmarkDao.getActiveBookmarks(ID).get(0)).page);
        assertEquals(R.drawable.bookmark_light, shadowOf(read.bookmarkButton.getDrawable()).getCreatedFromResId());
        click(read.nextPageButton);
        // A page without a bookmark shows the plain icon.
        assertEquals(R.drawable.bookmark, shadowOf(read.bookmarkButton.getDrawable()).getCreatedFromResId());
        click(read.prevPageButton);
        assertTrue(BookPlayer.getInstance().isBookmarked());
        click(read.bookmarkButton);
        // A second click on a bookmarked page removes the active bookmark.
        assertEquals(0, BookmarkDao.getActiveBookmarks(ID).size());
        assertEquals(R.drawable.bookmark, shadowOf(read.bookmarkButton.getDrawable()).getCreatedFromResId());
        click(read.bookmarkButton);
        assertEquals(1, BookmarkDao.getActiveBookmarks(ID).size());
        // Adding it back leaves one row in getBookmarks as well, so re-adding does not create a
        // duplicate.
        assertEquals(1, BookmarkDao.getBookmarks(ID).size());
    }

    @Test // leaving saves page and sentence; after a restart the Read tile returns there
    public void leavingSavesPositionAndReopeningReturns() throws Exception {
        TestSupport.activate(ID);
        ReadActivity read = read();
        click(read.nextPageButton);
        click(read.nextSentenceButton);
        click(read.nextSentenceButton);
        read.onBackPressed();
        assertTrue(read.isFinishing());
        // Back only marks the activity as finishing. The pause is driven by hand through
        // Instrumentation before the row is checked for the saved position.
        new Instrumentation().callActivityOnPause(read);
        assertEquals(1, row().lastPageIndex);
        assertEquals(2, row().lastSentenceIndex);
        // A full reset followed by a new home screen simulates a restart; the reader must reopen
        // at the saved page and sentence.
        TestSupport.reset();
        home = TestSupport.startHome();
        read = read();
        assertEquals("2 / 5", shown(read));
        assertEquals(2, BookPlayer.getInstance().getSegmentIndex());
    }

    @Test // the sentence buttons and the player's sentence steps go forward and back
    public void sentenceStepsGoForwardAndBack() {
        TestSupport.activate(ID);
        ReadActivity read = read();
        click(read.nextSentenceButton);
        assertEquals(1, BookPlayer.getInstance().getSegmentIndex());
        // The player's own step methods and the sentence buttons move the same segment index.
        BookPlayer.getInstance().nextSegment();
        assertEquals(2, BookPlayer.getInstance().getSegmentIndex());
        click(read.prevSentenceButton);
        assertEquals(1, BookPlayer.getInstance().getSegmentIndex());
        BookPlayer.getInstance().previousSegment();
        assertEquals(0, BookPlayer.getInstance().getSegmentIndex());
    }

    @Test // opened with no book while continue-reading is on: home opens and the screen closes cleanly
    public void readerWithoutBookGoesHomeAndCloses() {
        AppSettings.getInstance().setContinueReading(true);
        // With continue reading on and no book loaded, the reader starts home. Pause, stop and
        // destroy then run to show that teardown does not fail without a book.
        ActivityController<ReadActivity> c = Robolectric.buildActivity(ReadActivity.class).setup();
        assertEquals(NormalHomeActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        c.pause().stop().destroy();
    }

    @Test // info opens the detail screen at its details tab, config the preferences, search the search
    public void actionBarButtonsOpenTheirScreens() {
        TestSupport.activate(ID);
        ReadActivity read = read();
        click(read.infoButton);
        LocalBookDetailActivity detail = TestSupport.next(read, LocalBookDetailActivity.class);
        // Item 4 of the detail pager is its details tab.
        assertEquals(4, ((ViewPager) detail.findViewById(R.id.vpShopBookPager)).getCurrentItem());
        click(read.configButton);
        assertEquals(PreferencesActivity.class.getName(), shadowOf(read).getNextStartedActivity().getComponent().getClassName());
        click(read.searchButton);
        assertEquals(SearchActivity.class.getName(), shadowOf(read).getNextStartedActivity().getComponent().getClassName());
    }

    @Test // no key: the tile opens nothing; a wrong key: "activation unreliable" and the reader closes
    public void bookWithoutOrWithWrongKeyDoesNotOpen() {
        // Before activation the row has no key, so the tile starts nothing.
        home.findViewById(R.id.lytReadWrapper).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        LocalBook book = row();
        // A key that does not match gives the unreliable-activation toast, finishes the reader and
        // leaves the player with no book.
        book.key = "00112233445566778899aabbccddeeff";
        BookDao.updateBook(book);
        ReadActivity read = read();
        assertEquals(read.getString(R.string.msg_activation_unreliable), ShadowToast.getTextOfLatestToast());
        assertTrue(read.isFinishing());
        assertNull(BookPlayer.getInstance().book);
    }
}
