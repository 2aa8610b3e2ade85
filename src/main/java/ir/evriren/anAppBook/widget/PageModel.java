package ir.evriren.anAppBook.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import ir.evriren.anAppBook.main.AppSettings;
import ir.evriren.anAppBook.main.PlayerApp;
import ir.evriren.reading.model.AudioSegment;
import ir.evriren.reading.model.NoteMarker;
import ir.evriren.reading.model.PageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * One page laid out for ReadingView: a PageElement per word of its sentences, wrapped into lines
 * across the screen (right to left for "rtl"), then its images at full width. It also holds the
 * selected sentence, the one being read.
 */
public final class PageModel {
    private static Paint textPaint;

    private final PageContent content;
    private final boolean rtl;
    private final List<PageElement> elements = new ArrayList<>();
    private final List<ImageElement> images = new ArrayList<>();
    private final List<NoteMarker> noteMarkers = new ArrayList<>();
    private AudioSegment selected;
    private float contentHeight;

    public PageModel(PageContent content, String direction) {
        this.content = content;
        rtl = "rtl".equals(direction);
        refresh();
    }

    /** The text paint of the last laid-out page. */
    public static Paint getTextPaint() {
        return textPaint;
    }

    /** Re-reads the text settings and lays the page out again. */
    public void refresh() {
        AppSettings settings = AppSettings.getInstance();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(settings.getFontSizePx());
        paint.setColor(settings.getTextColor());
        paint.setTypeface(Typeface.createFromAsset(PlayerApp.getAppContext().getAssets(), settings.getFontFamily()));
        textPaint = paint;

        int margin = PlayerApp.dpToPx(16);
        float width = PlayerApp.getScreenWidth() - 2 * margin;
        float space = paint.measureText(" ");
        // Lines leave room for the marks ReadingView draws from 2 dp above to 12 dp below a word.
        float lineHeight = settings.getLineSpacing() + PlayerApp.dpToPx(14);
        float x = 0;
        float y = lineHeight;
        elements.clear();
        for (AudioSegment segment : content.segments) {
            segment.firstElementIndex = elements.size();
            for (String word : segment.getText().trim().split("\\s+")) {
                float w = paint.measureText(word);
                if (x > 0 && x + w > width) {
                    x = 0;
                    y += lineHeight;
                }
                float left = rtl ? margin + width - x - w : margin + x;
                elements.add(new PageElement(elements.size(), word, new RectF(left, y, left + w, y + paint.getTextSize())));
                x += w + space;
            }
            ElementRange range = new ElementRange(elements, segment.firstElementIndex, elements.size());
            for (int i = range.startIndex; i < range.endIndex; i++) {
                elements.get(i).range = range;
            }
        }

        noteMarkers.clear();
        for (NoteMarker marker : content.footnotes) {
            for (PageElement element : elements) {
                if (element.getText().contains(marker.word)) {
                    marker.element = element;
                    noteMarkers.add(marker);
                    break;
                }
            }
        }

        images.clear();
        for (byte[] data : content.images) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            y += lineHeight;
            float height = width * bitmap.getHeight() / bitmap.getWidth();
            images.add(new ImageElement(data, bitmap, new RectF(margin, y, margin + width, y + height)));
            y += height;
        }
        contentHeight = y + 2 * lineHeight;
    }

    /** Draws the words, each on its baseline at the bottom of its box, and the images. */
    public void draw(Canvas canvas) {
        for (PageElement element : elements) {
            canvas.drawText(element.getText(), element.getLeft(), element.getBottom(), textPaint);
        }
        for (ImageElement image : images) {
            canvas.drawBitmap(image.bitmap, null, image.bounds, null);
        }
    }

    public List<PageElement> getElements() {
        return elements;
    }

    /** The footnote markers whose word is on the page. */
    public List<NoteMarker> getNoteMarkers() {
        return noteMarkers;
    }

    public List<AudioSegment> getSegments() {
        return content.segments;
    }

    public float getContentHeight() {
        return contentHeight;
    }

    /** The top of the selected sentence's first word, 0 when none is selected. */
    public float getScrollPosition() {
        return selected != null ? elements.get(selected.firstElementIndex).getTop() : 0;
    }

    /** The word or image at the point, or null. */
    public PageItem hitTest(float x, float y) {
        for (PageElement element : elements) {
            if (element.bounds.contains(x, y)) {
                return element;
            }
        }
        for (ImageElement image : images) {
            if (image.bounds.contains(x, y)) {
                return image;
            }
        }
        return null;
    }

    /** The words from start to end, both inclusive, joined by spaces. */
    public String getSelectedText(int start, int end) {
        List<String> words = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            words.add(elements.get(i).getText());
        }
        return TextUtils.join(" ", words);
    }

    /** The index of the sentence that holds the element. */
    public int getSentenceIndex(int elementIndex) {
        int index = 0;
        for (int i = 0; i < content.segments.size(); i++) {
            if (content.segments.get(i).firstElementIndex <= elementIndex) {
                index = i;
            }
        }
        return index;
    }

    public AudioSegment getSegment(int index) {
        return content.segments.get(index);
    }

    public AudioSegment getFirstSegment() {
        return content.segments.get(0);
    }

    public AudioSegment getLastSegment() {
        return content.segments.get(content.segments.size() - 1);
    }

    /** The sentence after the given one, null after the last. */
    public AudioSegment getNextSegment(AudioSegment segment) {
        int i = content.segments.indexOf(segment) + 1;
        return i < content.segments.size() ? content.segments.get(i) : null;
    }

    /** The sentence before the given one, null before the first. */
    public AudioSegment getPreviousSegment(AudioSegment segment) {
        int i = content.segments.indexOf(segment) - 1;
        return i >= 0 ? content.segments.get(i) : null;
    }

    /** The sentence whose audio plays at ms (start <= ms < start + duration), or null. */
    public AudioSegment getSegmentAt(long ms) {
        for (AudioSegment segment : content.segments) {
            if (segment.getStartTime() <= ms && ms < segment.getStartTime() + segment.getDuration()) {
                return segment;
            }
        }
        return null;
    }

    public void selectSegment(AudioSegment segment) {
        selected = segment;
    }

    public AudioSegment getSelectedSegment() {
        return selected;
    }

    /** The selected sentence's index on the page, -1 when none. */
    public int getSelectedIndex() {
        return content.segments.indexOf(selected);
    }

    /** Whether a sentence is selected on a page with audio; ReadingView then marks it. */
    public boolean hasRangeSelection() {
        return selected != null && content.hasAudio();
    }

    /** The words of the selected sentence. */
    public ElementRange getSelectionRange() {
        return elements.get(selected.firstElementIndex).getRange();
    }
}
