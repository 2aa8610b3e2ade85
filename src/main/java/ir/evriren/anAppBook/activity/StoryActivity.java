/*
 * Shows one page of a book at a time in a scroll view and drives it through the shared BookPlayer
 * and AudioManager singletons, which call back into this activity through listener methods such as
 * showPage, onPageChanged and onSegmentChanged. Callers set the static book and position before
 * launching; onCreate binds the views and then calls refreshReading, which decides whether to
 * reopen, re-show or switch the book. onTap toggles three control panels with a countdown-based
 * auto-hide, the seek bar and undo button move between pages, and the help tour pauses playing
 * audio while it runs. Manual scrolling is blocked only in sync mode.
 */
package ir.evriren.anAppBook.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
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

public class StoryActivity extends AvaaActivity implements View.OnLongClickListener,
		View.OnTouchListener, SeekBar.OnSeekBarChangeListener, PlaybackListener {

	/**
	 * Static, so the book chosen before the activity starts is still there when refreshReading
	 * runs; every instance shares one book and one position.
	 */
	private static LocalBook currentBook;
	/**
	 * Page, section and in-section index handed to the player when the book opens; setCurrentBook
	 * fills section from the book's last sentence index.
	 */
	private static int currentPage = 0;
	private static int currentSection = 0;
	private static int currentIndex = 0;

	/**
	 * Only stores the values; nothing opens until refreshReading runs.
	 */
	public static void setCurrentPosition(int page, int section, int index) {
		StoryActivity.currentPage = page;
		StoryActivity.currentSection = section;
		StoryActivity.currentIndex = index;
	}

	/**
	 * The argument must not be null, since its last page and sentence are read at once; the
	 * in-section index always restarts at 0.
	 */
	public static void setCurrentBook(LocalBook currentBook) {
		StoryActivity.currentBook = currentBook;
		StoryActivity.setCurrentPosition(currentBook.lastPageIndex,
				currentBook.lastSentenceIndex, 0);
	}

	ReadingView storyView;
	ImageView nextPageButton;
	ImageView prevPageButton;
	ImageView playPauseButton;
	ImageView audioButton;
	private ImageView syncButton;
	ImageView bookmarkButton;
	ImageView guideButton;
	ImageView infoButton;
	ImageView configButton;
	RelativeLayout actionBar;
	SeekBar pageSeekBar;
	ScrollView scrollView;
	private TextView pageIndexText;
	/**
	 * Toggled by the sync button; while true, scrollToPosition follows the audio without being
	 * forced and onTouch swallows manual scrolling.
	 */
	private boolean syncMode = false;
	LinearLayout navigatorLayout;
	RelativeLayout seekBarLayout;
	ImageView undoButton;
	/**
	 * Thread running the latest animated scroll; replaced on each animated call to
	 * scrollToPosition, which sets stopScrolling just before starting it.
	 */
	Thread scrollThread;
	boolean stopScrolling;
	public ImageView pageLoadingImage;
	/**
	 * Tracks whether the three panels are shown; onTap flips it and resetAutoHide only acts while
	 * it is true.
	 */
	boolean controlsVisible = false;
	/**
	 * Set to 5 when onTap shows the panels, to 0 when it hides them, and back to 5 by
	 * resetAutoHide on user activity.
	 */
	int autoHideCountdown = 5;
	HintOverlay helpTour;
	/**
	 * True from showHelpTour until back is pressed during the tour.
	 */
	boolean helpActive = false;

	/**
	 * Does nothing unless forced or in sync mode. Animated: the distance from the current scroll
	 * to the audio's page offset goes to a fresh StoryAutoScrollRunnable thread, e.g. offset 800
	 * with scrollY 300 gives range 500, and scrollY 1000 gives -200. Not animated:
	 * StoryScrollToRunnable is posted to the scroll view's queue so it runs on the UI thread.
	 */
	private void scrollToPosition(boolean force, boolean animate) {
		if (force || syncMode) {
			if (animate) {
				int audioScrollPos = (int) this.storyView.getPageOffset();

				stopScrolling = true;

				int range = audioScrollPos - scrollView.getScrollY();

				StoryAutoScrollRunnable scrollRunnable = new StoryAutoScrollRunnable(
						this, range);
				if (scrollThread != null)
					scrollThread = null;

				scrollThread = new Thread(scrollRunnable);

				scrollThread.start();
			} else
				scrollView.post(new StoryScrollToRunnable(this));
		}
	}

	/**
	 * Applies the stored brightness percentage to this window only when auto brightness is off;
	 * the value is divided by 100 and floored at 0.05, so 3 becomes 0.05 and 60 becomes 0.6. The
	 * attributes must be set back on the window for the change to take effect.
	 */
	private void applyBrightness() {
		if (!AppSettings.getInstance().isAutoBrightness()) {
			int brightness = AppSettings.getInstance().getBrightness();

			WindowManager.LayoutParams lp = getWindow().getAttributes();

			float value = brightness / 100f;

			lp.screenBrightness = value < 0.05 ? 0.05f : value;

			getWindow().setAttributes(lp);
		}
	}

	/**
	 * Listeners are rebound first so callbacks reach this instance. If the player already holds
	 * this book on another page or sentence, its page is kept for undo and the stored position
	 * opens. A different book clears the saved latest page, stops audio and opens from the stored
	 * position.
	 */
	private void refreshReading() {
		BookPlayer.getInstance().setPlaybackListener(this);
		AudioManager.getInstance().setListener(this);
		if (currentBook != null) {
			if (BookPlayer.getInstance().book != null
					&& currentBook.abn
							.equals(BookPlayer.getInstance().book.id)) {
				if (BookPlayer.getInstance().getPageIndex() != currentPage
						|| BookPlayer.getInstance().getSegmentIndex() != currentSection) {
					AppSettings.getInstance().saveLatestPage(BookPlayer.getInstance().getPageIndex());
					BookPlayer.getInstance().openPageAt(currentPage,
							currentSection, currentIndex);
				} else if (AudioManager.getInstance().isLoaded()) {
					if (AudioManager.getInstance().isPlaying())
						onAudioPlaying();
					else
						onAudioPaused();

					BookPlayer.getInstance().refreshPage();

					if (!AppSettings.getInstance().isContinueReading())
						playPauseButton.performClick();

					// Forced, unanimated scroll so the page lands on the audio position whatever
					// the sync mode.
					scrollToPosition(true, false);
				} else
					BookPlayer.getInstance().openBook(currentBook.bookPath,
							currentBook.abn, currentBook.getKeyBytes(),
							currentPage, currentSection, currentIndex);

				// Reached after every same-book branch, including the one that reopens the book
				// when audio was not loaded; keeps the seek bar and page label on the stored page.
				onPageChanged(currentPage);
			} else {
				// The undo page is cleared, the old book's progress is saved only when
				// continue-reading is on, and its audio is stopped before the new book opens at
				// the stored position.
				AppSettings.getInstance().clearLatestPage();

				if (AppSettings.getInstance().isContinueReading())
					BookPlayer.getInstance().saveProgress();

				AudioManager.getInstance().stop();
				BookPlayer.getInstance().openBook(currentBook.bookPath,
						currentBook.abn, currentBook.getKeyBytes(),
						currentPage, currentSection, currentIndex);
			}
		} else {
			// No book was set: go to NormalHomeActivity, with CLEAR_TOP removing activities above
			// it if it is already in the task. This activity is not finished here.
			Intent i = new Intent(this, NormalHomeActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
	}

	/**
	 * Bookmarked pages get a red background with the light icon, others the selector background
	 * and plain icon. Called after each page is shown, on resume and after toggling the bookmark.
	 */
	private void updateBookmarkIcon() {
		if (BookPlayer.getInstance().isBookmarked()) {
			bookmarkButton.setBackgroundResource(R.color.RedDark);
			bookmarkButton.setImageResource(R.drawable.bookmark_light);
		} else {
			bookmarkButton
					.setBackgroundResource(R.drawable.selector_read_page_item);
			bookmarkButton.setImageResource(R.drawable.bookmark);
		}
		actionBar.invalidate();
	}

	/**
	 * Restarts the countdown only while the controls are shown. The value 5 matches the one set in
	 * onTap.
	 */
	final void resetAutoHide() {
		if (controlsVisible)
			autoHideCountdown = 5;
	}

	/**
	 * Forces all three panels visible without animation, then pauses playing audio by clicking
	 * play/pause, so the pause goes through the same onClick path as a user tap. The tour opens
	 * with an info overlay over the main layout, with StoryHelpStepOne as the next step;
	 * onBackPressed ends it.
	 */
	final void showHelpTour() {
		actionBar.setVisibility(View.VISIBLE);
		navigatorLayout.setVisibility(View.VISIBLE);
		seekBarLayout.setVisibility(View.VISIBLE);

		helpActive = true;

		if (AudioManager.getInstance().isPlaying())
			playPauseButton.performClick();

		helpTour.disableHighlight();
		helpTour.showInfo(findViewById(R.id.mainLayout),
				new StoryHelpStepOne(this));
	}

	/**
	 * Both animations and a Handler on the calling thread are created on each call. Hiding
	 * animates the panels out, sets them GONE and zeroes the countdown. Showing animates them in,
	 * sets the countdown to 5 and starts a new thread for StoryAutoHideRunnable, which is handed
	 * the out animation and the handler; the runnable is only started when showing.
	 */
	@Override
	public final void onTap() {
		Animation outAnim = AnimationUtils.loadAnimation(this,
				R.anim.invisible_view);
		Animation inAnim = AnimationUtils.loadAnimation(this,
				R.anim.visible_view);
		final Handler h = new Handler();
		final StoryAutoHideRunnable autoHideRunnable = new StoryAutoHideRunnable(
				this, outAnim, h);

		if (controlsVisible) {
			actionBar.startAnimation(outAnim);
			navigatorLayout.startAnimation(outAnim);
			seekBarLayout.startAnimation(outAnim);

			actionBar.setVisibility(View.GONE);
			navigatorLayout.setVisibility(View.GONE);
			seekBarLayout.setVisibility(View.GONE);
			controlsVisible = false;
			autoHideCountdown = 0;
		} else {
			actionBar.startAnimation(inAnim);
			navigatorLayout.startAnimation(inAnim);
			seekBarLayout.startAnimation(inAnim);

			actionBar.setVisibility(View.VISIBLE);
			navigatorLayout.setVisibility(View.VISIBLE);
			seekBarLayout.setVisibility(View.VISIBLE);
			controlsVisible = true;
			autoHideCountdown = 5;

			(new Thread(autoHideRunnable)).start();
		}
	}

	/**
	 * Page numbers are zero-based in the seek bar and one-based in the label: 12 pages at progress
	 * 0 give max 11 and the text 1 / 12. Skipped entirely while the player has no book.
	 */
	@Override
	public final void onPageChanged(int progress) {
		if (BookPlayer.getInstance().book != null) {
			int size = BookPlayer.getInstance().book.getPageCount();

			pageSeekBar.setMax(size - 1);
			// setProgress with an unchanged value does not notify the listener, so the call back
			// from onProgressChanged does not loop.
			pageSeekBar.setProgress(progress);
			StringBuilder pageInfo = new StringBuilder();
			pageInfo.append(String.valueOf(progress + 1)).append(" / ")
					.append(String.valueOf(size));
			pageIndexText.setText(pageInfo);
		}
	}

	/**
	 * Replaces the whole reading view for every new page: the old one is reset and removed, and
	 * the new ReadingView routes clicks and long presses back to this activity. The paused flag is
	 * cleared first, and the bookmark icon and brightness are reapplied for the new page.
	 */
	@Override
	public final void showPage(PageModel page) {
		AudioManager.getInstance().setPaused(false);
		this.scrollView.removeAllViews();
		if (this.storyView != null)
			this.storyView.reset();
		this.storyView = new ReadingView(this, this, page);
		this.scrollView.addView(this.storyView);
		this.storyView.setOnLongClickListener(this);
		this.storyView.setOnClickListener(this);
		this.scrollView.invalidate();
		updateBookmarkIcon();
		applyBrightness();
	}

	@Override
	public final boolean areControlsVisible() {
		return controlsVisible;
	}

	/**
	 * A jump forces an immediate scroll; a normal advance scrolls with animation and only in sync
	 * mode, since force is false then.
	 */
	@Override
	public final void onSegmentChanged(boolean jump) {
		this.scrollToPosition(jump, !jump);
		this.storyView.invalidate();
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

	/**
	 * Also matches the play/pause icon to the current playing state and makes the button
	 * clickable.
	 */
	@Override
	public final void showAudioControls() {
		audioButton.setVisibility(View.VISIBLE);
		playPauseButton.setVisibility(View.VISIBLE);
		playPauseButton.setImageResource(AudioManager.getInstance().isPlaying() ? R.drawable.navigator_pause : R.drawable.navigator_play);
		playPauseButton.setClickable(true);
	}

	@Override
	public final void hidePlayButton() {
		playPauseButton.setVisibility(View.GONE);
	}

	/**
	 * Each enable/disable pair swaps between the normal and light icon and sets the enabled flag
	 * together.
	 */
	@Override
	public final void enablePreviousPage() {
		prevPageButton.setImageResource(R.drawable.navigator_prev_page);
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
	public final void hideVolumeButton() {
		this.audioButton.setVisibility(View.GONE);
	}

	/**
	 * This screen has no sentence buttons or sync panel, so these calls change nothing.
	 */
	@Override
	public final void hideSyncButton() {
	}

	@Override
	public final void hidePreviousSegment() {
	}

	@Override
	public final void hideNextSegment() {
	}

	@Override
	public final void enableNextSegment() {
	}

	@Override
	public final void disableNextSegment() {
	}

	@Override
	public final void enablePreviousSegment() {
	}

	@Override
	public final void disablePreviousSegment() {
	}

	/**
	 * A new StoryLoadingListener is built on every call rather than kept.
	 */
	@Override
	public final ProgressHandler getProgressHandler() {
		return new StoryLoadingListener(this);
	}

	/**
	 * Only successful results act: code 2 comes from the preferences screen opened by the config
	 * button and reapplies brightness; code 1 reruns refreshReading.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			if (requestCode == 1)
				this.refreshReading();
			else if (requestCode == 2)
				this.applyBrightness();
		}
	}

	/**
	 * During the tour, back ends it instead of leaving: helpActive is cleared, play/pause is
	 * clicked, toggling playback through onClick, and the overlay is dismissed. Otherwise the
	 * activity finishes; super is not called.
	 */
	@Override
	public void onBackPressed() {
		if (helpTour.isShowing()) {
			helpActive = false;
			playPauseButton.performClick();
			helpTour.dismiss();
		} else
			this.finish();
	}

	/**
	 * Matches the clicked view by identity against each control; the controls that change sound,
	 * playback, page or bookmark first restart the auto-hide countdown through resetAutoHide.
	 * Clicks on the reading view are forwarded to it.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v == this.storyView)
			this.storyView.onClick();
		else if (v == this.audioButton) {
			this.resetAutoHide();

			// Toggles mute: with volume on, the icon switches to off and audio is muted; otherwise
			// the button is shown with the on icon and audio is unmuted.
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
		} else if (v == this.nextPageButton) {
			this.resetAutoHide();
			BookPlayer.getInstance().nextPage();
		} else if (v == this.playPauseButton) {
			this.resetAutoHide();

			// Also reached through performClick from refreshReading, showHelpTour and
			// onBackPressed: playing audio is paused, otherwise updatePosition is called.
			if (AudioManager.getInstance().isPlaying())
				AudioManager.getInstance().pause();
			else
				AudioManager.getInstance().updatePosition();
		} else if (v == this.prevPageButton) {
			this.resetAutoHide();
			BookPlayer.getInstance().openPreviousPage(false);
		} else if (v == this.syncButton) {
			this.resetAutoHide();
			// Turning sync on scrolls to the audio with animation; turning it off calls
			// scrollToPosition(false, true), which then does nothing.
			syncMode = !syncMode;
			scrollToPosition(false, true);
		} else if (v == this.bookmarkButton) {
			this.resetAutoHide();
			BookPlayer.getInstance().toggleBookmark();
			updateBookmarkIcon();
		} else if (v == this.guideButton)
			this.showHelpTour();
		else if (v == this.infoButton)
			currentBook.openBookDetail(this, 4);
		else if (v == this.configButton) {
			Intent i = new Intent(this, PreferencesActivity.class);
			startActivityForResult(i, 2);
		} else if (v == this.undoButton) {
			// popLatestPage returns -1 when no page is saved; any other page reopens at its first
			// section and index.
			int lastPage = AppSettings.getInstance().popLatestPage();

			if (lastPage != -1)
				BookPlayer.getInstance().openPageAt(lastPage, 0, 0);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		BookPlayer.getInstance().refreshPage();
	}

	/**
	 * Views are bound before refreshReading runs, since it can click play/pause and update the
	 * seek bar and page label. All three panels start GONE to match controlsVisible being false;
	 * the sync button is hidden but still gets the click listener.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.act_read_story_book);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		this.scrollView = (ScrollView) this.findViewById(R.id.svMain);
		this.scrollView.setOnTouchListener(this);
		this.pageLoadingImage = (ImageView) this
				.findViewById(R.id.imgPageLoading);
		this.helpTour = new HintOverlay(this);
		this.actionBar = (RelativeLayout) this.findViewById(R.id.lytActionBar);
		actionBar.setVisibility(View.GONE);
		this.navigatorLayout = (LinearLayout) this
				.findViewById(R.id.lytNavigator);
		navigatorLayout.setVisibility(View.GONE);
		this.seekBarLayout = (RelativeLayout) this.findViewById(R.id.lytSeekBar);
		seekBarLayout.setVisibility(View.GONE);
		this.bookmarkButton = (ImageView) actionBar
				.findViewById(R.id.btnBookmark);
		this.homeButton = (ImageView) actionBar.findViewById(R.id.btnHome);
		this.guideButton = (ImageView) actionBar.findViewById(R.id.btnGuide);
		this.infoButton = (ImageView) actionBar.findViewById(R.id.btnInfo);
		this.configButton = (ImageView) actionBar
				.findViewById(R.id.btnConfigRead);
		this.nextPageButton = (ImageView) navigatorLayout
				.findViewById(R.id.imgNextPage);
		this.prevPageButton = (ImageView) navigatorLayout
				.findViewById(R.id.imgPrevPage);
		this.playPauseButton = (ImageView) navigatorLayout
				.findViewById(R.id.imgPlayPause);
		this.audioButton = (ImageView) navigatorLayout
				.findViewById(R.id.imgAudio);
		this.syncButton = (ImageView) navigatorLayout.findViewById(R.id.imgSync);
		this.syncButton.setVisibility(View.GONE);
		this.pageSeekBar = (SeekBar) seekBarLayout
				.findViewById(R.id.sbPageNavigation);
		this.pageIndexText = (TextView) seekBarLayout
				.findViewById(R.id.txtPageIndexer);
		this.undoButton = (ImageView) seekBarLayout.findViewById(R.id.imgUndo);
		FarsiText.applyFont(pageIndexText, "royaBold");
		this.bookmarkButton.setOnClickListener(this);
		this.guideButton.setOnClickListener(this);
		this.homeButton.setOnClickListener(this);
		this.infoButton.setOnClickListener(this);
		this.configButton.setOnClickListener(this);
		this.nextPageButton.setOnClickListener(this);
		this.prevPageButton.setOnClickListener(this);
		this.playPauseButton.setOnClickListener(this);
		this.syncButton.setOnClickListener(this);
		this.audioButton.setOnClickListener(this);
		this.undoButton.setOnClickListener(this);
		this.pageSeekBar.setOnSeekBarChangeListener(this);

		int fontSize = AppSettings.getInstance().getFontSize();

		// Keep the stored font size within 14..32
		if (fontSize < 14)
			AppSettings.getInstance().setFontSize(14);
		else if (fontSize > 32)
			AppSettings.getInstance().setFontSize(32);

		this.applyBrightness();
		this.refreshReading();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pause audio unless the activity was brought to front or reading continues in a long book
		if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
				&& (!(AppSettings.getInstance().isContinueReading() && BookPlayer.getInstance().book != null
						&& BookPlayer.getInstance().book.getDuration() > 30L)))
			AudioManager.getInstance().pause();
	}

	/**
	 * Forwards to the reading view and returns true so the long press is consumed and no click
	 * follows.
	 */
	@Override
	public boolean onLongClick(View v) {
		this.storyView.onLongPress();

		return true;
	}

	/**
	 * Progress is saved on every pause, so leaving the screen keeps the current position.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		BookPlayer.getInstance().saveProgress();
	}

	/**
	 * Fires for drags and for setProgress alike; the label and seek bar follow the thumb, but the
	 * page itself opens only when the drag ends.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		this.onPageChanged(progress);
		this.resetAutoHide();
	}

	@Override
	protected void onResume() {
		super.onResume();

		updateBookmarkIcon();
	}

	/**
	 * The page at drag start is saved for undo: dragging from page 4 to 9 saves 4,
	 * onStopTrackingTouch opens 9 at section 0, and the undo button pops 4.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		AppSettings.getInstance().saveLatestPage(seekBar.getProgress());
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		BookPlayer.getInstance().openPageAt(seekBar.getProgress(), 0, 0);
	}

	/**
	 * Returning true consumes the event, so in sync mode the scroll view cannot be scrolled by
	 * hand.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return v == this.scrollView && syncMode;
	}
}
