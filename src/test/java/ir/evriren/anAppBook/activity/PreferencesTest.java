/*
 * Drives the preferences screen under Robolectric and checks what it writes to the shared
 * AppSettings singleton. Font family and size changes stay on the screen until back is pressed,
 * while the check boxes and brightness are written at once. One test then hands the screen's
 * result back to an open reader to make it lay out and draw its page again. Helpers read labels,
 * pick a family from the dialog and record what a reader page draws, so each test can compare one
 * joined string.
 */
package ir.evriren.anAppBook.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import ir.evriren.TestSupport;
import ir.evriren.anAppBook.main.AppSettings;
import ir.evriren.anAppBook.main.PlayerApp;
import ir.evriren.anAppBook.util.FarsiText;
import ir.evriren.testdata.SampleBooks;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    /**
     * The singleton is fetched after the reset, so tests read and write the same settings that the
     * activities see.
     */
    AppSettings settings;

    @Before
    public void setUp() throws Exception {
        // The reset must run first, so that settings and stored rows do not carry over from
        // another test.
        TestSupport.reset();
        settings = AppSettings.getInstance();
    }

    PreferencesActivity open() {
        // setup() runs create, start and resume, so the views are bound and filled from the
        // settings before a test touches them.
        return Robolectric.buildActivity(PreferencesActivity.class).setup().get();
    }

    String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the family row, checks that the dialog offers exactly three entries, clicks the
     * zero-based item and returns the label the screen then shows. For example, 2 picks the third
     * entry.
     */
    String chooseFamily(PreferencesActivity prefs, int item) {
        prefs.findViewById(R.id.lytFontFamily).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(item);
        return text(prefs, R.id.txtFontFamily);
    }

    String page(ReadActivity read) {
        // Draws the reader's page view onto a throwaway 9x9 canvas whose overrides record calls
        // instead of painting. drawColor appends the background colour in hex, and a text call
        // appends its paint colour, its size in pixels and its typeface family name.
        final StringBuilder s = new StringBuilder();
        ((ViewGroup) read.findViewById(R.id.svMain)).getChildAt(0).draw(new Canvas(Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawColor(int color) {
                s.append(Integer.toHexString(color));
            }

            @Override
            public void drawText(String t, float x, float y, Paint p) {
                // The space check keeps only the first text run. After it the string holds four
                // space-separated fields, and later runs add nothing.
                if (s.indexOf(" ") < 0) s.append(" ").append(Integer.toHexString(p.getColor())).append(" ").append((int) p.getTextSize()).append(" ")
                        .append(((ShadowLegacyTypeface) Shadow.extract(p.getTypeface())).getFontDescription().getFamilyName());
            }
        });
        return s.toString();
    }

    @Test
    public void choicesSavedOnBackLayTheReaderPageOutAgain() {
        NormalHomeActivity home = TestSupport.startHome();
        TestSupport.activate(SampleBooks.BOOK1_ID);
        home.findViewById(R.id.lytReadWrapper).performClick();
        ReadActivity read = TestSupport.next(home, ReadActivity.class);
        // Before any change the page shows the default colours, 21 dp text converted to pixels by
        // dpToPx, and the default family file.
        assertEquals("fffdf8ee ff212121 " + PlayerApp.dpToPx(21) + " adobe.ttf", page(read));
        read.findViewById(R.id.btnConfigRead).performClick();
        // The request intent is captured here because it is needed later to deliver the
        // preferences result back to the reader.
        Intent request = shadowOf(read).peekNextStartedActivityForResult().intent;
        PreferencesActivity prefs = TestSupport.next(read, PreferencesActivity.class);
        assertEquals("ادوبی عربی 21", text(prefs, R.id.txtFontFamily) + " " + text(prefs, R.id.txtFontSize));

        assertEquals("نسیم", chooseFamily(prefs, 2));
        // Twelve presses from 21 end at 32, not 33, so the size is held at that top end.
        for (int i = 0; i < 12; i++) prefs.findViewById(R.id.btnFontPlus).performClick();
        assertEquals("32", text(prefs, R.id.txtFontSize));
        prefs.findViewById(R.id.lytNightMode).performClick();
        assertTrue(((CheckBox) prefs.findViewById(R.id.chkModeNight)).isChecked());
        // Night mode is saved as soon as it is toggled, but size and family still hold their old
        // values while the screen is open.
        assertEquals("true 21 adobe.ttf", settings.isNightMode() + " " + settings.getFontSize() + " " + settings.getFontFamily());

        prefs.onBackPressed();
        assertTrue(prefs.isFinishing());
        // Back commits the pending size and family.
        assertEquals("32 nassim.ttf", settings.getFontSize() + " " + settings.getFontFamily());
        // Robolectric does not deliver the result on its own, so the result code is passed to the
        // reader by hand. Idling then lets the reader re-lay the page before it is drawn.
        shadowOf(read).receiveResult(request, shadowOf(prefs).getResultCode(), null);
        TestSupport.idle();
        // The two colours have swapped for night mode, and the text now uses 32 dp and the newly
        // chosen family.
        assertEquals("ff212121 fffdf8ee " + PlayerApp.dpToPx(32) + " nassim.ttf", page(read));
    }

    /**
     * Starting from a stored 15, three minus presses end at 14, so the size stops at that lower
     * end. The family label is derived from the stored file name.
     */
    @Test
    public void sizeStopsAtTheEndsAndTheStoredFamilyIsLabelled() {
        settings.setFontFamily("nassim.ttf");
        settings.setFontSize(15);
        PreferencesActivity prefs = open();
        assertEquals("نسیم 15", text(prefs, R.id.txtFontFamily) + " " + text(prefs, R.id.txtFontSize));
        for (int i = 0; i < 3; i++) prefs.findViewById(R.id.btnFontMinus).performClick();
        assertEquals("14", text(prefs, R.id.txtFontSize));
        prefs.onBackPressed();
        assertEquals(14, settings.getFontSize());
    }

    /**
     * Check boxes save on every click of their row. The brightness bar stays disabled while auto
     * brightness is on and applies its value only on release.
     */
    @Test
    public void togglesSaveAtOnceAndBrightnessAppliesWhenTheDragEnds() {
        PreferencesActivity prefs = open();
        CheckBox cont = prefs.findViewById(R.id.chkContinueReading), glyph = prefs.findViewById(R.id.chkGlyphRendering);
        prefs.findViewById(R.id.lytContinueReading).performClick();
        prefs.findViewById(R.id.lytGlyphRendering).performClick();
        assertEquals("true true true true", cont.isChecked() + " " + settings.isContinueReading() + " " + glyph.isChecked() + " " + settings.isGlyphRendering());
        prefs.findViewById(R.id.lytContinueReading).performClick();
        assertEquals("false false", cont.isChecked() + " " + settings.isContinueReading());

        SeekBar bar = prefs.findViewById(R.id.prgBrightness);
        assertFalse(bar.isEnabled());
        prefs.findViewById(R.id.chkAutoBrightness).performClick();
        // Turning auto brightness off enables the bar and sets the window brightness to 0.5,
        // matching the stored level of 50 out of 100.
        assertEquals("false true 0.5", settings.isAutoBrightness() + " " + bar.isEnabled() + " " + prefs.getWindow().getAttributes().screenBrightness);
        long t = SystemClock.uptimeMillis();
        // A press at the bar's middle and a move to x=20 drag the thumb close to the left end.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 20, 10, 0));
        // While the finger is still down the stored level is still 50; only the release writes it.
        assertEquals(50, settings.getBrightness());
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 20, 10, 0));
        assertEquals(bar.getProgress(), settings.getBrightness());
        assertTrue(bar.getProgress() < 5);
        // A progress below 5 still gives a window brightness of exactly 0.05, so low values are
        // raised to that floor.
        assertEquals(0.05f, prefs.getWindow().getAttributes().screenBrightness, 0);
    }

    @Test
    public void glyphRenderingJoinsLettersByTheirJoiningKind() {
        PreferencesActivity prefs = open();
        prefs.findViewById(R.id.lytGlyphRendering).performClick();
        // With glyph rendering on, even the family label comes back as reshaped presentation-form
        // characters.
        assertEquals("\uFEE7\uFEB4\uFBFF\uFEE2", chooseFamily(prefs, 2));
        // reshape replaces each letter of a joined word with a positional form, one output
        // character per input letter.
        assertEquals("\uFEB3\uFEE0\uFE8E\uFEE1", FarsiText.reshape("سلام"));
        // The diacritic is passed through unchanged in its place between the reshaped letters.
        assertEquals("\uFE91\u064E\uFEAA", FarsiText.reshape("بَد"));
        // The zero-width non-joiner is kept in the output and splits the word into two separately
        // shaped parts.
        assertEquals("\uFEE3\uFBFD\u200C\uFEB7\uFEEE\uFEA9", FarsiText.reshape("می\u200Cشود"));
        // Latin letters, digits, spaces and punctuation pass through untouched; only the single
        // Arabic-script letter is replaced.
        assertEquals("Book 12, \uFE8F!", FarsiText.reshape("Book 12, ب!"));
        prefs.findViewById(R.id.lytGlyphRendering).performClick();
        // Turning the option off again restores the plain label.
        assertEquals("نسیم", chooseFamily(prefs, 2));
    }
}
