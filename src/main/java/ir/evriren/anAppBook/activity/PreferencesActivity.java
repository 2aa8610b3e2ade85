/*
 * Reading settings screen: it loads font family, font size, night mode, continue-reading, glyph
 * rendering and brightness from AppSettings into the views, and the rows, buttons and seek bar
 * edit them. Toggles and brightness are written to AppSettings as soon as they change, and
 * brightness is also applied to this window. Font size and fontFamily are written only in
 * onBackPressed, and only when they are set and differ from the stored values. Leaving through
 * back also refreshes the BookPlayer page and ends with RESULT_OK.
 */
package ir.evriren.anAppBook.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import ir.evriren.anAppBook.main.AppSettings;
import ir.evriren.anAppBook.main.PlayerApp;
import ir.evriren.anAppBook.util.FarsiText;
import ir.evriren.data.BookPlayer;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

public class PreferencesActivity extends AvaaActivity implements SeekBar.OnSeekBarChangeListener {
    private RelativeLayout fontFamilyRow, nightModeRow, continueReadingRow, glyphRenderingRow;
    private TextView fontSizeText;
    TextView fontFamilyText;
    private ImageView backButton2, fontPlusButton, fontMinusButton;
    private CheckBox nightModeCheck, continueReadingCheck, glyphRenderingCheck, autoBrightnessCheck;
    private SeekBar brightnessBar;
    /**
     * 0 means not yet loaded. onCreate fills it from AppSettings, and onBackPressed skips saving
     * while it is still 0.
     */
    private int fontSize = 0;
    /**
     * Package-visible. onBackPressed saves it only when it is non-empty and differs from the
     * stored family.
     */
    String fontFamily = "";

    /**
     * Wraps a number in a new StringBuilder.
     */
    private static StringBuilder toText(final int number) {
        return new StringBuilder().append(number);
    }

