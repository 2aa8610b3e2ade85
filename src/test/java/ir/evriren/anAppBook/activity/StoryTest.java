/*
 * Covers the child-book story reader, its home tile and the separate story home screen. The tests
 * share the AudioManager and BookPlayer singletons, which setUp resets before each test. The
 * helpers read the page indexer, identify icons by the resource their drawable was created from,
 * send raw touches and idle after clicks. The story opens with audio playing, so page taps go
 * through tapPaused.
 */
package ir.evriren.anAppBook.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ir.evriren.TestSupport;
import ir.evriren.anAppBook.data.BookDao;
import ir.evriren.anAppBook.main.AppSettings;
import ir.evriren.anAppBook.model.LocalBook;
import ir.evriren.anAppBook.util.EmailPrefs;
import ir.evriren.data.AudioManager;
import ir.evriren.testdata.SampleBooks;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StoryTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private static String idx(StoryActivity s) {
        return ((TextView) s.findViewById(R.id.txtPageIndexer)).getText().toString();
    }

    private static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static void touch(View v, int action, float x) {
        // Event times are 0 and y is fixed at 10 inside the view; callers choose the action and x.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    private static void click(View v) {
        v.performClick();
        TestSupport.idle();
    }

    /** A tap on the page at x, with the audio paused first (while it plays, every tap shows the controls). */
    private static void tapPaused(StoryActivity s, float x) {
        if (AudioManager.getInstance().isPlaying())
            click(s.playPauseButton);
        touch(s.storyView, MotionEvent.ACTION_DOWN, x);
        touch(s.storyView, MotionEvent.ACTION_UP, x);
        TestSupport.idle();
    }

    // The tile opens the child book in the landscape, full-screen story reader at its stored page.
    @Test
    public void aboutTileOpensStoryAtStoredPage() {
        NormalHomeActivity home = TestSupport.startHome();
        LocalBook book = TestSupport.activate(SampleBooks.ABOUT_ID);
        // Stored index 1 is the last of two pages, so the indexer must show "2 / 2".
        book.lastPageIndex = 1;
        BookDao.updateBook(book);
        home.aboutBookWrapper.performClick();
        StoryActivity story = TestSupport.next(home, StoryActivity.class);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, story.getRequestedOrientation());
        assertTrue((story.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("2 / 2", idx(story));
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        story.storyView.draw(canvas);
        StringBuilder drawn = new StringBuilder();
        // Joins every drawn text run with single spaces into one string.
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++)
            drawn.append(i > 0 ? " " : "").append(shadowOf(canvas).getDrawnTextEvent(i).text);
        assertEquals("از همراهی شما سپاسگزاریم.", drawn.toString());

        // Once its book has a key, the read tile still opens the normal reader, so the two tiles
        // start different screens.
        TestSupport.activate(SampleBooks.BOOK1_ID);
        home.readWrapper.performClick();
        assertEquals(ReadActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    // Buttons, edge taps, seek bar and undo turn pages; controls, bookmark, play/pause, mute, progress, exits.
    @Test
    public void storyControls() throws Exception {
        NormalHomeActivity home = TestSupport.startHome();
        TestSupport.activate(SampleBooks.ABOUT_ID);
        home.aboutBookWrapper.performClick();
        // The controller is kept so that the screen can be paused at the end of the test.
        ActivityController<StoryActivity> c = Robolectric.buildActivity(StoryActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        StoryActivity story = c.get();
        TestSupport.idle();
        story.onBackPressed();
        TestSupport.idle();
        // Audio is playing once the screen is up, and the back press just before does not stop it.
        assertTrue(AudioManager.getInstance().isPlaying());
        assertEquals(R.drawable.navigator_pause, icon(story.playPauseButton));
        click(story.playPauseButton);
        assertFalse(AudioManager.getInstance().isPlaying());
        assertEquals(R.drawable.navigator_play, icon(story.playPauseButton));

        assertFalse(story.prevPageButton.isEnabled());
        click(story.nextPageButton);
        assertEquals("2 / 2", idx(story));
        assertFalse(story.nextPageButton.isEnabled());
        click(story.prevPageButton);
        assertEquals("1 / 2", idx(story));
        // With audio paused, a right-edge tap goes forward and a left-edge tap goes back.
        tapPaused(story, story.storyView.getWidth() - 5);
        assertEquals("2 / 2", idx(story));
        tapPaused(story, 5);
        assertEquals("1 / 2", idx(story));

        tapPaused(story, story.storyView.getWidth() / 2);
        assertEquals(View.VISIBLE, story.findViewById(R.id.lytActionBar).getVisibility());
        View seek = story.pageSeekBar;
        // Pressing at the bar's right end already moves the label to "2 / 2". After the release
        // and idling, the player is on index 1.
        touch(seek, MotionEvent.ACTION_DOWN, seek.getWidth() - 1);
        assertEquals("2 / 2", idx(story));
        touch(seek, MotionEvent.ACTION_UP, seek.getWidth() - 1);
        TestSupport.idle();
        assertEquals(1, ir.evriren.data.BookPlayer.getInstance().getPageIndex());
        // Undo returns to the page held before the seek.
        click(story.undoButton);
        assertEquals("1 / 2", idx(story));

        click(story.bookmarkButton);
        assertEquals(R.drawable.bookmark_light, icon(story.bookmarkButton));
        click(story.bookmarkButton);
        assertEquals(R.drawable.bookmark, icon(story.bookmarkButton));
        // The audio button toggles AudioManager's volume flag and its icon.
        click(story.audioButton);
        assertFalse(AudioManager.isVolumeOn());
        assertEquals(R.drawable.navigator_audio_off, icon(story.audioButton));
        click(story.audioButton);
        assertTrue(AudioManager.isVolumeOn());

        // Info and config are started for a result, while home is a plain start.
        click(story.infoButton);
        assertEquals(LocalBookDetailActivity.class.getName(), shadowOf(story).getNextStartedActivityForResult().intent.getComponent().getClassName());
        click(story.configButton);
        assertEquals(PreferencesActivity.class.getName(), shadowOf(story).getNextStartedActivityForResult().intent.getComponent().getClassName());
        click(story.homeButton);
        assertEquals(NormalHomeActivity.class.getName(), shadowOf(story).getNextStartedActivity().getComponent().getClassName());

        // Waits up to 8 s of real time, idling every 100 ms, for the controls to hide by
        // themselves.
        for (long end = System.currentTimeMillis() + 8000; story.controlsVisible && System.currentTimeMillis() < end; TestSupport.idle())
            Thread.sleep(100);
        assertEquals(View.GONE, story.findViewById(R.id.lytActionBar).getVisibility());

        click(story.nextPageButton);
        c.pause();
        // Pausing the controller saves the current page index to the book row.
        assertEquals(1, BookDao.loadBook(SampleBooks.ABOUT_ID, EmailPrefs.getEmail(), true).lastPageIndex);
    }

    // A second story screen gets the player's callbacks: its own page label, buttons and play icon.
    @Test
    public void reopenedStoryGetsCallbacks() {
        NormalHomeActivity home = TestSupport.startHome();
        TestSupport.activate(SampleBooks.ABOUT_ID);
        home.aboutBookWrapper.performClick();
        StoryActivity old = TestSupport.next(home, StoryActivity.class);
        old.onBackPressed();
        old.finish();
        home.aboutBookWrapper.performClick();
        StoryActivity story = TestSupport.next(home, StoryActivity.class);
        click(story.nextPageButton);
        assertEquals("2 / 2", idx(story));
        // The player's callbacks now update only the new screen; the old one's label stays at "1 /
        // 2".
        assertEquals("1 / 2", idx(old));
        assertFalse(story.nextPageButton.isEnabled());
        assertTrue(AudioManager.getInstance().isPlaying());
        assertEquals(R.drawable.navigator_pause, icon(story.playPauseButton));
    }

    // Info button, then a TOC row on the detail screen: the story is back at that entry's page.
    @Test
    public void detailTocRowReturnsStoryToEntry() {
        NormalHomeActivity home = TestSupport.startHome();
        TestSupport.activate(SampleBooks.ABOUT_ID);
        home.aboutBookWrapper.performClick();
        StoryActivity story = TestSupport.next(home, StoryActivity.class);
        click(story.nextPageButton);
        click(story.infoButton);
        LocalBookDetailActivity d = TestSupport.next(story, LocalBookDetailActivity.class);
        // Kept so that the detail screen's result can be delivered back to the story by hand.
        IntentForResult sent = shadowOf(story).getNextStartedActivityForResult();
        d.findViewById(R.id.btnToc).performClick();
        ((ListView) d.findViewById(R.id.lstToc)).performItemClick(null, 0, 0);
        assertTrue(d.isFinishing());
        shadowOf(story).receiveResult(sent.intent, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        TestSupport.idle();
        assertEquals("1 / 2", idx(story));
        assertEquals(0, ir.evriren.data.BookPlayer.getInstance().getPageIndex());
    }

    // Opened with no book (as after a process restart) while continue-reading is on: home opens and the screen closes cleanly.
    @Test
    public void storyWithoutBookGoesHomeAndCloses() {
        AppSettings.getInstance().setContinueReading(true);
        ActivityController<StoryActivity> c = Robolectric.buildActivity(StoryActivity.class).setup();
        assertEquals(NormalHomeActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        c.pause().stop().destroy();
    }

    // Started directly: the wait dialog while the books load; buttons open their books only with a key; share.
    @Test
    public void storyHome() {
        // Started directly. After idling, the progress dialog shown while the books load has
        // already been dismissed.
        StoryHomeActivity sh = Robolectric.buildActivity(StoryHomeActivity.class).setup().get();
        TestSupport.idle();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog);
        assertFalse(wait.isShowing());
        // Without keys, neither button starts anything.
        sh.findViewById(R.id.btnPersianReading).performClick();
        sh.findViewById(R.id.btnEnglishReading).performClick();
        assertNull(shadowOf(sh).getNextStartedActivity());
        TestSupport.activate(SampleBooks.BOOK1_ID);
        TestSupport.activate(SampleBooks.ABOUT_ID);
        // With both books activated, one button opens the normal reader and the other opens the
        // story reader.
        sh.findViewById(R.id.btnPersianReading).performClick();
        assertEquals(ReadActivity.class.getName(), shadowOf(sh).getNextStartedActivity().getComponent().getClassName());
        sh.findViewById(R.id.btnEnglishReading).performClick();
        assertEquals(StoryActivity.class.getName(), shadowOf(sh).getNextStartedActivity().getComponent().getClassName());
        shadowOf(sh).clickMenuItem(R.id.mnuSendApplication);
        Intent share = shadowOf(sh).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(sh.getPackageCodePath(), share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0).toString().substring(7));
    }
}
