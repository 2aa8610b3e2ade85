/*
 * Drives the reading screen. A book and position stored in static fields before launch are handed
 * to the shared BookPlayer in loadBook(), and the player answers through the PlaybackListener
 * methods (showPage, onPageChanged, onSegmentChanged and the enable, disable and hide methods),
 * which rebuild the page view and set the navigator buttons. onClick forwards control taps to
 * BookPlayer and AudioManager and then refreshes the matching icons. onTap shows or hides the
 * action bar, navigator and seek bar together and starts a background auto-hide runnable; control
 * taps refill hideCountdown while the chrome is shown. Sync mode ties the scroll view to the
 * reading position: segment changes scroll it and onTouch swallows user drags. The undo button
 * returns to a page that AppSettings stored before a jump made from loadBook or the seek bar.
 */
package ir.evriren.anAppBook.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import ir.evriren.anAppBook.model.LocalBook;
import ir.evriren.anAppBook.main.AppSettings;
import ir.evriren.anAppBook.util.FarsiText;
import ir.evriren.anAppBook.util.HintOverlay;
import ir.evriren.anAppBook.util.ProgressHandler;
import ir.evriren.anAppBook.widget.PageModel;
import ir.evriren.reading.ReadingView;
import ir.evriren.data.AudioManager;
import ir.evriren.data.BookPlayer;
import ir.evriren.data.PlaybackListener;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

/**
 * Reader screen.
 *
 * Shows the page in a scroll view, with a top action bar
 * (bookmark / search / guide / info / settings), a bottom navigator
 * (page, sentence, play, audio and sync buttons) and a seek bar
 * showing page N / total.
 *
 * Page flow goes through {@link BookPlayer} and playback through
 * {@link AudioManager}; this activity reflects their state in the UI
 * and forwards button taps to them.
 */
