/*
 * Completes BookPlayer.openBook once a BookLoadTask finishes, carrying the page, segment and
 * offset to open.
 */
package ir.evriren.data;

import ir.evriren.anAppBook.main.PlayerApp;
import ir.evriren.anAppBook.util.FarsiText;
import ir.evriren.reading.model.BookFile;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class BookLoadCallback implements BookLoadListener {
    final BookPlayer player;
    final int pageIndex;
    final int segmentIndex;
    final int offset;

    BookLoadCallback(BookPlayer player, int pageIndex, int segmentIndex, int offset) {
        this.player = player;
        this.pageIndex = pageIndex;
        this.segmentIndex = segmentIndex;
        this.offset = offset;
    }

    public final void onBookLoadFailed() {
        // On failure it shows a message and finishes the playback screen.
        PlayerApp.showToast(FarsiText.getLocalizedString(R.string.msg_activation_unreliable), 1);
        player.playbackListener.finish();
    }

    public final void onBookLoaded(BookFile book) {
        // The book is stored first, since loadBook and openPageAt both read it.
        player.book = book;
        // An existing stream is kept; a new one is built only when none is loaded.
        if (!AudioManager.getInstance().isLoaded()) {
            AudioManager.getInstance().loadBook(player.book);
        }
        player.openPageAt(pageIndex, segmentIndex, offset);
    }
}
