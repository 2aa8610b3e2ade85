/*
 * Hosts one page of a book and layers user marks over it. onTouchEvent records the shared
 * touchPoint, which onClick, onLongPress and showQuickActions read later, so those calls rely on a
 * touch event having come first. A long press on a word enters SELECTING with a TextSelection
 * spanning that word's range. Dragging a handle moves one end, and lifting the finger opens the
 * action popup. The popup's listeners call back into addHighlight, or into showCommentDialog and
 * then saveNote. Highlights and notes are stored through the BookPlayer singleton and read back
 * from it on every draw.
 */
package ir.evriren.reading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import ir.evriren.anAppBook.activity.dialog.FootnoteDialog;
import ir.evriren.anAppBook.main.AppSettings;
import ir.evriren.anAppBook.main.PlayerApp;
import ir.evriren.anAppBook.util.FarsiText;
import ir.evriren.anAppBook.widget.ActionPopup;
import ir.evriren.anAppBook.widget.ElementRange;
import ir.evriren.anAppBook.widget.Highlight;
import ir.evriren.anAppBook.widget.ImageElement;
import ir.evriren.anAppBook.widget.PageElement;
import ir.evriren.anAppBook.widget.PageItem;
import ir.evriren.anAppBook.widget.PageModel;
import ir.evriren.data.BookPlayer;
import ir.evriren.data.PlaybackListener;
import ir.evriren.reading.model.AudioSegment;
import ir.evriren.reading.model.HighlightSpan;
import ir.evriren.reading.model.NoteMarker;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Paints highlights, notes, the selection and note markers over one page model. Turns touches
 * into page turns, selection drags and note taps. Its height is the page's content height, but
 * never less than the display height.
 */
public final class ReadingView extends View {

    /**
     * Set non-null by the constructor and cleared by reset(); onDraw and getPageOffset allow for
     * null.
     */
    private PageModel pageModel;
    /**
     * Receives taps that are not page turns. Its areControlsVisible result decides whether onClick
     * may turn pages at all.
     */
    private PlaybackListener touchHandler;
    /**
     * Raw list of HighlightSpan entries that may cover many pages; drawSearchHits casts each one
     * and keeps those for the player's current page index.
     */
    private List searchHits;
    /**
     * Latest touch position in view coordinates. onTouchEvent writes it, and onClick, onLongPress
     * and showQuickActions read it; reset() nulls it and the next touch event recreates it.
     */
    private PointF touchPoint = new PointF();
    /**
     * SELECTING is entered by a long press on a word and left only through resetSelection or
     * reset.
     */
    private ReadMode mode;
    /**
     * Indexes the same element list the page model exposes, so selection indices and highlight
     * indices share one numbering.
     */
    private TextSelection selection;
    final Activity activity;
    /**
     * The popup shown for the current selection; showQuickActions dismisses an existing one before
     * building a new one.
     */
    private ActionPopup quickActions;

    /**
     * The null check follows super(...) because the super call must come first; the selection is
     * then built over the model's element list, and the view starts in READING.
     */
    public ReadingView(Activity activity, PlaybackListener touchHandler, PageModel pageModel) {
        super(activity);
        this.activity = activity;
        this.touchHandler = touchHandler;
        if (pageModel == null) {
            throw new NullPointerException("page view is null");
        }
        this.pageModel = pageModel;
        selection = new TextSelection(pageModel.getElements());
        mode = ReadMode.READING;
    }

    /**
     * Gives -1 for an element not in this page's list, as List.indexOf does.
     */
    private int indexOfElement(PageElement element) {
        return pageModel.getElements().indexOf(element);
    }

