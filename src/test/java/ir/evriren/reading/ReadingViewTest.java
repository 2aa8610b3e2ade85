/*
 * Robolectric tests of ReadingView, the page view inside the reader's scroll view, on page 0 of
 * the sample book unless stated otherwise. The private fields pageModel and selection are read by
 * reflection. Touches are given in page coordinates and shifted by the scroll offset, and NATIVE
 * graphics mode lets the tests draw the view into a bitmap and check real pixels. The tests cover
 * long-press selection, dragging handles, highlights and notes saved through AnnotationDao
 * (checked again after a reset and reopen), footnote markers, images, and a view left behind by a
 * page reload.
 */
package ir.evriren.reading;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import ir.evriren.TestSupport;
import ir.evriren.anAppBook.activity.NormalHomeActivity;
import ir.evriren.anAppBook.activity.ReadActivity;
import ir.evriren.anAppBook.data.AnnotationDao;
import ir.evriren.anAppBook.main.AppSettings;
import ir.evriren.anAppBook.model.Annotation;
import ir.evriren.anAppBook.util.HintOverlay;
import ir.evriren.anAppBook.widget.ImageElement;
import ir.evriren.anAppBook.widget.PageElement;
import ir.evriren.anAppBook.widget.PageModel;
import ir.evriren.data.BookPlayer;
import ir.evriren.testdata.SampleBooks;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadingViewTest {
    static final String ID = SampleBooks.BOOK1_ID;
    ReadActivity read;
    ReadingView view;
    PageModel page;

    @Before
    public void setUp() throws Exception {
        // Each test opens the reader itself, because two of them reset and reopen partway through.
        TestSupport.reset();
    }

    void open() throws Exception {
        NormalHomeActivity home = TestSupport.startHome();
        TestSupport.activate(ID);
        HintOverlay.checkAndMarkShown(ReadActivity.class.getName());
        home.findViewById(R.id.lytReadWrapper).performClick();
        read = TestSupport.next(home, ReadActivity.class);
        bind();
    }

    /**
     * Must be called again whenever the reader builds a new ReadingView (a page turn,
     * refreshPage); until then view and page still point at the old one.
     */
    void bind() throws Exception {
        view = (ReadingView) ((ViewGroup) read.findViewById(R.id.svMain)).getChildAt(0);
        page = (PageModel) field("pageModel");
    }

    Object field(String name) throws Exception {
        Field f = ReadingView.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(view);
    }

    TextSelection sel() throws Exception {
        return (TextSelection) field("selection");
    }

    /**
     * The tests treat element i as word i, so selection indices line up with element numbers.
     */
    PageElement word(int i) {
        return page.getElements().get(i);
    }

    /**
     * y minus the scroll view's scrollY turns a page position into one inside the scroll view, so
     * a scrolled page is still hit where asked.
     */
    void touch(int action, float x, float y) {
        View sv = read.findViewById(R.id.svMain);
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y - sv.getScrollY(), 0);
        sv.dispatchTouchEvent(e);
        TestSupport.idle();
    }

    /**
     * 1000 ms of looper time between down and up passes the long-press delay, so this counts as a
     * long press and not as a tap.
     */
    void longPress(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    void longPress(PageElement w) {
        longPress((w.getLeft() + w.getRight()) / 2, (w.getTop() + w.getBottom()) / 2);
    }

    /**
     * to holds x, y pairs; each pair becomes one move and the finger lifts at the last pair, so at
     * least one pair is needed.
     */
    void drag(RectF handle, float... to) {
        touch(MotionEvent.ACTION_DOWN, handle.centerX(), handle.centerY());
        for (int i = 0; i < to.length; i += 2) touch(MotionEvent.ACTION_MOVE, to[i], to[i + 1]);
        touch(MotionEvent.ACTION_UP, to[to.length - 2], to[to.length - 1]);
    }

    /**
     * Drop point for a handle dragged to word w: the word's centre shifted by 0.7 × 50 dp, up for
     * a start handle and down for an end handle; e.g. if dpToPx(50) is 50, the shift is 35 px.
     */
    float[] at(PageElement w, boolean start) {
        float h = ir.evriren.anAppBook.main.PlayerApp.dpToPx(50) * 0.7f;
        return new float[]{(w.getLeft() + w.getRight()) / 2, (w.getTop() + w.getBottom()) / 2 + (start ? -h : h)};
    }

    /**
     * The popup must be showing before the tap and must be closed after it.
     */
    void tapPopup(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
        assertFalse(popup.isShowing());
    }

    Bitmap shot() {
        Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bm));
        return bm;
    }

    /**
     * Samples the pixel at the word's horizontal centre, 10 px below its bottom, and expects the
     * colour alpha-blended over the background in blue, green and red, each within 3; alpha is not
     * checked. E.g. a colour channel of 0 at alpha 128 over a background channel of 255 gives (0 ×
     * 128 + 255 × 127) / 255 = 127.
     */
    void assertMarked(Bitmap bm, int colour, PageElement w) {
        int bg = AppSettings.getInstance().getBackgroundColor(), a = colour >>> 24;
        int p = bm.getPixel((int) (w.getLeft() + w.getRight()) / 2, (int) w.getBottom() + 10);
        for (int s = 0; s < 24; s += 8)
            assertEquals(((colour >> s & 255) * a + (bg >> s & 255) * (255 - a)) / 255, p >> s & 255, 3);
    }

    /**
     * True if any pixel in r exactly matches pixel (12, 12) of the decoded drawable; top is
     * clamped to 0 because getPixel throws on a negative y, while left and right are used as
     * given.
     */
    boolean shows(Bitmap bm, RectF r, int drawable) {
        int c = BitmapFactory.decodeResource(view.getResources(), drawable).getPixel(12, 12);
        for (int x = (int) r.left; x < r.right; x++)
            for (int y = (int) Math.max(0, r.top); y < r.bottom; y++)
                if (bm.getPixel(x, y) == c) return true;
        return false;
    }

    /**
     * A highlight saves type 1 and a note saves type 0, as the tests below show; every row checked
     * here lies on page 0.
     */
    void assertRow(Object row, int type, int start, int end, int sentence, String text, String note) {
        Annotation a = (Annotation) row;
        assertEquals(type, a.type);
        assertEquals(0, a.page);
        assertEquals(start, a.annotStart);
        assertEquals(end, a.annotEnd);
        assertEquals(sentence, a.sentence);
        assertEquals(text, a.selectionText);
        assertEquals(note, a.annotText);
    }

    // Long press selects the sentence; the popup's highlight saves it, drawn red now and after a restart.
    @Test
    public void longPressSelectsSentenceAndHighlightIsSavedAndShownLater() throws Exception {
        open();
        longPress(word(8));
        // Word 8 lies in sentence 1, which spans elements 7 to 13.
        assertEquals(7, sel().getStartIndex());
        assertEquals(13, sel().getEndIndex());
        Bitmap bm = shot();
        assertMarked(bm, AppSettings.getInstance().getBlueHighlight(), word(8));
        assertTrue(shows(bm, sel().getStartHandle().getBounds(), R.drawable.anchor_up));
        assertTrue(shows(bm, sel().getEndHandle().getBounds(), R.drawable.anchor_down));
        tapPopup(R.id.txtHighlight);
        List rows = AnnotationDao.getAnnotations(ID);
        assertEquals(1, rows.size());
        // The row stores sentence 1 and the whole text of segment 1.
        assertRow(rows.get(0), 1, 7, 13, 1, page.getSegment(1).getText(), "");
        assertMarked(shot(), AppSettings.getInstance().getRedHighlight(), word(8));

        // After a reset and reopen, the red mark can only come from the stored row.
        TestSupport.reset();
        open();
        assertMarked(shot(), AppSettings.getInstance().getRedHighlight(), word(8));
    }

    // The note dialog refuses an empty note, saves a written one (drawn, kept), and cancel saves nothing.
    @Test
    public void noteDialogRefusesEmptySavesAndCancels() throws Exception {
        open();
        longPress(word(15));
        tapPopup(R.id.txtNote);
        Dialog d = ShadowDialog.getLatestDialog();
        // Sending an empty note shows msg_put_note and keeps the dialog open.
        d.findViewById(R.id.btnSend).performClick();
        assertEquals(read.getString(R.string.msg_put_note), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.edtComment)).setText("یادداشت من");
        d.findViewById(R.id.btnSend).performClick();
        assertFalse(d.isShowing());
        List rows = AnnotationDao.getAnnotations(ID);
        assertEquals(1, rows.size());
        // Word 15 gives sentence 2, elements 14 to 21, with the typed text as the note.
        assertRow(rows.get(0), 0, 14, 21, 2, page.getSegment(2).getText(), "یادداشت من");
        assertMarked(shot(), AppSettings.getInstance().getMagentaHighlight(), word(15));

        // A note on a second selection is cancelled, so there is still one row.
        longPress(word(8));
        tapPopup(R.id.btnNote);
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edtComment)).setText("x");
        d.findViewById(R.id.btnCancel).performClick();
        assertFalse(d.isShowing());
        assertEquals(1, AnnotationDao.getAnnotations(ID).size());

        TestSupport.reset();
        open();
        assertMarked(shot(), AppSettings.getInstance().getMagentaHighlight(), word(15));
    }

    // The marker is drawn by its word; a tap within 24 dp of the word opens the footnote, one beyond does not.
    @Test
    public void footnoteMarkerOpensItsDialogWithinItsHitArea() throws Exception {
        open();
        PageElement w = word(1);
        // The first footnote belongs to element 1; its marker icon is looked for in the 30 px
        // square above and left of the word.
        assertSame(w, page.getNoteMarkers().get(0).element);
        assertTrue(shows(shot(), new RectF(w.getLeft() - 30, w.getTop() - 30, w.getLeft(), w.getTop()), R.drawable.fnitem_right));
        // m is the hit margin: 1 px beyond it, below left, leaves the latest dialog unchanged,
        // while exactly m above left opens the footnote.
        float m = ir.evriren.anAppBook.main.PlayerApp.dpToPx(24);
        Dialog before = ShadowDialog.getLatestDialog();
        touch(MotionEvent.ACTION_DOWN, w.getLeft() - m - 1, w.getBottom() + m + 1);
        touch(MotionEvent.ACTION_UP, w.getLeft() - m - 1, w.getBottom() + m + 1);
        assertSame(before, ShadowDialog.getLatestDialog());
        touch(MotionEvent.ACTION_DOWN, w.getLeft() - m, w.getTop() - m);
        touch(MotionEvent.ACTION_UP, w.getLeft() - m, w.getTop() - m);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("دریچه: پنجره‌ی کوچک.", ((TextView) d.findViewById(R.id.txtFootnote)).getText().toString());
        d.findViewById(R.id.btnCancel).performClick();
        assertFalse(d.isShowing());
    }

    // On page 3, a long press on the image hands its PNG to an image viewer.
    @Test
    public void longPressOnImageSendsItToAViewer() throws Exception {
        open();
        // Two page turns reach page index 2, which SampleBooks gives the image, and bind then
        // picks up the new view.
        read.findViewById(R.id.imgNextPage).performClick();
        TestSupport.idle();
        read.findViewById(R.id.imgNextPage).performClick();
        TestSupport.idle();
        bind();
        float y = 0;
        while (y < page.getContentHeight() && !(page.hitTest(160, y) instanceof ImageElement)) y += 10;
        read.findViewById(R.id.svMain).scrollTo(0, (int) y - 100);
        longPress(160, y);
        // The image goes out as a content URI with read permission, and the bytes behind it must
        // decode as a bitmap.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("image/*", i.getType());
        assertEquals("content", i.getData().getScheme());
        assertTrue((i.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        byte[] png = read.getContentResolver().openInputStream(i.getData()).readAllBytes();
        assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.length));
    }

    // A page reload resets the old view: drawn or touched again, it paints no page and does not fail.
    @Test
    public void resetViewIsDrawnAndTouchedWithoutItsPage() throws Exception {
        open();
        longPress(word(8));
        tapPopup(R.id.btnHighlight);
        ReadingView old = view;
        // refreshPage builds a new ReadingView; the old one keeps its size and is drawn by hand
        // below.
        BookPlayer.getInstance().refreshPage();
        bind();
        assertNotSame(old, view);
        Bitmap bm = Bitmap.createBitmap(old.getWidth(), old.getHeight(), Bitmap.Config.ARGB_8888);
        old.draw(new Canvas(bm));
        // Where the new view would paint the red highlight, the old one shows plain background;
        // the touch that follows passes as long as it does not throw.
        assertEquals(AppSettings.getInstance().getBackgroundColor(), bm.getPixel((int) word(8).getLeft(), (int) word(8).getBottom()));
        old.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, word(8).getLeft(), word(8).getTop(), 0));
    }

    // Handles move their end; crossing swaps the ends and the finger keeps the other one; a highlight keeps 100 chars.
    @Test
    public void handlesMoveTheEndsAndSwapWhenCrossed() throws Exception {
        open();
        longPress(word(8));
        // Dragging the end handle to word 19 leaves the start at 7.
        drag(sel().getEndHandle().getBounds(), at(word(19), false));
        assertEquals(7, sel().getStartIndex());
        assertEquals(19, sel().getEndIndex());
        float[] past = at(word(21), true), back = at(word(20), false);
        // The start handle is dragged past the end at 19 to word 21, so the ends swap to 19–21 and
        // the finger holds the end, which it then moves back to word 20.
        drag(sel().getStartHandle().getBounds(), past[0], past[1], back[0], back[1]);
        assertEquals(19, sel().getStartIndex());
        assertEquals(20, sel().getEndIndex());
        drag(sel().getStartHandle().getBounds(), at(word(0), true));
        assertEquals(0, sel().getStartIndex());
        tapPopup(R.id.btnHighlight);
        // The row takes sentence 0, where the selection starts, and only the first 100 characters
        // of the selected text.
        assertRow(AnnotationDao.getHighlights(ID).get(0), 1, 0, 20, 0, page.getSelectedText(0, 20).substring(0, 100), "");
    }
}
