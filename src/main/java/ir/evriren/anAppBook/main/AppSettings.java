/*
 * Keeps the reader's settings in one private SharedPreferences file, reached through a lazily
 * created singleton that is tied to the application context from PlayerApp. Every setter goes
 * through put, which commits each value on its own, and every getter supplies a default when the
 * key is absent. Text and background colors come from resources and swap when night mode is on.
 * The highlight getters add an alpha offset to their resource color. Under latest_page, a
 * comma-separated string acts as a stack of page numbers with push, pop and clear.
 */
package ir.evriren.anAppBook.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

public final class AppSettings {
	
	private static AppSettings instance = null;
	
	private Context context;
	private SharedPreferences prefs;
	
	private AppSettings(Context c) {
		if (prefs == null)
			prefs = PlayerApp.getAppContext().getSharedPreferences("com.avaabook.avaabook", Context.MODE_PRIVATE);
		this.context = c;
	}

	/**
	 * It is synchronized so that two threads calling it for the first time share one instance. It
	 * must not run before PlayerApp.onCreate has stored the application context, because both the
	 * preferences and the colors come from that context.
	 */
	public static synchronized AppSettings getInstance() {
		if (instance == null)
			instance = new AppSettings(PlayerApp.getAppContext());
		return instance;
	}

	/**
	 * Only String, Integer and Boolean values are accepted, and the setters autobox their ints and
	 * booleans. Any other type throws IllegalArgumentException, and a null value throws
	 * NullPointerException at getClass.
	 */
	private void put(String key, Object o) {
		SharedPreferences.Editor prefsEdit = prefs.edit();
		if (o instanceof String) {
			prefsEdit.putString(key, (String)o);
		} else if (o instanceof Integer) {
			prefsEdit.putInt(key, (Integer)o);
		} else if (o instanceof Boolean) {
			prefsEdit.putBoolean(key, (Boolean)o);
		} else
			throw new IllegalArgumentException("Unsupported type: " + o.getClass().getSimpleName());
		// commit writes to storage synchronously before returning, so a read that follows sees the
		// new value.
		prefsEdit.commit();
	}
	
	public final void setFontSize(int i) {
		put("fontSize", i);
	}
	
	public final void setFontFamily(String fontFamily) {
		put("fontFamily", fontFamily);
	}
	
	public final void setContinueReading(boolean b) {
		put("continueReading", b);
	}
	
	public final String getFontFamily() {
		return prefs.getString("fontFamily", "adobe.ttf");
	}
	
	/** brightness of screen 0 to 100 */
	public final void setBrightness(int progress) {
		put("brightness", progress);
	}

	public final void setNightMode(boolean night) {
		put("nightMode", night);
	}
	
	public final int getFontSize() {
		return prefs.getInt("fontSize", 21);
	}
	
	/**
	 * page numbers separated by "," push up (push front)<br/>
	 * -1 is default value
	 */
	public final void saveLatestPage(int pageNo) {
		// Pushes to the front of the stack. Starting from "-1", saveLatestPage(5) stores "5", and
		// a later saveLatestPage(9) stores "9,5".
		String LatestPage = prefs.getString("latest_page", "-1"); // -1 is default LatestPage
		StringBuilder sb = new StringBuilder();

		if(LatestPage.matches("-1")) { // first time
			sb.append(pageNo);
		} else{ // add to previous value
			sb.append(pageNo).append(",").append(LatestPage);
		}

		put("latest_page", sb.toString());
	}
	
	public final void setGlyphRendering(boolean b) {
		put("glyphRendering", b);
	}
	
	public final int getFontSizePx() {
		return PlayerApp.dpToPx(getFontSize());
	}
	
	public final void setAutoBrightness(boolean b) {
		put("auto_brightness", b);
	}
	
	public final int getLineSpacing() {
		// Spacing is 1.3 times the font size in pixels. For example, 21 dp at density 2 gives 42
		// px, and 42 × 1.3 = 54.6 truncates to 54.
		return (int)(PlayerApp.dpToPx(getFontSize()) * 1.3F);
	}

	public final boolean isContinueReading() {
		return prefs.getBoolean("continueReading", false);
	}

	public final boolean isNightMode() {
		return prefs.getBoolean("nightMode", false);
	}

	/** get text colors for current night mode */
	public final int getTextColor() {
		return isNightMode() ?
				context.getResources().getColor(R.color.White_Reading) :
				context.getResources().getColor(R.color.Black_Reading);
	}

	public final int getGreenHighlight() {
		// 100 * 0x01000000 adds 100 to the alpha byte, and int arithmetic wraps it modulo 256. An
		// opaque resource color (alpha 255) therefore ends up with alpha 99.
		return 100 * 0x01000000 + context.getResources().getColor(R.color.Green);
	}

	public final int getBlueHighlight() {
		// Unlike the other highlight getters, this one returns the resource color without an alpha
		// offset.
		return context.getResources().getColor(R.color.Blue);
	}

	public final int getMagentaHighlight() {
		return 100 * 0x01000000 + context.getResources().getColor(R.color.Magenta);
	}

	public final int getRedHighlight() {
		return 100 * 0x01000000 + context.getResources().getColor(R.color.Red);
	}

	public final int getYellowHighlight() {
		return 100 * 0x01000000 + context.getResources().getColor(R.color.Yellow) ;
	}
	
	/** get background color for current night mode */
	public final int getBackgroundColor() {
		return isNightMode() ?
				context.getResources().getColor(R.color.Black_Reading) :
				context.getResources().getColor(R.color.White_Reading);
	}

	public final boolean isGlyphRendering() {
		return prefs.getBoolean("glyphRendering", false);
	}

	/** brightness of screen 0 to 100 */
	public final int getBrightness() {
		return prefs.getInt("brightness", 50);
	}

	public final boolean isAutoBrightness() {
		return prefs.getBoolean("auto_brightness", true);
	}
	
	public final int getSystemBrightness() {
		// Scales the system value from 0–255 to 0–100. For example, 128 gives 12800 / 255 = 50.
		// When the setting is missing, the default -1 gives -100 / 255, which truncates to 0.
		return 100 * Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1) / 255;
	}

	public final void clearLatestPage() {
		put("latest_page", "-1");
	}
	
	/**
	 * Pops the front page. From "9,5" it returns 9 and stores "5". From "5" it returns 5 and
	 * stores "-1". On an empty stack ("-1") it returns -1 and leaves "-1" in place.
	 */
	public final int popLatestPage() {
		String LatestPage = prefs.getString("latest_page", "-1"); // -1 is default pageNumber
		String[] lastPages = LatestPage.split(",");
		String rest = lastPages.length == 1 ? "-1" : LatestPage.substring(LatestPage.indexOf(",") + 1);
		put("latest_page", rest);
		return Integer.parseInt(lastPages[0]); // page number that pop'ed
	}

	/**
	 * Returns the same preferences instance, which EmailPrefs and HintOverlay also use for their
	 * own keys.
	 */
	public final SharedPreferences getPreferences() {
		return prefs;
	}
}