    @Override
    public void onBackPressed() {
        if (fontSize != 0 && fontSize != AppSettings.getInstance().getFontSize())
            AppSettings.getInstance().setFontSize(fontSize);
        if (!fontFamily.equals("") && !fontFamily.equals(AppSettings.getInstance().getFontFamily()))
            AppSettings.getInstance().setFontFamily(fontFamily);
        // refreshPage is called after both saves have been made.
        BookPlayer.getInstance().refreshPage();
        // Back to the reader, which opened this screen for result 2 and then reapplies brightness.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == fontFamilyRow) {
            // The dialog lists the labels (lFontFamilies). The values (vFontFamilies) are passed
            // with them to PreferenceChoiceListener, which handles the pick, so both arrays must
            // stay in the same order.
            String[] items = PlayerApp.getAppContext().getResources().getStringArray(R.array.lFontFamilies);
            String[] fontFamilies = PlayerApp.getAppContext().getResources().getStringArray(R.array.vFontFamilies);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(FarsiText.reshape(getString(R.string.font_family)));
            PreferenceChoiceListener preferenceChoiceListener = new PreferenceChoiceListener(this, fontFamilies, items);
            builder.setItems(items, preferenceChoiceListener);
            AlertDialog alert = builder.create();
            alert.show();
        }
        else if (view == fontPlusButton) {
            // Size steps by one within 14..32: at 31, plus shows 32; at 32 it does nothing. The
            // new size only changes the field and the label until back is pressed.
            if (fontSize < 32) {
                fontSizeText.setText(toText(++fontSize).toString());
            }
        }
        else if (view == fontMinusButton) {
            if (fontSize > 14) {
                fontSizeText.setText(toText(--fontSize).toString());
            }
        }
        else if (view == nightModeRow) {
            // Each toggle reads the stored flag, flips it, and writes it back right away along
            // with the check box.
            boolean check = !AppSettings.getInstance().isNightMode();
            nightModeCheck.setChecked(check);
            AppSettings.getInstance().setNightMode(check);
        }
        else if (view == continueReadingRow) {
            boolean check = !AppSettings.getInstance().isContinueReading();
            continueReadingCheck.setChecked(check);
            AppSettings.getInstance().setContinueReading(check);
        }
        else if (view == glyphRenderingRow) {
            boolean check = !AppSettings.getInstance().isGlyphRendering();
            glyphRenderingCheck.setChecked(check);
            AppSettings.getInstance().setGlyphRendering(check);
        }
        else if (view == autoBrightnessCheck) {
            boolean check = !AppSettings.getInstance().isAutoBrightness();
            autoBrightnessCheck.setChecked(check);
            AppSettings.getInstance().setAutoBrightness(check);
            int value;
            // Auto mode locks the bar and uses the system brightness. Manual mode unlocks it and
            // uses the app's saved level.
            if (check) {
                brightnessBar.setEnabled(false);
                value = AppSettings.getInstance().getSystemBrightness();
            }
            else {
                brightnessBar.setEnabled(true);
                value = AppSettings.getInstance().getBrightness();
            }
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Levels 0..100 map to 0..1 with a floor of 0.05: 60 gives 0.6, while 3 gives 0.03,
            // which is raised to 0.05.
            float v = value / 100f;
            if (v < 0.05)
                v = 0.05f;
            lp.screenBrightness = v;
            getWindow().setAttributes(lp);
        }
        else if (view == backButton2) onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_preferences);

        FarsiText.applyFont(getWindow().getDecorView(), "yekan");

        fontFamilyRow = (RelativeLayout) findViewById(R.id.lytFontFamily);
        nightModeRow = (RelativeLayout) findViewById(R.id.lytNightMode);
        continueReadingRow = (RelativeLayout) findViewById(R.id.lytContinueReading);
        glyphRenderingRow = (RelativeLayout) findViewById(R.id.lytGlyphRendering);

        fontSizeText = (TextView) findViewById(R.id.txtFontSize);
        fontFamilyText = (TextView) findViewById(R.id.txtFontFamily);
        fontPlusButton = (ImageView) findViewById(R.id.btnFontPlus);
        fontMinusButton = (ImageView) findViewById(R.id.btnFontMinus);
        nightModeCheck = (CheckBox) findViewById(R.id.chkModeNight);
        continueReadingCheck = (CheckBox) findViewById(R.id.chkContinueReading);
        glyphRenderingCheck = (CheckBox) findViewById(R.id.chkGlyphRendering);
        autoBrightnessCheck = (CheckBox) findViewById(R.id.chkAutoBrightness);
        brightnessBar = (SeekBar) findViewById(R.id.prgBrightness);
        backButton2 = (ImageView) findViewById(R.id.btnBack);

        FarsiText.applyFont(findViewById(R.id.txtReadPreferencesTitle), "royaBold");

        // find the position of the current font family among the stored values
        String[] fontFamilies = PlayerApp.getAppContext().getResources().getStringArray(R.array.vFontFamilies);
        String currentFamily = AppSettings.getInstance().getFontFamily();
        int familyIndex = 0;
        // Counts entries up to the first match with the stored family, giving the index into the
        // label array that runs parallel to it; a match at the second entry yields 1.
        for (int i = 0; i < fontFamilies.length && !fontFamilies[i].equals(currentFamily); i++) {
            familyIndex++;
        }
        fontFamilyText.setText(PlayerApp.getAppContext().getResources().getStringArray(R.array.lFontFamilies)[familyIndex]);
        fontSize = AppSettings.getInstance().getFontSize();
        fontSizeText.setText(toText(fontSize).toString());
        nightModeCheck.setChecked(AppSettings.getInstance().isNightMode());
        continueReadingCheck.setChecked(AppSettings.getInstance().isContinueReading());
        glyphRenderingCheck.setChecked(AppSettings.getInstance().isGlyphRendering());

        autoBrightnessCheck.setChecked(AppSettings.getInstance().isAutoBrightness());
        brightnessBar.setMax(100);
        int value = AppSettings.getInstance().getBrightness();
        // With auto brightness off, the saved level is applied to the window now. With it on, the
        // window is left alone and the bar is disabled, though the bar's position still shows the
        // saved level.
        if (!AppSettings.getInstance().isAutoBrightness()) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            float v = value / 100f;
            if (v < 0.05)
                v = 0.05f;
            lp.screenBrightness = v;
            getWindow().setAttributes(lp);
        }
        else {
            brightnessBar.setEnabled(false);
        }
        brightnessBar.setProgress(value);

        fontFamilyRow.setOnClickListener(this);
        nightModeRow.setOnClickListener(this);
        continueReadingRow.setOnClickListener(this);
        glyphRenderingRow.setOnClickListener(this);
        fontMinusButton.setOnClickListener(this);
        fontPlusButton.setOnClickListener(this);
        backButton2.setOnClickListener(this);
        autoBrightnessCheck.setOnClickListener(this);
        brightnessBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        brightnessBar.setProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Brightness is saved and applied only when the drag ends, not on each progress step,
        // using the same 0.05 floor as the other paths.
        int value = seekBar.getProgress();
        AppSettings.getInstance().setBrightness(value);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        float v = value / 100f;
        if (v < 0.05)
            v = 0.05f;
        lp.screenBrightness = v;
        getWindow().setAttributes(lp);
    }
}
