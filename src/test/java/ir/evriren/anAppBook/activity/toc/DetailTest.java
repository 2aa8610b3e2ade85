/*
 * Robolectric tests drive the book detail screen, LocalBookDetailActivity, as it is reached from
 * the home tiles and from the reader's info button. They check its tabs, list rows and popups, and
 * which activity each tap starts. The static helpers run a layout pass before views are read, pick
 * rows out of a ListView, and send a synthetic horizontal swipe. readAndMark saves a bookmark, a
 * highlight and a note through the reader and the BookPlayer singleton, so later checks find those
 * rows. setUp resets shared state through TestSupport and starts a new home activity before each
 * test.
 */
package ir.evriren.anAppBook.activity.toc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ir.evriren.TestSupport;
import ir.evriren.anAppBook.activity.LocalBookDetailActivity;
import ir.evriren.anAppBook.activity.NormalHomeActivity;
import ir.evriren.anAppBook.activity.ReadActivity;
import ir.evriren.anAppBook.activity.StoryActivity;
import ir.evriren.anAppBook.data.AnnotationDao;
import ir.evriren.anAppBook.data.BookDao;
import ir.evriren.anAppBook.data.BookmarkDao;
import ir.evriren.anAppBook.model.BookContent;
import ir.evriren.anAppBook.model.BookRecord;
import ir.evriren.anAppBook.util.EmailPrefs;
import ir.evriren.anAppBook.widget.Highlight;
import ir.evriren.data.BookPlayer;
import ir.evriren.testdata.SampleBooks;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * Used as both the highlight text and the note text; it must be at least 50 characters, since
     * the highlight row is expected to show substring(0, 50) plus " ..." while the note row shows
     * it whole.
     */
    static final String LONG = "پدربزرگ‌ها شب‌ها کنار آتش برای کودکان قصه می‌گفتند. این قصه‌ها پر از پند و حکمت بودند.";
    NormalHomeActivity home;
    /**
     * Set only by readAndMark; tests that skip it leave this null.
     */
    ReadActivity reader;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        home = TestSupport.startHome();
    }

    /**
     * Measures and lays out the whole decor view at an exact 480x800 so that views have sizes and
     * list rows are created, then idles the looper before reading the text; cell calls it only for
     * this layout side effect.
     */
    static String text(Activity a, int id) {
        a.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        a.getWindow().getDecorView().layout(0, 0, 480, 800);
        TestSupport.idle();
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads, through Robolectric's drawable shadow, the resource id that the content-type image
     * was created from, so tests can compare it against R.drawable ids.
     */
    static int icon(Activity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.imgContentType)).getDrawable()).getCreatedFromResId();
    }

    /**
     * getChildAt counts child views that are currently laid out, so it yields null until a layout
     * pass has built the rows.
     */
    static View row(Activity a, int list, int i) {
        return ((ListView) a.findViewById(list)).getChildAt(i);
    }

    static String cell(Activity a, int list, int i, int id) {
        // The title text is discarded; the call only forces the layout that row() depends on.
        text(a, R.id.txtPageTitle);
        return ((TextView) row(a, list, i).findViewById(id)).getText().toString();
    }

    /**
     * Passes i as both position and id, so the list's click listener sees the same index either
     * way.
     */
    static void tap(Activity a, int list, int i) {
        ((ListView) a.findViewById(list)).performItemClick(row(a, list, i), i, i);
    }

    /**
     * Sends eleven events 20 ms apart at y = 300: action 0 (down) at step 0, action 1 (up) at step
     * 10 and action 2 (move) between them, with x stepping linearly; from 100 to 400 this gives x
     * = 100, 130, ..., 400, then the looper idles so the pager settles.
     */
    static void swipe(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? 0 : i == 10 ? 1 : 2, from + (to - from) * i / 10, 300, 0));
        }
        TestSupport.idle();
    }

    // Reads the activated book from home: bookmark on page 1, highlight and note on sentence 2 of page 2.
    void readAndMark() {
        // The book must be activated, otherwise the read tile would not open the reader.
        TestSupport.activate(SampleBooks.BOOK1_ID);
        home.findViewById(R.id.lytReadWrapper).performClick();
        reader = TestSupport.next(home, ReadActivity.class);
        // Bookmarks page 1 before turning the page.
        reader.findViewById(R.id.btnBookmark).performClick();
        reader.findViewById(R.id.imgNextPage).performClick();
        TestSupport.idle();
        // The same Highlight object is saved first as a highlight with an empty note, then given
        // LONG as its note and saved again through addNote, so one highlight and one note exist
        // for sentence index 1, characters 8 to 20, of the second page.
        Highlight h = new Highlight();
        h.startIndex = 8;
        h.endIndex = 20;
        h.sentenceIndex = 1;
        h.text = LONG;
        h.note = "";
        BookPlayer.getInstance().addHighlight(h);
        h.note = LONG;
        BookPlayer.getInstance().addNote(h);
        // Returns to the first page, so a later jump to the saved row shows up as a change in
        // BookPlayer's page and segment.
        reader.findViewById(R.id.imgPrevPage).performClick();
        TestSupport.idle();
    }

    static void popup(int action) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(action).performClick();
        TestSupport.idle();
    }

    // Home TOC tile: TOC tab, not-activated book, tab buttons and swipes, details tab.
    @Test
    public void tocTileOpensTocTabTabsAndDetails() {
        // Opening from the TOC tile must select the TOC tab rather than details.
        home.findViewById(R.id.lytTOCWrapper).performClick();
        LocalBookDetailActivity d = TestSupport.next(home, LocalBookDetailActivity.class);
        assertEquals(d.getString(R.string.toc), text(d, R.id.txtPageTitle));
        assertTrue(d.findViewById(R.id.btnToc).isSelected());
        // Row 1 is a nested heading: it is indented by a right padding of 50 while the top row has
        // 0, and its page column shows "2".
        assertEquals("قصه‌های قدیم", cell(d, R.id.lstToc, 1, R.id.txtTocHeading));
        assertEquals("2", cell(d, R.id.lstToc, 1, R.id.txtPageNumber));
        assertEquals(50, row(d, R.id.lstToc, 1).findViewById(R.id.txtTocHeading).getPaddingRight());
        assertEquals(0, row(d, R.id.lstToc, 0).findViewById(R.id.txtTocHeading).getPaddingRight());
        assertEquals(4, ((ListView) d.findViewById(R.id.lstToc)).getCount());
        // The book is not activated in this test, so a row tap only shows a toast and the read
        // button is labelled activate and starts nothing.
        tap(d, R.id.lstToc, 0);
        assertEquals(d.getString(R.string.msg_not_activated), ShadowToast.getTextOfLatestToast());
        assertEquals(d.getString(R.string.activate), text(d, R.id.btnRead));
        d.findViewById(R.id.btnRead).performClick();
        assertNull(shadowOf(d).getNextStartedActivity());
        assertFalse(d.isFinishing());

        d.findViewById(R.id.btnBookInfo).performClick();
        assertEquals(d.getString(R.string.details), text(d, R.id.txtPageTitle));
        assertEquals("کتاب نمونه", text(d, R.id.txtBookName));
        assertEquals("نویسنده‌ی نمونه", text(d, R.id.txtAuthor));
        String meta = text(d, R.id.txtMeta);
        // Narrators, translator, production manager, studio and publisher all appear within the
        // one meta text view.
        for (String s : new String[] { "گوینده‌ی نخست ،گوینده‌ی دوم", "مترجم نمونه", "مدیر تولید نمونه", "استودیوی نمونه", "ناشر نمونه" })
            assertTrue(meta, meta.contains(s));
        // The path shown must match the path the DAO stored for the current email.
        assertEquals(BookDao.getBook(SampleBooks.BOOK1_ID, EmailPrefs.getEmail()).bookPath, text(d, R.id.txtPath));
        // assertSame requires the cover to be the very bitmap instance that BookContent.loadCover
        // returns.
        assertSame(BookContent.loadCover(SampleBooks.BOOK1_ID), ((BitmapDrawable) ((ImageView) d.findViewById(R.id.imgBookCover)).getDrawable()).getBitmap());
        // This book uses the audio-on icon; the child book in the last test expects audio-off.
        assertEquals(R.drawable.navigator_audio_on, icon(d));

        // Each 300 px rightward swipe moves one tab: from details to TOC, then on to bookmarks.
        swipe(d.findViewById(R.id.vpShopBookPager), 100, 400);
        assertEquals(d.getString(R.string.toc), text(d, R.id.txtPageTitle));
        swipe(d.findViewById(R.id.vpShopBookPager), 100, 400);
        assertTrue(d.findViewById(R.id.btnBookmark).isSelected());
        assertFalse(d.findViewById(R.id.btnToc).isSelected());
        // No bookmark was saved in this test, so the sibling empty-text view is visible.
        assertEquals(View.VISIBLE, ((View) d.findViewById(R.id.lstBookmarks).getParent()).findViewById(R.id.txtEmpty).getVisibility());
    }

    // Reader's info button: rows the reader saved; a tap returns to that reader at the row.
    @Test
    public void readerRowsListedAndTapReturnsToReader() {
        readAndMark();
        reader.findViewById(R.id.btnInfo).performClick();
        LocalBookDetailActivity d = TestSupport.next(reader, LocalBookDetailActivity.class);
        // The reader opens the detail screen for a result with request code 1; sent is kept so
        // that result can be delivered back.
        IntentForResult sent = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(1, sent.requestCode);
        // When opened from the reader, the screen starts on the details tab and the button reads
        // read_book instead of activate.
        assertEquals(d.getString(R.string.details), text(d, R.id.txtPageTitle));
        assertEquals(d.getString(R.string.read_book), text(d, R.id.btnRead));
        d.findViewById(R.id.btnBookmark).performClick();
        // The bookmark row shows page "1" and the page's first sentence as its heading.
        assertEquals("1", cell(d, R.id.lstBookmarks, 0, R.id.txtTocPage));
        assertEquals("کتاب‌ها دریچه‌ای به سوی جهان‌های تازه هستند.", cell(d, R.id.lstBookmarks, 0, R.id.txtTocHeading));
        d.findViewById(R.id.btnNote).performClick();
        assertEquals(LONG, cell(d, R.id.lstNotes, 0, R.id.txtText));
        d.findViewById(R.id.btnHighLight).performClick();
        // Highlights are cut to 50 characters plus " ..."; the page column shows "2", while
        // BookPlayer reports page index 1 for the same row.
        assertEquals(LONG.substring(0, 50) + " ...", cell(d, R.id.lstHighlights, 0, R.id.txtText));
        assertEquals("2", cell(d, R.id.lstHighlights, 0, R.id.txtPage));

        // From the reader, a tap finishes this screen with a result instead of starting a new
        // activity.
        tap(d, R.id.lstHighlights, 0);
        assertTrue(d.isFinishing());
        assertNull(shadowOf(d).getNextStartedActivity());
        // Robolectric does not route results by itself, so the detail screen's result code and
        // intent are handed to the reader here.
        shadowOf(reader).receiveResult(sent.intent, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        TestSupport.idle();
        // The reader moves to the highlight's page index 1 and its sentenceIndex 1.
        assertEquals(1, BookPlayer.getInstance().getPageIndex());
        assertEquals(1, BookPlayer.getInstance().getSegmentIndex());
    }

    // Opened from home, rows start a new reader; popup delete marks rows deleted, view opens them.
    @Test
    public void fromHomeRowsOpenNewReaderAndPopupDeletesOrViews() {
        readAndMark();
        // Opened from home rather than from the reader, so rows start a new ReadActivity instead
        // of finishing.
        home.findViewById(R.id.lytTOCWrapper).performClick();
        LocalBookDetailActivity d = TestSupport.next(home, LocalBookDetailActivity.class);
        tap(d, R.id.lstToc, 2);
        TestSupport.next(d, ReadActivity.class);
        // TOC row 2 leads to page index 3.
        assertEquals(3, BookPlayer.getInstance().getPageIndex());

        d.findViewById(R.id.btnBookmark).performClick();
        // A long click opens a popup; popup() then clicks an action view inside the latest popup
        // window.
        row(d, R.id.lstBookmarks, 0).performLongClick();
        popup(R.id.txtDelete);
        assertEquals(0, ((ListView) d.findViewById(R.id.lstBookmarks)).getCount());
        assertEquals(View.VISIBLE, ((View) d.findViewById(R.id.lstBookmarks).getParent()).findViewById(R.id.txtEmpty).getVisibility());
        // Deletion is soft: the row leaves the list and the empty view shows, but the DAO still
        // returns it, with action 1.
        assertEquals(1, ((BookRecord) BookmarkDao.getBookmarks(SampleBooks.BOOK1_ID).get(0)).action);

        d.findViewById(R.id.btnHighLight).performClick();
        // Called only for its layout pass, so row 0 of the highlight list exists.
        cell(d, R.id.lstHighlights, 0, R.id.txtPage);
        row(d, R.id.lstHighlights, 0).performLongClick();
        // The view action starts a reader at the highlight's page 1, segment 1.
        popup(R.id.txtView);
        TestSupport.next(d, ReadActivity.class);
        assertEquals(1, BookPlayer.getInstance().getPageIndex());
        assertEquals(1, BookPlayer.getInstance().getSegmentIndex());
        row(d, R.id.lstHighlights, 0).performLongClick();
        // Deleting the highlight removes it from the DAO, while the note saved from the same
        // Highlight object stays.
        popup(R.id.btnDelete);
        assertEquals(0, ((ListView) d.findViewById(R.id.lstHighlights)).getCount());
        assertEquals(0, AnnotationDao.getHighlights(SampleBooks.BOOK1_ID).size());
        assertEquals(1, AnnotationDao.getNotes(SampleBooks.BOOK1_ID).size());

        // The book is activated here, so the read button starts ReadActivity.
        d.findViewById(R.id.btnRead).performClick();
        TestSupport.next(d, ReadActivity.class);
    }

    // A child book: credits only when present, TOC and read button open StoryActivity.
    @Test
    public void childBookShowsPresentCreditsAndOpensStory() {
        TestSupport.activate(SampleBooks.ABOUT_ID).openBookDetail(home, 4);
        LocalBookDetailActivity d = TestSupport.next(home, LocalBookDetailActivity.class);
        // The child book lists only the credits it has: its narrator and publisher.
        String meta = text(d, R.id.txtMeta);
        assertTrue(meta.contains("گوینده‌ی نمونه") && meta.contains("ناشر نمونه"));
        assertEquals(R.drawable.navigator_audio_off, icon(d));
        // Labels for absent credits must not appear at all, not even with an empty value.
        for (int label : new int[] { R.string.translator, R.string.production_manager, R.string.studios })
            assertFalse(meta, meta.contains(d.getString(label)));
        d.findViewById(R.id.btnToc).performClick();
        tap(d, R.id.lstToc, 0);
        // For this book, both a TOC row and the read button start StoryActivity instead of
        // ReadActivity.
        assertEquals(StoryActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        d.findViewById(R.id.btnRead).performClick();
        assertEquals(StoryActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }
}
