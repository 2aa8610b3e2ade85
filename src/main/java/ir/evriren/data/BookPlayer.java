/*
 * Singleton that ties the loaded BookFile to the page on screen and to audio playback. openBook
 * either reuses the current book or starts a BookLoadTask, and both paths open a page through
 * openPage. openPage disables navigation and runs a PageLoadTask, whose PageReadyCallback installs
 * content, pageWidget and the indices and then calls showSegment. showSegment selects a segment,
 * updates the segment buttons and seeks the audio. While audio plays, PositionTicker calls
 * seekToPosition so the selection follows it. Bookmarks, annotations and reading progress go
 * through the DAOs, keyed by book.id and the stored email.
 */
package ir.evriren.data;

import android.util.Log;

import ir.evriren.anAppBook.data.AnnotationDao;
import ir.evriren.anAppBook.data.BookDao;
import ir.evriren.anAppBook.data.BookmarkDao;
import ir.evriren.anAppBook.model.Annotation;
import ir.evriren.anAppBook.model.BookRecord;
import ir.evriren.anAppBook.model.LocalBook;
import ir.evriren.anAppBook.main.PlayerApp;
import ir.evriren.anAppBook.util.EmailPrefs;
import ir.evriren.anAppBook.util.FarsiText;
import ir.evriren.anAppBook.widget.Highlight;
import ir.evriren.anAppBook.widget.PageModel;
import ir.evriren.reading.model.AudioSegment;
import ir.evriren.reading.model.BookFile;
import ir.evriren.reading.model.PageContent;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class BookPlayer {
    private static BookPlayer instance = new BookPlayer();

    /**
     * Null until BookLoadCallback sets it, which openPage, getDirection and getPageDirection
     * check.
     */
    public BookFile book;
    /**
     * Replaced together with pageWidget by PageReadyCallback.
     */
    PageContent content;
    PageModel pageWidget;
    int pageIndex;
    int segmentIndex;
    PlaybackListener playbackListener;
    /**
     * Annotations for the whole book, reloaded after each save and on every page change, and
     * filtered by page when read.
     */
    private List annotations;
    private List bookmarks;

    private BookPlayer() {
    }

    public static BookPlayer getInstance() {
        return instance;
    }

    void openPage(int pageIndex, int segmentIndex, int position, boolean reverse) {
        if (book != null) {
            // Audio pauses during the load unless the paused flag is already set.
            if (AudioManager.getInstance().isPlaying() && !AudioManager.getInstance().isPaused()) {
                AudioManager.getInstance().pause();
            }

            // All four navigation buttons stay disabled until PageReadyCallback re-enables them
            // for the new page.
            playbackListener.disableNextPage();
            playbackListener.disableNextSegment();
            playbackListener.disablePreviousPage();
            playbackListener.disablePreviousSegment();

            PageLoadTask pageTask = new PageLoadTask();
            PageReadyCallback callback = new PageReadyCallback(this, pageIndex, segmentIndex, position, reverse);
            pageTask.setParams(book, pageIndex, playbackListener.getProgressHandler(), callback);
            pageTask.execute();
        }
    }

    void showSegment(AudioSegment segment, boolean jump) {
        pageWidget.selectSegment(segment);
        // Read back from the widget, so segmentIndex matches what it actually selected.
        segmentIndex = pageWidget.getSelectedIndex();

        if (content.hasAudio()) {
            // content is audiobook with speech and text
            if (playbackListener != null) {
                // Previous is offered unless this is the first segment of the first page, and next
                // unless it is the last segment of the last page.
                if (segment != pageWidget.getFirstSegment() || hasPreviousPage()) {
                    playbackListener.enablePreviousSegment();
                } else {
                    playbackListener.disablePreviousSegment();
                }
                if (segment != pageWidget.getLastSegment() || hasNextPage()) {
                    playbackListener.enableNextSegment();
                } else {
                    playbackListener.disableNextSegment();
                }
            }
            // While audio plays, the selection is following the audio, so seeking would jump it; a
            // seek happens only when stopped or paused.
            if (!AudioManager.getInstance().isPlaying()) {
                AudioManager.getInstance().seekToSegment(segment);
            }
        }
        playbackListener.onSegmentChanged(jump);
    }

    final boolean hasNextPage() {
        // e.g. with 10 pages, index 9 has no next page because 10 < 10 is false.
        return pageIndex + 1 < book.getPageCount();
    }

    final boolean hasPreviousPage() {
        return pageIndex > 0;
    }

    final void loadBookmarks() {
        BookmarkDao dao = new BookmarkDao();
        bookmarks = dao.getBookmarks(book.id);
    }

    final void loadAnnotations() {
        AnnotationDao dao = new AnnotationDao();
        annotations = dao.getAnnotations(book.id);
    }

    /**
     * The bookmark record for a page is the one whose page field equals pageIndex.
     */
    private BookRecord findBookmark() {
        if (bookmarks != null) {
            for (Object o : bookmarks) {
                BookRecord record = (BookRecord) o;
                if (record.page == pageIndex) {
                    return record;
                }
            }
        }
        return null;
    }

    private AudioSegment currentSegment() {
        return pageWidget != null ? pageWidget.getSelectedSegment() : null;
    }

    private boolean hasPages() {
        return pageWidget != null;
    }

    public final int getPageDirection(int height, int width) {
        // -2 when the details report ltr for this size, otherwise -1, including when no book is
        // loaded.
        return book != null && book.getDetails().getPageDirection(height, width).compareTo("ltr") == 0 ? -2 : -1;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public final void openPageAt(int pageIndex, int segmentIndex, int offset) {
        openPage(pageIndex, segmentIndex, offset, false);
    }

    /**
     * position is in milliseconds, as sent by PositionTicker.
     */
    public final void seekToPosition(long position) {
        if (hasPages()) {
            if (currentSegment() != null) {
                long offset = currentSegment().getStartTime();
                long duration = currentSegment().getDuration();
                long currentSegmentEndPos = offset + duration;
                // e.g. a segment starting at 4000 with duration 2000 keeps positions 4001 to 5999;
                // both bounds are exclusive, so 4000 itself goes to getSegmentAt.
                if (position > offset && position < currentSegmentEndPos) {
                    // stay on this segment
                } else {
                    AudioSegment segment = pageWidget.getSegmentAt(position);
                    // With no segment at this time while the last segment is selected, playback
                    // has run past the page. The paused flag stops the ticker from reporting, and
                    // PageReadyCallback then starts the next page at its first segment.
                    if (segment == null) {
                        if (currentSegment().equals(pageWidget.getLastSegment())) {
                            if (!AudioManager.getInstance().isPaused()) {
                                AudioManager.getInstance().setPaused(true);
                            }
                            nextPage();
                        }
                    } else if (!(currentSegment().equals(segment))) {
                        showSegment(segment, false);
                    }
                }
            } else {
                // With no selection yet, the segment at this time is shown directly.
                showSegment(pageWidget.getSegmentAt(position), false);
            }
        } else {
            // With no page to follow, audio pauses.
            AudioManager.getInstance().pause();
        }
    }

    public final void openPreviousPage(boolean jumpToLastSegment) {
        // On page 0 the same page is reopened. The flag becomes reverse, which selects the last
        // segment.
        openPage(pageIndex > 0 ? pageIndex - 1 : pageIndex, 0, 0, jumpToLastSegment);
    }

    /**
     * Stores page index, selected segment index and a formatted date in LocalBook's lastPageIndex,
     * lastSentenceIndex and lastReadDate. If updateBook returns 0 or less, the in-memory fields
     * are restored.
     */
    public final void saveProgress() {
        if (book != null && pageWidget != null) {
            Date currentTime = new Date();
            // Uses the device locale's default short date-and-time format.
            String date = SimpleDateFormat.getInstance().format(currentTime);
            int segIdx = pageWidget.getSelectedIndex();
            BookDao dao = new BookDao();
            // The method dereferences the returned record, so one must exist for this book and
            // email.
            LocalBook localBook = dao.getBook(book.id, EmailPrefs.getEmail());
            int prevPageIndex = localBook.lastPageIndex;
            int prevSegmentIndex = localBook.lastSentenceIndex;
            String prevDate = localBook.lastReadDate;
            localBook.lastPageIndex = pageIndex;
            localBook.lastSentenceIndex = segIdx;
            localBook.lastReadDate = date;
            int result = dao.updateBook(localBook);

            Log.e("PlayerLog", "book update status: " + result);
            if (result <= 0) {
                localBook.lastPageIndex = prevPageIndex;
                localBook.lastSentenceIndex = prevSegmentIndex;
                localBook.lastReadDate = prevDate;
            }
        }
    }

    /**
     * Builds an annotation for this page and user from the highlight's range, text, sentence and
     * note, then reloads so getHighlights sees it.
     */
    public final void addHighlight(Highlight highlight) {
        Annotation annotation = new Annotation();
        annotation.abn = book.id;
        annotation.email = EmailPrefs.getEmail();
        annotation.page = pageIndex;
        annotation.annotStart = highlight.startIndex;
        annotation.annotEnd = highlight.endIndex;
        annotation.selectionText = highlight.text;
        annotation.sentence = highlight.sentenceIndex;
        annotation.annotText = highlight.note;
        annotation.action = 0;
        AnnotationDao dao = new AnnotationDao();
        dao.saveHighlight(annotation);
        loadAnnotations();
    }

    public final void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    /**
     * The byte array must hold at least 16 bytes or only a message is shown. A title equal to the
     * loaded book's id reuses that book without reloading.
     */
    public final void openBook(String bpkFilePath, String bookTitle, byte[] password, int pageIndex, int segmentIndex, int offset) {
        if (password != null && password.length >= 16) {
            if (book != null && bookTitle.equals(book.id)) {
                if (!AudioManager.getInstance().isLoaded()) {
                    AudioManager.getInstance().loadBook(book);
                }
                openPageAt(pageIndex, segmentIndex, offset);
            } else {
                BookLoadTask task = new BookLoadTask();
                BookLoadCallback callback = new BookLoadCallback(this, pageIndex, segmentIndex, offset);
                task.setSource(bpkFilePath, password, callback);
                task.execute();
            }
        } else {
            PlayerApp.showToast(FarsiText.getLocalizedString(R.string.msg_not_activated));
        }
    }

    public final void addNote(Highlight highlight) {
        Annotation annotation = new Annotation();
        annotation.abn = book.id;
        annotation.email = EmailPrefs.getEmail();
        annotation.page = pageIndex;
        annotation.annotStart = highlight.startIndex;
        annotation.annotEnd = highlight.endIndex;
        annotation.selectionText = highlight.text;
        annotation.sentence = highlight.sentenceIndex;
        annotation.annotText = highlight.note;
        annotation.action = 0;
        AnnotationDao dao = new AnnotationDao();
        // Same record as addHighlight, saved through saveNote instead.
        dao.saveNote(annotation);
        loadAnnotations();
    }

    public final void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    public final void nextPage() {
        if (hasNextPage()) {
            // The next page opens at its first segment with no offset.
            openPageAt(pageIndex + 1, 0, 0);
        } else {
            // On the last page the audio position resets to 0 instead of advancing, and no
            // hand-over is pending, so the position is followed again.
            AudioManager.getInstance().resetPosition();
            AudioManager.getInstance().setPaused(false);
        }
    }

    public final int getPageIndex() {
        return pageIndex;
    }

    public final int getSegmentIndex() {
        return segmentIndex;
    }

    public final List getNotes() {
        List list = new ArrayList();
        if (pageWidget != null && annotations != null) {
            for (Object o : annotations) {
                Annotation annotation = (Annotation) o;
                // Type 0 selects notes here and type 1 highlights below; only the start and end
                // indexes are copied.
                if (annotation.page == pageIndex && annotation.type == 0) {
                    Highlight h = new Highlight();
                    h.startIndex = annotation.annotStart;
                    h.endIndex = annotation.annotEnd;
                    list.add(h);
                }
            }
        }
        return list;
    }

    public final List getHighlights() {
        List list = new ArrayList();
        if (pageWidget != null && annotations != null) {
            for (Object o : annotations) {
                Annotation annotation = (Annotation) o;
                if (annotation.page == pageIndex && annotation.type == 1) {
                    Highlight h = new Highlight();
                    h.startIndex = annotation.annotStart;
                    h.endIndex = annotation.annotEnd;
                    list.add(h);
                }
            }
        }
        return list;
    }

    /**
     * With no record for the page, adds one with action 0. With action 0, deletes it.
     * Otherwise sets action to 0. Returns whether a record remains; bookmarks are reloaded so
     * findBookmark sees the change.
     */
    public final boolean toggleBookmark() {
        BookmarkDao dao = new BookmarkDao();
        BookRecord record = findBookmark();
        if (record == null) {
            record = new BookRecord();
            record.abn = book.id;
            record.email = EmailPrefs.getEmail();
            record.page = pageIndex;
            AudioSegment firstSegment = pageWidget.getFirstSegment();
            // The first segment's text is stored as the bookmark content.
            record.content = firstSegment.getText();
            record.action = 0;
            dao.addBookmark(record);
        } else if (record.action == 0) {
            dao.deleteBookmark(record);
            record = null;
        } else {
            record.action = 0;
            dao.updateBookmark(record);
        }

        loadBookmarks();
        return record != null;
    }

    public final boolean isBookmarked() {
        BookRecord record = findBookmark();
        // Bookmarked means this page has a record with action 0.
        return record != null && record.action == 0;
    }

    public final void nextSegment() {
        if (hasPages()) {
            // Past the page's last segment, moves to the next page. Otherwise it pauses first so
            // that showSegment seeks to the new segment.
            AudioSegment nextSegment = pageWidget.getNextSegment(currentSegment());
            if (nextSegment == null) {
                nextPage();
            } else {
                AudioManager.getInstance().pause();
                showSegment(nextSegment, false);
            }
        }
    }

    public final void previousSegment() {
        if (hasPages()) {
            AudioSegment previousSegment = pageWidget.getPreviousSegment(currentSegment());
            if (previousSegment == null) {
                // Before the first segment, opens the previous page at its last segment.
                openPreviousPage(true);
            } else {
                AudioManager.getInstance().pause();
                showSegment(previousSegment, false);
            }
        }
    }

    public final float getContentHeight() {
        return hasPages() ? pageWidget.getContentHeight() : 0;
    }

    public final void refreshPage() {
        if (hasPages()) {
            pageWidget.refresh();
            // Rebuilds the stream if stop freed it, so audio can resume on the redrawn page.
            if (!AudioManager.getInstance().isLoaded()) {
                AudioManager.getInstance().loadBook(book);
            }
            playbackListener.showPage(pageWidget);
        }
    }

    public final int getDirection() {
        // Same -2/-1 mapping as getPageDirection, but using the book-wide direction.
        return book != null && book.getDetails().getDirection().compareTo("ltr") == 0 ? -2 : -1;
    }
}
