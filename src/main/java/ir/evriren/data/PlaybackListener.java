/*
 * Callbacks through which the playback side drives the reader screen: it asks whether the controls
 * are visible and for the progress handler, and it pushes the shown page, the page index and
 * sentence changes. Buttons are driven with one call per state: enable and disable pairs for page
 * and sentence steps, and hide calls for the rest.
 */
package ir.evriren.data;

import ir.evriren.anAppBook.util.ProgressHandler;
import ir.evriren.anAppBook.widget.PageModel;

/**
 * The reader screen as BookPlayer, AudioManager and ReadingView drive it. A segment is a sentence.
 */
public interface PlaybackListener {
    boolean areControlsVisible();
    ProgressHandler getProgressHandler();
    void showPage(PageModel page);
    void onPageChanged(int pageIndex);
    /** true: jump to the reading position (new page); false: scroll there smoothly in sync mode. */
    void onSegmentChanged(boolean jump);
    void onTap();
    void onAudioPlaying();
    void onAudioPaused();
    void showAudioControls();
    void hideSyncButton();
    void hidePlayButton();
    void hidePreviousSegment();
    void hideNextSegment();
    void hideVolumeButton();
    void enableNextPage();
    void disableNextPage();
    void enablePreviousPage();
    void disablePreviousPage();
    void enableNextSegment();
    void disableNextSegment();
    void enablePreviousSegment();
    void disablePreviousSegment();
    void finish();
}
