/*
 * Tests the hint tours shown over the home, reader and story screens. The HintOverlay is taken as
 * the first child of the content frame. walk taps its top layer step by step and checks that each
 * hint frame matches the target view's window position and size and shows the expected text. TOP
 * and AUDIO are flat arrays of view-id and string-id pairs that are joined to form a whole tour.
 * The tests also check that the home tour shows only once, that back closes a tour without
 * finishing the activity, and that replaying a tour through the guide button pauses audio and
 * resumes it when the tour ends.
 */
package ir.evriren.anAppBook.util;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.evriren.TestSupport;
import ir.evriren.anAppBook.activity.NormalHomeActivity;
import ir.evriren.anAppBook.activity.ReadActivity;
import ir.evriren.anAppBook.activity.StoryActivity;
import ir.evriren.anAppBook.main.AppSettings;
import ir.evriren.data.AudioManager;
import ir.evriren.testdata.SampleBooks;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TourTest {
    /**
     * Even indices hold the target view id and odd indices the string id of its hint; these steps
     * are shared by the audio and text-only reader tours.
     */
    static final int[] TOP = {R.id.btnBookmark, R.string.help_bookmark, R.id.btnShowSearch, R.string.help_search_in_book,
            R.id.btnGuide, R.string.help_guide_review, R.id.btnInfo, R.string.help_book_specification_operation,
            R.id.btnConfigRead, R.string.help_display_settings, R.id.sbPageNavigation, R.string.help_page_navigation,
            R.id.imgUndo, R.string.help_page_navigation_back};
    /**
     * Audio-control steps that appear only for a book with sound.
     */
    static final int[] AUDIO = {R.id.imgAudio, R.string.help_sound_volume, R.id.imgPlayPause, R.string.help_play_puase,
            R.id.imgNextSentence, R.string.next_sentence, R.id.imgNextPage, R.string.next_page,
            R.id.imgPrevSentence, R.string.previous_sentence, R.id.imgPrevPage, R.string.previous_page, R.id.imgSync, R.string.sync_sound_with_text};

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    static HintOverlay overlay(Activity a) {
        // Assumes the overlay was added as the first child of the activity's content frame.
        return (HintOverlay) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    static boolean playing() {
        return AudioManager.getInstance().isPlaying();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestSupport.idle();
    }

    /** Taps the shown layer; each next hint must sit over view ids[i] with text ids[i+1]; the last tap ends the tour. */
    static void walk(Activity a, int[]... parts) {
        HintOverlay o = overlay(a);
        assertEquals(2, o.getChildCount());
        // Joins the parts in order into one flat array; e.g. TOP (14 ints) plus AUDIO (14 ints)
        // gives 28 ints, that is 14 steps.
        int[] ids = new int[0];
        for (int[] p : parts) {
            ids = java.util.Arrays.copyOf(ids, ids.length + p.length);
            System.arraycopy(p, 0, ids, ids.length - p.length, p.length);
        }
        // Takes ids.length / 2 + 1 taps: the first tap leaves the opening layer, and the extra tap
        // at i == ids.length ends the tour, e.g. 15 taps for TOP plus AUDIO.
        for (int i = 0; i <= ids.length; i += 2) {
            o.getChildAt(1).performClick();
            TestSupport.idle();
            if (i == ids.length)
                break;
            assertEquals(2, o.getChildCount());
            View t = a.findViewById(ids[i]), h = o.getChildAt(1).findViewById(12345678);
            int[] p = new int[2], q = new int[2];
            t.getLocationInWindow(p);
            h.getLocationInWindow(q);
            // Equal window positions mean the hint frame sits exactly over the target; the message
            // names the step number.
            assertArrayEquals("step " + i / 2, p, q);
            assertEquals(t.getWidth() + "x" + t.getHeight(), h.getWidth() + "x" + h.getHeight());
            // The target must be shown and have a width, so a match cannot come from an empty or
            // hidden view.
            assertTrue(t.getWidth() > 0 && t.isShown());
            assertEquals(a.getString(ids[i + 1]), ((TextView) o.getChildAt(1).findViewById(R.id.hintTextView)).getText().toString());
        }
        assertFalse(o.isShowing());
    }

    @Test
    public void homeTourShowsOnceAndBackClosesIt() {
        NormalHomeActivity home = TestSupport.startHome();
        // The welcome text is on screen before the first tap.
        assertEquals(home.getString(R.string.help_welcome_avaabook), ((TextView) home.findViewById(R.id.hint_info_text)).getText().toString());
        walk(home, new int[] {R.id.lytBook, R.string.details, R.id.lytReadWrapper, R.string.help_dashboard_local_library,
                R.id.lytTOCWrapper, R.string.help_book_specification_operation, R.id.lytAboutBookWrapper, R.string.help_dashboard_add_books,
                R.id.lytAboutUsWrapper, R.string.help_dashboard_support_us});
        // A second start does not show the tour again, so the finished state is remembered.
        assertFalse(overlay(TestSupport.startHome()).isShowing());

        // Clearing AppSettings preferences brings the tour back, so that is where the remembered
        // state lives.
        AppSettings.getInstance().getPreferences().edit().clear().commit();
        home = TestSupport.startHome();
        overlay(home).getChildAt(1).performClick();
        TestSupport.idle();
        // Back during the tour closes the overlay but leaves the activity open.
        home.onBackPressed();
        TestSupport.idle();
        assertFalse(overlay(home).isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void readerTourWithAudioPausesAndResumes() {
        NormalHomeActivity home = TestSupport.startHome();
        TestSupport.activate(SampleBooks.BOOK1_ID);
        click(home, R.id.lytReadWrapper);
        ReadActivity r = TestSupport.next(home, ReadActivity.class);
        walk(r, TOP, AUDIO);
        // Audio plays once the tour ends, and the action bar is still visible.
        assertTrue(playing());
        assertEquals(View.VISIBLE, r.findViewById(R.id.lytActionBar).getVisibility());
        click(r, R.id.imgNextPage);
        assertFalse(overlay(r).isShowing());

        // The guide button replays the tour and pauses playback until it ends; afterwards the
        // action bar is gone.
        click(r, R.id.btnGuide);
        assertFalse(playing());
        walk(r, TOP, AUDIO);
        assertTrue(playing());
        assertEquals(View.GONE, r.findViewById(R.id.lytActionBar).getVisibility());

        click(r, R.id.btnGuide);
        assertFalse(playing());
        // Back in the middle of a replayed tour closes it and resumes playback without finishing
        // the reader.
        r.onBackPressed();
        TestSupport.idle();
        assertFalse(overlay(r).isShowing());
        assertTrue(playing());
        assertFalse(r.isFinishing());
    }

    @Test
    public void readerTourWithoutAudio() throws Exception {
        NormalHomeActivity home = TestSupport.startHome();
        // A text-only book, so the tour skips the audio steps and ends on the two page buttons.
        TestSupport.textBook().openBook(home);
        ReadActivity r = TestSupport.next(home, ReadActivity.class);
        int[] end = {R.id.imgNextPage, R.string.next_page, R.id.imgPrevPage, R.string.previous_page};
        walk(r, TOP, end);
        assertEquals(View.VISIBLE, r.findViewById(R.id.lytActionBar).getVisibility());
        click(r, R.id.btnGuide);
        walk(r, TOP, end);
        assertEquals(View.GONE, r.findViewById(R.id.lytActionBar).getVisibility());
    }

    @Test
    public void storyTourPausesAndResumes() {
        NormalHomeActivity home = TestSupport.startHome();
        TestSupport.activate(SampleBooks.ABOUT_ID);
        click(home, R.id.lytAboutBookWrapper);
        StoryActivity s = TestSupport.next(home, StoryActivity.class);
        // The story tour has a home step and lacks the search, sync and sentence steps of the
        // reader tour.
        int[] story = {R.id.btnBookmark, R.string.help_bookmark, R.id.btnHome, R.string.home,
                R.id.btnGuide, R.string.help_guide_review, R.id.btnInfo, R.string.help_book_specification_operation,
                R.id.btnConfigRead, R.string.help_display_settings, R.id.sbPageNavigation, R.string.help_page_navigation,
                R.id.imgUndo, R.string.help_page_navigation_back, R.id.imgAudio, R.string.help_sound_volume,
                R.id.imgPlayPause, R.string.help_play_puase, R.id.imgNextPage, R.string.next_page, R.id.imgPrevPage, R.string.previous_page};
        walk(s, story);
        assertTrue(playing());
        click(s, R.id.imgNextPage);
        assertFalse(overlay(s).isShowing());
        // Replaying the tour pauses playback; it resumes when the walk ends, and the action bar is
        // then hidden.
        click(s, R.id.btnGuide);
        assertFalse(playing());
        walk(s, story);
        assertTrue(playing());
        assertEquals(View.GONE, s.findViewById(R.id.lytActionBar).getVisibility());
    }
}
