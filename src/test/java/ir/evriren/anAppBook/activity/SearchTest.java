/*
 * Exercises the search screen opened from the reader on the first sample book. setUp walks through
 * home, reader and search in order, so each next() finds the activity that the previous click
 * started. type() fills the box and presses the search button. rows() renders every adapter row as
 * a "text|page" line. state() joins the progress label, whether the wait panel is visible and
 * whether the button shows the cancel icon. The search runs as posted work: tests check the
 * running state right after type() and the finished state after idling the looper.
 */
package ir.evriren.anAppBook.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ir.evriren.TestSupport;
import ir.evriren.anAppBook.main.AppSettings;
import ir.evriren.data.BookPlayer;
import ir.evriren.reading.model.HighlightSpan;
import ir.evriren.testdata.SampleBooks;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    ReadActivity read;
    SearchActivity search;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        NormalHomeActivity home = TestSupport.startHome();
        TestSupport.activate(SampleBooks.BOOK1_ID);
        home.findViewById(R.id.lytReadWrapper).performClick();
        read = TestSupport.next(home, ReadActivity.class);
        read.findViewById(R.id.btnShowSearch).performClick();
        search = TestSupport.next(read, SearchActivity.class);
    }

    void type(String word) {
        ((EditText) search.findViewById(R.id.edtSearch)).setText(word);
        search.findViewById(R.id.btnSearch).performClick();
    }

    String rows() {
        ListView list = search.findViewById(R.id.lstResult);
        String s = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            s += ((TextView) row.findViewById(R.id.txtText)).getText() + "|" + ((TextView) row.findViewById(R.id.txtPage)).getText() + "\n";
        }
        return s;
    }

    String state() {
        ImageView button = search.findViewById(R.id.btnSearch);
        return ((TextView) search.findViewById(R.id.txtProgress)).getText() + " wait " + (search.findViewById(R.id.panelWait).getVisibility() == View.VISIBLE)
                + " cancel " + (shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.cancel);
    }

    @Test
    public void searchListsHitsAndOpensTheReaderPaintingThem() {
        type("قصه");
        // Right after the click no search work has run: progress reads 0 %, the wait panel shows
        // and the button has become cancel.
        assertEquals("0 % wait true cancel true", state());
        TestSupport.idle();
        assertEquals("100 % wait false cancel false", state());
        // Long sentences are cut and end in " ..."; page labels are one based.
        assertEquals("در روزگاران قدیم مردم قصه‌ها را سینه به سینه نقل م ...|صفحه 2\n"
                + "پدربزرگ‌ها شب‌ها کنار آتش برای کودکان قصه می‌گفتند ...|صفحه 2\n"
                + "این قصه‌ها پر از پند و حکمت بودند.|صفحه 2\n", rows());

        // Row 1 is the second hit, which opens the reader at page index 1, sentence 1.
        shadowOf((ListView) search.findViewById(R.id.lstResult)).performItemClick(1);
        ReadActivity hit = TestSupport.next(search, ReadActivity.class);
        assertEquals(1, BookPlayer.getInstance().getPageIndex());
        assertEquals(1, BookPlayer.getInstance().getSegmentIndex());
        final int yellow = AppSettings.getInstance().getYellowHighlight();
        final List<Float> marks = new ArrayList<>();
        final List<String> painted = new ArrayList<>();
        ((ViewGroup) hit.findViewById(R.id.svMain)).getChildAt(0).draw(new Canvas(Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRoundRect(RectF r, float rx, float ry, Paint p) {
                if (p.getColor() == yellow) marks.add(r.left);
            }

            @Override
            public void drawText(String text, float x, float y, Paint p) {
                if (marks.contains(x)) painted.add(text);
            }
        });
        // Highlights cover whole word elements, so a hit inside a longer word paints that entire
        // word.
        assertEquals("[قصه‌ها, قصه, قصه‌ها]", painted.toString());
    }

    @Test
    public void shortWordsAreRefusedAndHitsKeepTheirWordOffsets() {
        type("قص");
        // A two-letter query is refused with a toast, and no search starts.
        assertEquals(search.getString(R.string.msg_minimum_of_characters_in_search), ShadowToast.getTextOfLatestToast());
        // The progress text is stripped before comparing; only the wait panel and cancel icon must
        // be off.
        assertEquals(" wait false cancel false", state().replaceFirst("^\\S* %", ""));

        ((EditText) search.findViewById(R.id.edtSearch)).setText("سینه");
        // Enter in the box starts a search just as the button does.
        search.findViewById(R.id.edtSearch).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestSupport.idle();
        String spans = "";
        for (Object o : SearchActivity.getResults()) {
            HighlightSpan s = (HighlightSpan) o;
            spans += s.pageIndex + "/" + s.segmentIndex + "@" + s.getStartOffset() + "+" + s.getLength() + " ";
        }
        // Each span reads page/segment@start+length, counted in words. The two hits are in page
        // index 1, sentence 0, at word 6 and word 8 of that sentence.
        assertEquals("1/0@6+1 1/0@8+1 ", spans);

        type("سینه نقل");
        TestSupport.idle();
        HighlightSpan phrase = (HighlightSpan) SearchActivity.getResults().get(0);
        // The two-word phrase gives one hit at word 8 with length 2, because only the second
        // occurrence of the first word is followed by the second.
        assertEquals("1 8 2", SearchActivity.getResults().size() + " " + phrase.getStartOffset() + " " + phrase.getLength());

        type("کتاب");
        TestSupport.idle();
        // The regex checks only the page column, two hits on page 1 and one on page 5; the actual
        // rows serve as the failure message.
        assertTrue(rows(), rows().matches("[^|]*\\|صفحه 1\n[^|]*\\|صفحه 1\n[^|]*\\|صفحه 5\n"));

        type("ناموجود");
        TestSupport.idle();
        assertEquals("", rows());
        // With no hits the list is empty and the empty label is shown.
        assertEquals(View.VISIBLE, search.findViewById(R.id.txtEmpty).getVisibility());
    }

    @Test
    public void cancelKeepsTheHitsSoFarAndBackLeaves() {
        type("کتاب");
        // Runs main-looper tasks one at a time, at most nine, until progress leaves 0 %. At 20 %
        // one of the five pages has been searched.
        for (int i = 0; i < 9 && state().startsWith("0 %"); i++) ShadowLooper.runMainLooperOneTask();
        assertEquals("20 % wait true cancel true", state());
        // The same button now cancels the search; the two hits from the first page stay listed.
        search.findViewById(R.id.btnSearch).performClick();
        TestSupport.idle();
        assertEquals("20 % wait false cancel false", state());
        assertEquals(2, rows().split("\n").length);

        search.onBackPressed();
        assertTrue(search.isFinishing());
    }
}