public class ReadActivity extends AvaaActivity implements
        View.OnLongClickListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener, PlaybackListener {

    // Top-level chrome.
    RelativeLayout actionBar;
    LinearLayout navigatorLayout;
    RelativeLayout seekBarLayout;

    // Reader body.
    private static LocalBook currentBook;
    /**
     * Static, so a position set by setPosition or setBook before the activity exists carries over
     * to loadBook(). The page is a zero-based index, shown as page + 1 in the indexer.
     */
    private static int currentPage = 0;
    private static int currentSection = 0;
    /**
     * Passed unchanged to openPageAt and openBook. setBook and the search screen both set it to 0.
     */
    private static int currentOffset = 0;
    /**
     * A new page view is built on every showPage call. It is null until the first page has been
     * shown.
     */
    ReadingView pageView;
    public ImageView loadingImage;
    ScrollView scrollView;
    /**
     * Set to true in scrollToCurrent just before a new smooth-scroll thread starts.
     */
    boolean stopScrolling;
    /**
     * Holds only the most recent smooth-scroll thread, because each smooth scroll replaces it with
     * a new one.
     */
    Thread scrollThread;
    /**
     * While this overlay is showing, the back key ends the guide instead of finishing the
     * activity.
     */
    HintOverlay pageOverlay;
    /**
     * Changed only by onTap. It starts false because onCreate hides all three chrome panels.
     */
    boolean controlsVisible = false;
    /**
     * Refilled to 5 on every control tap while the chrome is visible, and set to 0 when it is
     * hidden by onTap().
     */
    int hideCountdown = 5;
    /**
     * Set by showMenu and showMenuAndPause, and cleared when the back key dismisses the overlay.
     */
    boolean menuOpen = false;
    /**
     * onTap shows or hides the chrome only while this is 0.
     */
    private int toggleState = 0;

    // The position the reader opens at.
    public static void setPosition(int page, int section, int offset) {
        // Static, so it can be called before the activity exists. loadBook reads these values when
        // the activity is created or when a request 1 result comes back as RESULT_OK.
        currentPage = page;
        currentSection = section;
        currentOffset = offset;
    }

    public static void setBook(LocalBook book) {
        // Resumes at the book's saved page and sentence, always at offset 0. The book's fields are
        // read here, so a null book cannot be passed.
        currentBook = book;
        setPosition(book.lastPageIndex, book.lastSentenceIndex, 0);
    }

    // When true, the scroll view follows the reading position and
    // user scrolling is blocked. Toggled by the sync button.
    private boolean syncMode = false;

    // Top action bar buttons.
    ImageView bookmarkButton;
    ImageView searchButton;
    ImageView guideButton;
    ImageView infoButton;
    ImageView configButton;

    // Bottom navigator buttons.
    ImageView nextPageButton;
    ImageView prevPageButton;
    ImageView prevSentenceButton;
    ImageView nextSentenceButton;
    ImageView playPauseButton;
    ImageView audioButton;
    ImageView undoButton;
    ImageView syncButton;

    // Bottom seek bar.
    SeekBar pageSeekBar;
    /**
     * Shows the one-based "page / total" text that onPageChanged writes.
     */
    private TextView pageIndexer;

    /**
     * Scroll to the current reading position, either smoothly on a
     * separate thread or by a runnable posted to the scroll view.
     * Does nothing unless forced or sync mode is on.
     */
    private void scrollToCurrent(boolean force, boolean smooth) {
        // A forced call scrolls even with sync mode off. Unforced calls, from onSegmentChanged and
        // the sync button, move the view only while sync mode is on.
        if (!force && !syncMode)
            return;
        if (smooth) {
            // The runnable gets the distance from the current scroll position rather than the
            // target itself. For example, a target of 800 with scrollY at 300 gives a delta of
            // 500, and the delta is negative when scrolling up.
            int targetOffset = (int) pageView.getPageOffset();
            this.stopScrolling = true;
            int scrollDelta = targetOffset - this.scrollView.getScrollY();
            ReadAutoScrollRunnable scroller = new ReadAutoScrollRunnable(this, scrollDelta);

            if (scrollThread != null) {
                scrollThread = null;
            }
            // Each smooth scroll runs on a newly started thread.
            scrollThread = new Thread(scroller);
            scrollThread.start();
        } else {
            // The instant jump is posted to the scroll view's message queue, so it runs on the UI
            // thread after the current callback returns.
            this.scrollView.post(new ReadScrollToRunnable(this));
        }
    }

    /**
     * Apply the stored brightness (0..100) unless auto brightness is on.
     * Values below 5% are clamped to 5%.
     */
    private void applyBrightness() {
        // With auto brightness on, the window attributes are left untouched.
        if (!AppSettings.getInstance().isAutoBrightness()) {
            int brightness = AppSettings.getInstance().getBrightness();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Maps the 0..100 setting to the window's 0..1 scale. A setting of 40 gives 0.4, while
            // 3 gives 0.03, which the next line raises to 0.05.
            float val = (float) brightness / 100;
            params.screenBrightness =
                    (val < 0.05 ? 0.05f : val);
            // The changed attributes take effect only once they are set back on the window.
            getWindow().setAttributes(params);
        }
    }

    /**
     * Either reuses the {@link BookPlayer} session of the same book,
     * or opens the book fresh.
     */
    private void loadBook() {
        // Register this activity as listener of the player and the
        // audio engine.
        BookPlayer.getInstance().setPlaybackListener(this);
        // The listeners are registered first, so callbacks fired by the open and refresh calls
        // below reach this instance.
        AudioManager.getInstance().setListener(this);

        boolean hasBook = currentBook != null;
        // A book counts as already loaded when its abn equals the player's book id. In that case
        // the player session is reused in one of three ways; otherwise the player is switched to
        // this book.
        if (hasBook) {
            // Same book already loaded into the player: reuse it.
            if (BookPlayer.getInstance().book != null &&
                    currentBook.abn.equals(BookPlayer.getInstance().book.id)) {
                // The player is on another page or sentence; open the stored position.
                if (BookPlayer.getInstance().getPageIndex() != currentPage
                        || BookPlayer.getInstance().getSegmentIndex() != currentSection) {
                    // Record the player's page for the undo button, then open the stored page and
                    // segment.
                    AppSettings.getInstance().saveLatestPage(BookPlayer.getInstance().getPageIndex());
                    // The saved page is the one the undo button later pops in onClick.
                    BookPlayer.getInstance().openPageAt(currentPage, currentSection, currentOffset);
                } else if (AudioManager.getInstance().isLoaded()) {
                    // Audio is loaded; mirror its play state on the button.
                    if (AudioManager.getInstance().isPlaying()) {
                        onAudioPlaying();
                    } else {
                        onAudioPaused();
                    }
                    BookPlayer.getInstance().refreshPage();
                    if (!AppSettings.getInstance().isContinueReading()) {
                        // With continuous reading off, this goes through the play button handler,
                        // which pauses audio that is playing and resumes paused audio through
                        // updatePosition.
                        playPauseButton.performClick();
                    }
                    // Jumps instantly to the reading position, even when sync mode is off.
                    scrollToCurrent(true, false);
                } else {
                    // Open the book again at the stored position.
                    BookPlayer.getInstance().openBook(currentBook.bookPath, currentBook.abn, currentBook.getKeyBytes(),
                            currentPage, currentSection, currentOffset);
                }
                // Runs after every same-book branch, so the seek bar and the "N / total" label
                // show the stored page straight away.
                onPageChanged(currentPage);
            } else {
                // Another book: clear the undo page, save progress when
                // continuous reading is on, stop audio and open the book.
                AppSettings.getInstance().clearLatestPage();
                if (AppSettings.getInstance().isContinueReading()) {
                    // saveProgress runs while the player still holds the previous book, so that
                    // book's progress is stored before openBook replaces it.
                    BookPlayer.getInstance().saveProgress();
                }

                // The audio is stopped before the new book opens.
                AudioManager.getInstance().stop();
                BookPlayer.getInstance().openBook(currentBook.bookPath, currentBook.abn, currentBook.getKeyBytes(),
                        currentPage, currentSection, currentOffset);
            }
        } else {
            // Nothing to read; send the user back to the home screen.
            Intent open = new Intent(this, NormalHomeActivity.class);
            // CLEAR_TOP brings back an existing home activity and finishes the activities above it
            // in the task, this one included.
            open.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(open);
        }
    }

    /**
     * Sync the bookmark button with the bookmark state of the page
     * currently on screen. Lights the icon up when this page has a
     * mark.
     */
    private void updateBookmarkIcon() {
        if (BookPlayer.getInstance().isBookmarked()) {
            bookmarkButton.setBackgroundResource(R.color.RedDark);
            bookmarkButton.setImageResource(R.drawable.bookmark_light);
        } else {
            bookmarkButton.setBackgroundResource(R.drawable.selector_read_page_item);
            bookmarkButton.setImageResource(R.drawable.bookmark);
        }

        // Invalidates the whole action bar so the new background and the new icon redraw together.
        actionBar.invalidate();
    }

    /**
     * Keep the chrome on-screen by resetting the hide counter while
     * the controls are visible.
     */
    final void resetHideCountdown() {
        // While the chrome is hidden the counter stays at 0, so taps on controls do not refill it.
        if (controlsVisible) {
            hideCountdown = 5;
        }
    }

    /**
     * Show the top + bottom menu, pause playback if it is running and
     * show the guide overlay.
     */
    final void showMenuAndPause() {
        actionBar.setVisibility(View.VISIBLE);
        navigatorLayout.setVisibility(View.VISIBLE);
        seekBarLayout.setVisibility(View.VISIBLE);
        menuOpen = true;
        // Pauses through the play button's click handler rather than calling AudioManager
        // directly, which also refills the hide countdown.
        if (AudioManager.getInstance().isPlaying()) {
            playPauseButton.performClick();
        }
        pageOverlay.disableHighlight();
        // The tip is anchored on the main layout. This variant uses BookmarkHelpTip, while
        // showMenu uses BookmarkHelpStep.
        pageOverlay.showInfo(findViewById(R.id.mainLayout), new BookmarkHelpTip(this));
    }

    /**
     * Show the top + bottom menu and the guide overlay without pausing.
     * Used for books of 30 or less duration.
     */
    final void showMenu() {
        actionBar.setVisibility(View.VISIBLE);
        navigatorLayout.setVisibility(View.VISIBLE);
        seekBarLayout.setVisibility(View.VISIBLE);
        // Unlike onTap, neither menu method changes controlsVisible or starts the auto-hide
        // runnable.
        menuOpen = true;
        pageOverlay.disableHighlight();
        pageOverlay.showInfo(findViewById(R.id.mainLayout), new BookmarkHelpStep(this));
    }


    @Override
    public final void onTap() {
        // The animations and the auto-hide runnable are built on every tap, but only the show
        // branch starts the runnable.
        Animation fadeOut = AnimationUtils.loadAnimation(this,
                R.anim.invisible_view);
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.visible_view);
        // Created on the UI thread, so it is bound to the main looper. It is handed to the
        // auto-hide runnable, which runs on a background thread.
        Handler mainThread = new Handler();
        ReadAutoHideRunnable autoHide = new ReadAutoHideRunnable(this, fadeOut, mainThread);

        if (toggleState == 0) {
            if (controlsVisible) {
                // Each animation starts before its view is set to GONE. A view that still has an
                // animation when it goes GONE is drawn by its parent until the fade-out ends.
                actionBar.startAnimation(fadeOut);
                navigatorLayout.startAnimation(fadeOut);
                seekBarLayout.startAnimation(fadeOut);
                actionBar.setVisibility(View.GONE);
                navigatorLayout.setVisibility(View.GONE);
                seekBarLayout.setVisibility(View.GONE);
                controlsVisible = false;
                // Hiding zeroes the counter, and only showing the chrome again refills it to 5.
                hideCountdown = 0;
            } else {
                actionBar.startAnimation(fadeIn);
                navigatorLayout.startAnimation(fadeIn);
                seekBarLayout.startAnimation(fadeIn);
                actionBar.setVisibility(View.VISIBLE);
                navigatorLayout.setVisibility(View.VISIBLE);
                seekBarLayout.setVisibility(View.VISIBLE);
                controlsVisible = true;
                hideCountdown = 5;
                // Every show starts its own auto-hide thread, using the fadeOut animation and UI
                // handler built above.
                Thread watchdog = new Thread(autoHide);
                watchdog.start();
            }
        }
    }

    @Override
    public final void onPageChanged(int pageIndex) {
        int totalPages;
        // With no book in the player, the seek bar and the label keep their previous values.
        if (BookPlayer.getInstance().book != null) {
            totalPages = BookPlayer.getInstance().book.getPageCount();
            // The seek bar is zero-based: a 120-page book gets a max of 119, and page index 0
            // reads "1 / 120".
            pageSeekBar.setMax(totalPages - 1);
            // setProgress fires onProgressChanged only when the value changes. That callback calls
            // back here with the same index, which changes nothing and so ends the cycle.
            pageSeekBar.setProgress(pageIndex);
            StringBuilder progressText = new StringBuilder();
            progressText.append(String.valueOf(pageIndex + 1));
            progressText.append(" / ");
            progressText.append(String.valueOf(totalPages));
            pageIndexer.setText(progressText);
        }
    }

    @Override
    public final void showPage(PageModel pageModel) {
        // Every new page clears AudioManager's paused flag.
        AudioManager.getInstance().setPaused(false);
        // The scroll view holds only the current page view. The old view is removed and reset
        // before the new one is created.
        this.scrollView.removeAllViews();
        if (pageView != null) {
            pageView.reset();
        }
        pageView = new ReadingView(this, this, pageModel);

        // Hits from SearchActivity's static list are passed to every new page view until that list
        // is cleared.
        pageView.setSearchHits(SearchActivity.getResults());
        this.scrollView.addView(pageView);
        pageView.setOnLongClickListener(this);
        // Clicks come to this activity's onClick, which forwards them to ReadingView.onClick.
        pageView.setOnClickListener(this);
        this.scrollView.invalidate();
        // The bookmark icon and the brightness are reapplied for each page shown.
        updateBookmarkIcon();
        applyBrightness();
    }

    @Override
    public final void onSegmentChanged(boolean jump) {
        // A jump scrolls instantly and whatever the sync mode. A normal advance scrolls smoothly,
        // and only in sync mode.
        scrollToCurrent(jump, !jump);
        pageView.invalidate();
    }

    @Override
    public final void hideNextSegment() {
        nextSentenceButton.setVisibility(View.GONE);
    }

    @Override
    public final void hideSyncButton() {
        syncButton.setVisibility(View.GONE);
    }

    @Override
    public final void hideVolumeButton() {
        audioButton.setVisibility(View.GONE);
    }

    @Override
    public final boolean areControlsVisible() {
        return controlsVisible;
    }

    @Override
    public final void onAudioPaused() {
        playPauseButton.setImageResource(R.drawable.navigator_play);
        playPauseButton.invalidate();
    }

    @Override
    public final void onAudioPlaying() {
        playPauseButton.setImageResource(R.drawable.navigator_pause);
        playPauseButton.invalidate();
    }

    @Override
    public final void showAudioControls() {
        syncButton.setVisibility(View.VISIBLE);
        audioButton.setVisibility(View.VISIBLE);
        playPauseButton.setVisibility(View.VISIBLE);
        // Audio keeps playing across a page turn at the end of a page.
        playPauseButton.setImageResource(AudioManager.getInstance().isPlaying() ? R.drawable.navigator_pause : R.drawable.navigator_play);
        playPauseButton.setClickable(true);
    }

    @Override
    public final void hidePlayButton() {
        playPauseButton.setVisibility(View.GONE);
    }

    @Override
    public final void enablePreviousPage() {
        prevPageButton.setImageResource(R.drawable.navigator_prev_page);
        // Each enable or disable method swaps the icon and the enabled flag together. A disabled
        // view fires no click, so onClick never receives it.
        prevPageButton.setEnabled(true);
    }

    @Override
    public final void disablePreviousPage() {
        prevPageButton.setImageResource(R.drawable.navigator_prev_page_light);
        prevPageButton.setEnabled(false);
    }

    @Override
    public final void enableNextPage() {
        nextPageButton.setImageResource(R.drawable.navigator_next_page);
        nextPageButton.setEnabled(true);
    }

    @Override
    public final void disableNextPage() {
        nextPageButton.setImageResource(R.drawable.navigator_next_page_light);
        nextPageButton.setEnabled(false);
    }

    @Override
    public final void enablePreviousSegment() {
        prevSentenceButton.setImageResource(R.drawable.navigator_prev_sentence);
        prevSentenceButton.setEnabled(true);
        // Enabling also makes the button visible again after a hide, while disabling leaves its
        // visibility as it is.
        prevSentenceButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void disablePreviousSegment() {
        prevSentenceButton.setImageResource(R.drawable.navigator_prev_sentence_light);
        prevSentenceButton.setEnabled(false);
    }

    @Override
    public final void hidePreviousSegment() {
        prevSentenceButton.setVisibility(View.GONE);
    }

    @Override
    public final void enableNextSegment() {
        nextSentenceButton.setImageResource(R.drawable.navigator_next_sentence);
        nextSentenceButton.setEnabled(true);
        nextSentenceButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void disableNextSegment() {
        nextSentenceButton.setImageResource(R.drawable.navigator_next_sentence_light);
        nextSentenceButton.setEnabled(false);
    }

    @Override
    public final ProgressHandler getProgressHandler() {
        // A new handler object is built for every call.
        return new ReadLoadingListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are acted on. Code 2 comes back from the preferences screen
        // opened by the config button.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                loadBook();
            } else if (requestCode == 2) {
                applyBrightness();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (pageOverlay.isShowing()) {
            menuOpen = false;
            // Ends the tour as its last step does (controls toggled, playback toggled through the
            // play button handler); only a back press with no overlay finishes the activity.
            onTap();
            playPauseButton.performClick();
            pageOverlay.dismiss();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View clickedView) {
        // The base class handles its own views first. Each branch here then compares the clicked
        // view by identity with the fields bound in onCreate.
        super.onClick(clickedView);
        if (clickedView == pageView) {
            // ReadingView handles its own taps.
            pageView.onClick();
        } else if (clickedView == audioButton) {
            resetHideCountdown();
            // Toggles mute, and the icon is set to the state just switched to.
            if (AudioManager.getInstance().isVolumeOn()) {
                audioButton.setImageResource(R.drawable.navigator_audio_off);
                audioButton.setClickable(true);
                audioButton.invalidate();
                AudioManager.getInstance().mute();
            } else {
                audioButton.setVisibility(View.VISIBLE);
                audioButton.setImageResource(R.drawable.navigator_audio_on);
                audioButton.setClickable(true);
                audioButton.invalidate();
                AudioManager.getInstance().unmute();
            }
        } else if (clickedView == nextPageButton) {
            resetHideCountdown();
            BookPlayer.getInstance().nextPage();
        } else if (clickedView == nextSentenceButton) {
            resetHideCountdown();
            BookPlayer.getInstance().nextSegment();
        } else if (clickedView == prevSentenceButton) {
            resetHideCountdown();
            BookPlayer.getInstance().previousSegment();
        } else if (clickedView == playPauseButton) {
            resetHideCountdown();
            // Pauses audio that is playing; otherwise updatePosition is the call this button uses
            // to start or resume playback.
            if (AudioManager.getInstance().isPlaying()) {
                AudioManager.getInstance().pause();
            } else {
                AudioManager.getInstance().updatePosition();
            }
        } else if (clickedView == prevPageButton) {
            resetHideCountdown();
            BookPlayer.getInstance().openPreviousPage(false);
        } else if (clickedView == syncButton) {
            resetHideCountdown();
            // Each tap flips syncMode and swaps between the two sync icons.
            if (!syncMode) {
                syncMode = true;
                syncButton.setImageResource(R.drawable.navigator_audio_async);
                syncButton.setClickable(true);
            } else {
                syncMode = false;
                syncButton.setImageResource(R.drawable.navigator_audio_sync);
                syncButton.setVisibility(View.VISIBLE);
            }
            // Called unforced, so the view scrolls smoothly only when sync has just been turned
            // on; turning sync off leaves the view where it is.
            scrollToCurrent(false, true);
        } else if (clickedView == bookmarkButton) {
            resetHideCountdown();
            // The icon is re-read from the player after the toggle rather than flipped locally.
            BookPlayer.getInstance().toggleBookmark();
            updateBookmarkIcon();
        } else if (clickedView == guideButton) {
            // Books with a duration over 30 pause playback before the tour. For example, 45 takes
            // showMenuAndPause, while exactly 30 takes showMenu.
            if (BookPlayer.getInstance().book.getDuration() > 30) {
                showMenuAndPause();
            } else {
                showMenu();
            }
        } else if (clickedView == infoButton) {
            currentBook.openBookDetail(this, 4);
        } else if (clickedView == configButton) {
            Intent openConfig = new Intent(this, PreferencesActivity.class);
            // Started for a result, so onActivityResult reapplies the brightness when it returns
            // RESULT_OK.
            startActivityForResult(openConfig, 2);
        } else if (clickedView == searchButton) {
            startActivity(new Intent(this, SearchActivity.class));
        } else if (clickedView == undoButton) {
            // -1 means no page was saved. Any other value opens that page at segment 0, offset 0.
            int previousPage = AppSettings.getInstance().popLatestPage();
            if (previousPage != -1) {
                BookPlayer.getInstance().openPageAt(previousPage, 0, 0);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Asks the player to refresh the current page for the new configuration.
        BookPlayer.getInstance().refreshPage();
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.act_read_book);
        // Keeps the screen awake for as long as the window is shown.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        scrollView = (ScrollView) findViewById(R.id.svMain);
        // Touches on the scroll view pass through onTouch, which blocks them in sync mode.
        scrollView.setOnTouchListener(this);
        loadingImage = (ImageView) findViewById(R.id.imgPageLoading);
        pageOverlay = new HintOverlay(this);
        actionBar = (RelativeLayout) findViewById(R.id.lytActionBar);
        // All three chrome panels start hidden, which matches controlsVisible being false.
        actionBar.setVisibility(View.GONE);
        navigatorLayout = (LinearLayout) findViewById(R.id.lytNavigator);
        navigatorLayout.setVisibility(View.GONE);
        seekBarLayout = (RelativeLayout) findViewById(R.id.lytSeekBar);
        seekBarLayout.setVisibility(View.GONE);
        bookmarkButton = (ImageView) actionBar.findViewById(R.id.btnBookmark);
        searchButton = (ImageView) actionBar.findViewById(R.id.btnShowSearch);
        guideButton = (ImageView) actionBar.findViewById(R.id.btnGuide);
        infoButton = (ImageView) actionBar.findViewById(R.id.btnInfo);
        configButton = (ImageView) actionBar.findViewById(R.id.btnConfigRead);
        nextPageButton = (ImageView) navigatorLayout
                .findViewById(R.id.imgNextPage);
        prevPageButton = (ImageView) navigatorLayout
                .findViewById(R.id.imgPrevPage);
        prevSentenceButton = (ImageView) navigatorLayout
                .findViewById(R.id.imgPrevSentence);
        nextSentenceButton = (ImageView) navigatorLayout
                .findViewById(R.id.imgNextSentence);
        playPauseButton = (ImageView) navigatorLayout
                .findViewById(R.id.imgPlayPause);
        audioButton = (ImageView) navigatorLayout.findViewById(R.id.imgAudio);
        syncButton = (ImageView) navigatorLayout.findViewById(R.id.imgSync);
        pageSeekBar = (SeekBar) seekBarLayout.findViewById(R.id.sbPageNavigation);
        pageIndexer = (TextView) seekBarLayout.findViewById(R.id.txtPageIndexer);
        undoButton = (ImageView) seekBarLayout.findViewById(R.id.imgUndo);
        FarsiText.applyFont(pageIndexer, "royaBold");
        bookmarkButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        guideButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        configButton.setOnClickListener(this);
        nextPageButton.setOnClickListener(this);
        prevPageButton.setOnClickListener(this);
        nextSentenceButton.setOnClickListener(this);
        prevSentenceButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        syncButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        pageSeekBar.setOnSeekBarChangeListener(this);

        // Clamp font size into the 14..32 range.
        int fontSize = AppSettings.getInstance().getFontSize();
        // An out-of-range size is rewritten in the stored settings, not just for this screen: 10
        // becomes 14 and 40 becomes 32.
        if (fontSize < 14) {
            AppSettings.getInstance().setFontSize(14);
        } else if (fontSize > 32) {
            AppSettings.getInstance().setFontSize(32);
        }

        applyBrightness();
        // Runs last, after every view and listener is bound, because it can call onAudioPlaying,
        // onPageChanged and performClick on these views.
        loadBook();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pause playback unless the activity was brought to front, or
        // continuous reading is on for a book longer than 30.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == 0) {
            // For example, continuous reading on with a duration of 45 keeps the audio playing. A
            // duration of 30, no loaded book, or continuous reading off pauses it.
            if (!AppSettings.getInstance().isContinueReading() || BookPlayer.getInstance().book == null
                    || BookPlayer.getInstance().book.getDuration() <= 30) {
                AudioManager.getInstance().pause();
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        pageView.onLongPress();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Progress is saved on every pause, including when the user leaves for the search, details
        // or preferences screens.
        BookPlayer.getInstance().saveProgress();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Runs for user drags and for setProgress calls alike, and only updates the label and the
        // bar. The page itself is opened in onStopTrackingTouch.
        onPageChanged(progress);
        resetHideCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the bookmark icon each time the screen comes back to the front.
        updateBookmarkIcon();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Saves the page in view when a drag starts, so the undo button can return to it.
        AppSettings.getInstance().saveLatestPage(seekBar.getProgress());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Opens the page chosen by the drag at segment 0, offset 0.
        BookPlayer.getInstance().openPageAt(seekBar.getProgress(), 0, 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Swallow user scroll touches while sync mode owns the
        // scroll position.
        return v == scrollView && syncMode;
    }
}