    /**
     * Draws one note icon per marker, sized to the text size but at least 20dp. With direction -1
     * the right-pointing icon is used, and the icon is shifted left by half the text size and up
     * by half its own size. Otherwise its bottom-left corner sits on the element's top-left
     * corner. Example: text size 30 px with 20dp = 40 px gives a 40 px icon drawn from (left, top
     * - 40).
     */
    private void drawNoteMarkers(Canvas g) {
        if (pageModel != null) {
            Paint paint = PageModel.getTextPaint();
            int iconSize = (int) paint.getTextSize();

            int minIconWidth = PlayerApp.dpToPx(20);
            if (iconSize < minIconWidth)
                iconSize = minIconWidth;

            int resIcon = R.drawable.fnitem_left;
            if (BookPlayer.getInstance().getDirection() == -1)
                resIcon = R.drawable.fnitem_right;
            // The bitmap is decoded and scaled again on every draw, once for all markers.
            Bitmap symbol = BitmapFactory.decodeResource(PlayerApp.getAppContext().getResources(), resIcon);
            symbol = Bitmap.createScaledBitmap(symbol, iconSize, iconSize, true);

            float pivotX = 0;
            float pivotY = iconSize;
            if (BookPlayer.getInstance().getDirection() == -1) {
                pivotX = paint.getTextSize() / 2;
                pivotY = iconSize / 2;
            }

            for (NoteMarker marker : pageModel.getNoteMarkers()) {
                float y = marker.element.getTop() - pivotY;
                float x = marker.element.getLeft() - pivotX;
                g.drawBitmap(symbol, x, y, paint);
            }
        }
    }

    /**
     * Replaced by each showCommentDialog call; the submit and cancel listeners dismiss it through
     * this field, so they act on the most recent dialog.
     */
    Dialog commentDialog;

