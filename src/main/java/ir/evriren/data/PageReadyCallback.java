/*
 * Completes BookPlayer.openPage. On success it installs the new page, reloads bookmarks and
 * annotations, picks the segment to select, sets up controls for pages with or without audio, and
 * shows the page. On failure it loads the same page again.
 */
package ir.evriren.data;

import ir.evriren.anAppBook.widget.PageModel;
import ir.evriren.reading.model.AudioSegment;
import ir.evriren.reading.model.PageContent;

final class PageReadyCallback implements PageLoadListener {
    final BookPlayer player;
    final int pageIndex;
    final int segmentIndex;
    final int offset;
    final boolean reverse;

    PageReadyCallback(BookPlayer player, int pageIndex, int segmentIndex, int offset, boolean reverse) {
        this.player = player;
        this.pageIndex = pageIndex;
        this.segmentIndex = segmentIndex;
        this.offset = offset;
        this.reverse = reverse;
    }

    public final void onPageFailed() {
        // A task runs only once, so the page is loaded again by a new one.
        player.openPage(pageIndex, segmentIndex, offset, reverse);
    }

    public final void onPageReady(PageContent content, PageModel pageWidget) {
        // Writes go through getInstance while the reads below use player; both are the singleton,
        // since openPage passes itself.
        BookPlayer.getInstance().content = content;
        BookPlayer.getInstance().pageWidget = pageWidget;
        // The indices are committed only here, once the page exists.
        BookPlayer.getInstance().setPageIndex(pageIndex);
        BookPlayer.getInstance().setSegmentIndex(segmentIndex);
        // Bookmarks and annotations are reloaded on every page change.
        player.loadBookmarks();
        player.loadAnnotations();

        try {
            player.playbackListener.onPageChanged(player.pageIndex);

            // While the paused flag is set after running past the previous page, the first segment
            // is kept.
            AudioSegment segment = player.pageWidget.getFirstSegment();
            if (!AudioManager.getInstance().isPaused()) {
                // Otherwise the checks run in order: a nonzero segment index, then a nonzero
                // millisecond offset, then the last segment when reverse, else the first. e.g.
                // index 0, offset 0 and reverse true selects the last segment, as previousSegment
                // requests.
                segment = player.segmentIndex != 0 ? player.pageWidget.getSegment(player.segmentIndex) : offset != 0 ? player.pageWidget.getSegmentAt(offset) : reverse ? player.pageWidget.getLastSegment() : player.pageWidget.getFirstSegment();
            }

            // Pages without audio hide every audio control. Pages with audio enable both segment
            // buttons, and showSegment then disables whichever is at an end.
            if (!player.content.hasAudio()) {
                player.playbackListener.hideSyncButton();
                player.playbackListener.hidePlayButton();
                player.playbackListener.hidePreviousSegment();
                player.playbackListener.hideNextSegment();
                player.playbackListener.hideVolumeButton();
            } else {
                player.playbackListener.enableNextSegment();
                player.playbackListener.enablePreviousSegment();
                player.playbackListener.showAudioControls();
            }

            if (!player.hasNextPage()) {
                player.playbackListener.disableNextPage();
            } else {
                player.playbackListener.enableNextPage();
            }

            if (!player.hasPreviousPage()) {
                player.playbackListener.disablePreviousPage();
            } else {
                player.playbackListener.enablePreviousPage();
            }

            player.playbackListener.showPage(player.pageWidget);
            // true marks the selection as a jump for onSegmentChanged.
            player.showSegment(segment, true);
        } catch (Exception ex) {
            // Exceptions are printed and not passed to the listener.
            ex.printStackTrace();
        }
    }
}