    /**
     * Builds a titleless, full-width note dialog from dlg_comment. Submit goes to
     * NoteSubmitListener with the text field, and cancel goes to CancelClickListener.
     * requestFeature must run before setContentView, since Android rejects window features once
     * content is set. Width and height are applied after the content, and the soft keyboard is
     * forced visible only after show.
     */
    void showCommentDialog() {
        commentDialog = new Dialog(activity);
        commentDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        commentDialog.getWindow().setBackgroundDrawableResource(R.color.White);
        commentDialog.setContentView(R.layout.dlg_comment);
        commentDialog.setCancelable(true);
        final EditText commentText = (EditText) commentDialog.findViewById(R.id.edtComment);
        final Button btnSubmit = (Button) commentDialog.findViewById(R.id.btnSend);
        btnSubmit.setText(activity.getString(R.string.submit));
        Button btnCancel = (Button) commentDialog.findViewById(R.id.btnCancel);
        btnSubmit.setOnClickListener(new NoteSubmitListener(this, commentText));
        btnCancel.setOnClickListener(new CancelClickListener(this));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(commentDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        commentDialog.getWindow().setAttributes(lp);
        FarsiText.applyFont(btnSubmit, "irsans");
        FarsiText.applyDefaultFont(btnCancel);
        FarsiText.applyFont(commentDialog.findViewById(R.id.txtTitle), "royaBold");
        commentDialog.show();
        commentDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Returns true after opening a FootnoteDialog for the first marker whose element bounds, grown
     * by half of 48dp on every side, contain the point; later markers are not checked. Example: if
     * 48dp is 96 px the margin is 48 px, so an element spanning x 100 to 120 accepts taps from x
     * 52 to 168.
     */
    private boolean handleNoteTap(float x, float y) {
        for (NoteMarker marker : pageModel.getNoteMarkers()) {
            float iconSize = PlayerApp.dpToPx(48) / 2;
            float top = marker.element.getTop() - iconSize;
            float bottom = marker.element.getBottom() + iconSize;
            float left = marker.element.getLeft() - iconSize;
            float right = marker.element.getRight() + iconSize;
            if (y >= top && y <= bottom && x >= left && x <= right) {
                new FootnoteDialog(getContext(), marker.text).show();
                return true;
            }
        }
        return false;
    }

    /**
     * Yellow spans come from the list given to setSearchHits and are filtered to the current page.
     * Each span is an offset and length inside an audio segment. For a segment starting at element
     * 40, offset 3 and length 2 paint elements 43 and 44.
     */
    private void drawSearchHits(Canvas g) {
        int yOffset = PlayerApp.dpToPx(2);
        final Paint paint = new Paint();
        paint.setColor(AppSettings.getInstance().getYellowHighlight());
        if (searchHits != null) {
            for (Object o : searchHits) {
                HighlightSpan hit = (HighlightSpan) o;
                // Hits for other pages are skipped; segmentIndex indexes this page's segment list.
                if (hit.pageIndex == BookPlayer.getInstance().getPageIndex()) {
                    AudioSegment segment = pageModel.getSegments().get(hit.segmentIndex);
                    // Covers offsets start through start + length - 1, so a hit of length 0 paints
                    // nothing.
                    for (int i = segment.firstElementIndex + hit.getStartOffset();
                         i < segment.firstElementIndex + hit.getStartOffset() + hit.getLength(); i++) {
                        final PageElement element = pageModel.getElements().get(i);
                        // A corner radius of 0 makes these plain rectangles, reaching 2dp above
                        // and below the element.
                        g.drawRoundRect(new RectF(element.getLeft(), element.getTop() - yOffset, element.getRight(), element.getBottom() + yOffset), 0, 0, paint);
                    }
                }
            }
        }
    }

    /**
     * Notes are painted magenta. startIndex and endIndex are both inclusive and index this
     * page's element list.
     */
    private void drawSavedMarks(Canvas g) {
        final Paint highlightPaint = new Paint();
        highlightPaint.setColor(AppSettings.getInstance().getMagentaHighlight());
        int roundness = PlayerApp.dpToPx(5);
        int yOffset = PlayerApp.dpToPx(2);
        // Every note the player holds is painted over its element boxes, from 2dp above each
        // element to six times that below it.
        for (Highlight hl : (List<Highlight>) BookPlayer.getInstance().getNotes()) {
            for (int i = hl.startIndex; i <= hl.endIndex; i++) {
                final PageElement el = pageModel.getElements().get(i);
                g.drawRoundRect(new RectF(el.getLeft(), el.getTop() - yOffset, el.getRight(), el.getBottom() + yOffset * 6),
                        roundness, roundness, highlightPaint);
            }
        }
    }

    /**
     * The green range treats endIndex as exclusive, unlike the note and highlight loops.
     */
    private void drawRangeHighlight(Canvas g) {
        if (pageModel == null)
            return;
        // For a range of 5 to 8, elements 5, 6 and 7 are painted, each with the same box shape as
        // notes.
        if (pageModel.hasRangeSelection()) {
            for (int i = pageModel.getSelectionRange().startIndex; i < pageModel.getSelectionRange().endIndex; i++) {
                final PageElement element = pageModel.getElements().get(i);

                final Paint paint = new Paint();
                paint.setColor(AppSettings.getInstance().getGreenHighlight());
                int yOffset = PlayerApp.dpToPx(2);
                int roundness = PlayerApp.dpToPx(5);
                float left = element.getLeft();
                float right = element.getRight();
                g.drawRoundRect(new RectF(left, element.getTop() - yOffset, right, element.getBottom() + yOffset * 6),
                        roundness, roundness, paint);
            }
        }
    }

    /**
     * Clears both ends to -1 and returns to READING. That stops onDraw from drawing the selection,
     * and the view then repaints.
     */
    private void resetSelection() {
        selection.reset();
        mode = ReadMode.READING;
        invalidate();
    }

    /**
     * Both ends hold -1 after reset, so any other pair of values counts as a selection.
     */
    private boolean hasSelection() {
        int start = selection.getStartIndex();
        int end = selection.getEndIndex();
        return start != -1 && end != -1;
    }

    /**
     * Replaces any open popup with one whose highlight and note controls route to
     * ActionClickListener. The flag passed to show is true when the touch lies in the lower half
     * of the display.
     */
    private void showQuickActions() {
        if (quickActions != null) quickActions.dismiss();
        quickActions = new ActionPopup(this);
        quickActions.setLayout(R.layout.qa_read_actions, new int[]{R.id.txtHighlight, R.id.txtNote});
        quickActions.setOnActionClickListener(new ActionClickListener(this));
        quickActions.setActionIds(new int[]{R.id.btnHighlight, R.id.btnNote, R.id.txtHighlight, R.id.txtNote});

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Example: on a display 1920 px tall the middle is 960. A touch at view y 300, with the
        // view's top at screen y 700, is at screen y 1000, which is the lower half.
        int yMiddle = metrics.heightPixels / 2;

        // The touch point is relative to this view, which scrolls; the display compares screen y.
        int[] location = new int[2];
        getLocationOnScreen(location);
        quickActions.show(this, touchPoint.y + location[1] >= yMiddle);
    }

    /**
     * Returns 0 after reset(), when there is no page model.
     */
    public final float getPageOffset() {
        return pageModel != null ? pageModel.getScrollPosition() : 0;
    }

    /**
     * Does nothing without a selection. It stores the whole selected text with the note, while
     * addHighlight trims its text. It records the sentence of the first selected element, saves
     * through the player, then clears the selection.
     */
    public final void saveNote(String noteText) {
        if (hasSelection()) {
            PageElement first = pageModel.getElements().get(selection.getStartIndex());
            // The sentence is looked up by the element's own getIndex() value, not by its position
            // in the list.
            int sentenceIndex = pageModel.getSentenceIndex(first.getIndex());
            String rangeText = pageModel.getSelectedText(selection.getStartIndex(), selection.getEndIndex());
            Highlight note = new Highlight();
            note.startIndex = selection.getStartIndex();
            note.endIndex = selection.getEndIndex();
            note.note = noteText;
            note.sentenceIndex = sentenceIndex;
            note.text = rangeText;
            BookPlayer.getInstance().addNote(note);
            invalidate();
            resetSelection();
        }
    }

    /**
     * Stores the list as given and requests no repaint, so new hits appear at the next draw.
     */
    public final void setSearchHits(List searchHits) {
        this.searchHits = searchHits;
    }

    /**
     * Same as saveNote, but with an empty note and only the first 100 characters of text. A
     * 250-character selection keeps characters 0 to 99.
     */
    public final void addHighlight() {
        if (hasSelection()) {
            PageElement first = pageModel.getElements().get(selection.getStartIndex());
            int sentenceIndex = pageModel.getSentenceIndex(first.getIndex());
            String rangeText = pageModel.getSelectedText(selection.getStartIndex(), selection.getEndIndex());
            Highlight highlight = new Highlight();
            highlight.startIndex = selection.getStartIndex();
            highlight.endIndex = selection.getEndIndex();
            highlight.note = "";
            highlight.sentenceIndex = sentenceIndex;
            // only a short excerpt of the selected text is stored
            if (rangeText.length() > 100) {
                highlight.text = rangeText.substring(0, 100);
            } else {
                highlight.text = rangeText;
            }
            BookPlayer.getInstance().addHighlight(highlight);
            invalidate();
            resetSelection();
        }
    }

    /**
     * In SELECTING a long press only reopens the action popup. Otherwise it hit-tests the last
     * touch point. On a word, it enters SELECTING with the selection spanning that word's
     * ElementRange. On an image, it hands the image to an external viewer.
     */
    public final void onLongPress() {
        if (mode == ReadMode.SELECTING) {
            Log.e("TaraJS", "onLongClick - selecting - showQuickAction");
            showQuickActions();
        } else {
            PageItem item = pageModel.hitTest(touchPoint.x, touchPoint.y);
            if (item instanceof PageElement) {
                mode = ReadMode.SELECTING;
                int index = pageModel.getElements().indexOf(item);
                if (index != -1) {
                    ElementRange range = ((PageElement) item).getRange();
                    PageElement startElement = range.getStartElement();
                    PageElement endElement = range.getEndElement();
                    // The ends are cleared first, then set with checkEnds false. The start is
                    // stored before the end exists, and a checked set would compare it against the
                    // -1 end and swap.
                    selection.reset();
                    selection.setStartIndex(indexOfElement(startElement), false);
                    selection.setEndIndex(indexOfElement(endElement), false);
                    invalidate();
                }
            } else if (item instanceof ImageElement) {
                ImageElement image = (ImageElement) item;
                try {
                    // The image bytes go to a temp file in the cache, which a viewer reads through
                    // PageImageProvider's content URI and the read grant. FLAG_ACTIVITY_NEW_TASK
                    // is needed because the application context, not an activity, starts the
                    // intent.
                    File imageFile = File.createTempFile("pgimg", ".img", PlayerApp.getAppContext().getCacheDir());
                    // Closing in finally releases the file even when the write fails. Any
                    // IOException from creating or writing the file is printed, and no viewer is
                    // started.
                    FileOutputStream fos = new FileOutputStream(imageFile);
                    try {
                        fos.write(image.getImageData());
                    } finally {
                        fos.close();
                    }

                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(Intent.ACTION_VIEW);

                    Uri uri = PageImageProvider.getUri(imageFile);
                    intent.setDataAndType(uri, "image/*");
                    PlayerApp.getAppContext().startActivity(intent);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Drops the page, touch point, selection and search hits, and returns to READING. After this
     * onDraw paints only the background, and onTouchEvent makes a new touchPoint.
     */
    public final void reset() {
        pageModel = null;
        touchPoint = null;
        mode = ReadMode.READING;
        selection = null;
        searchHits = null;
        if (quickActions != null) {
            quickActions.dismiss();
        }
    }

    public final void onClick() {
        for (PageElement e : pageModel.getElements()) {
            RectF elementBounds = new RectF(e.getLeft(), e.getTop(), e.getRight(), e.getBottom());
            if (elementBounds.contains(touchPoint.x, touchPoint.y)) {
                break;
            }
        }
        invalidate();

        // While the handler's controls are visible or text is selected, every tap goes to the
        // handler. Otherwise, edge taps turn pages.
        if (touchHandler.areControlsVisible() || mode != ReadMode.READING) {
            touchHandler.onTap();
        } else {
            // Edge zones are a sixth of the view width in landscape and a fifth in portrait.
            // Example: on a 1080 px wide portrait view, taps left of x 216 go back, taps right of
            // x 864 go forward, and the rest go to the handler.
            int offset;
            if (PlayerApp.getScreenWidth() > PlayerApp.getScreenHeight())
                offset = getWidth() / 6;
            else
                offset = getWidth() / 5;
            if (touchPoint.x < offset) {
                BookPlayer.getInstance().openPreviousPage(false);
                Log.e("Tarajs", "prev page");
            } else if (touchPoint.x > getWidth() - offset) {
                BookPlayer.getInstance().nextPage();
                Log.e("Tarajs", "next page");
            } else
                touchHandler.onTap();
        }
    }

    /**
     * Later layers paint over earlier ones: red highlights, magenta notes, blue selection,
     * green range, yellow search hits, the page's words and images, then the note markers.
     */
    @Override
    protected final void onDraw(Canvas g) {
        // The background is painted even with no page, so a reset view shows a plain screen.
        g.drawColor(AppSettings.getInstance().getBackgroundColor());
        // After reset() there is no page left to paint on.
        if (pageModel == null)
            return;

        // Red saved highlights are drawn here directly, with the same inclusive loop and box shape
        // as notes.
        final Paint highlightPaint = new Paint();
        highlightPaint.setColor(AppSettings.getInstance().getRedHighlight());
        int roundness = PlayerApp.dpToPx(5);
        int yOffset = PlayerApp.dpToPx(2);
        for (Highlight hl : (List<Highlight>) BookPlayer.getInstance().getHighlights()) {
            for (int i = hl.startIndex; i <= hl.endIndex; i++) {
                PageElement el = pageModel.getElements().get(i);
                g.drawRoundRect(new RectF(el.getLeft(), el.getTop() - yOffset, el.getRight(), el.getBottom() + yOffset * 6),
                        roundness, roundness, highlightPaint);
            }
        }
        drawSavedMarks(g);
        // Gated on mode because a reset selection holds -1 at both ends, which drawSelection and
        // the handle getters cannot index.
        if (mode == ReadMode.SELECTING)
            selection.drawSelection(g);
        drawRangeHighlight(g);
        drawSearchHits(g);
        // The page's words and images go over the colored boxes, and the note icons go on top of
        // everything.
        pageModel.draw(g);
        drawNoteMarkers(g);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentHeight = (int) BookPlayer.getInstance().getContentHeight();
        final WindowManager wm = (WindowManager) PlayerApp.getAppContext().getSystemService(Activity.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        int height = display.getHeight();

        // Example: content 1200 px tall on a 1920 px display measures 1920; content 5000 px
        // measures 5000. Width always takes the spec's size, whatever its mode.
        if (contentHeight < height)
            contentHeight = height;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), contentHeight);
    }

    /**
     * Every event first records touchPoint. DOWN opens a note whose marker was hit. While
     * SELECTING, DOWN also cancels the selection unless a handle was touched, and a touched handle
     * becomes the dragged end. MOVE while SELECTING moves the dragged end to the word under the
     * finger. UP while SELECTING opens the action popup.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (touchPoint == null)
            touchPoint = new PointF();
        touchPoint.set(event.getX(), event.getY());

        boolean eat = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A tap on a note marker is the only case that returns true without passing the event
            // to View.
            eat = pageModel != null && handleNoteTap(event.getX(), event.getY());

            if (mode != ReadMode.READING && mode == ReadMode.SELECTING) {
                if (!selection.hitTestAnchor(touchPoint)) {
                    Log.e("TaraJS", "onTouch - ACTION_DOWN - selecting - cancelSelection");
                    resetSelection();
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The parent is asked not to intercept, so a drag moves the handle instead of
            // scrolling the page.
            if (mode != ReadMode.READING && mode == ReadMode.SELECTING) {
                // do not let the ScrollView process the event
                this.getParent().requestDisallowInterceptTouchEvent(true);
                // A miss here leaves the anchor as it was, so a drag that slides off the handle
                // keeps moving the same end.
                selection.hitTestAnchor(touchPoint);

                float moveX = 0;
                float moveY = 0;
                // The probe point is moved by 70% of the handle height: down for the start handle,
                // which sits above its word, and up for the end handle, which sits below. This way
                // it lands on the text line, not the handle. With 50dp = 100 px the shift is 70
                // px.
                if (selection.isStartAnchor()) {
                    moveX = touchPoint.x;
                    moveY = touchPoint.y + selection.getStartHandle().getBounds().height() * 0.7F;
                } else if (selection.isEndAnchor()) {
                    moveX = touchPoint.x;
                    moveY = touchPoint.y - selection.getEndHandle().getBounds().height() * 0.7F;
                }
                PageItem item = pageModel.hitTest(moveX, moveY);
                // Points on images or empty space leave the selection unchanged and trigger no
                // repaint.
                if (item instanceof PageElement) {
                    Log.e("Tarajs", "selected element: " + ((PageElement) item).getText());
                    if (selection.isStartAnchor()) {
                        selection.setStartElement((PageElement) item);
                    } else if (selection.isEndAnchor()) {
                        selection.setEndElement((PageElement) item);
                    } else {
                        Log.e("Tarajs", "no anchor is now selected");
                    }
                    invalidate();
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mode == ReadMode.SELECTING) {
                Log.e("TaraJS", "onTouch - ACTION_UP - selecting - showQuickAction");
                showQuickActions();
            }
        }

        if (eat)
            return eat;

        return super.onTouchEvent(event);
    }
}
