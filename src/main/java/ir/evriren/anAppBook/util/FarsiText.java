package ir.evriren.anAppBook.util;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.evriren.anAppBook.main.AppSettings;
import ir.evriren.anAppBook.main.PlayerApp;
import ir.evriren.token.Token;
import ir.evriren.token.TokenKind;

import java.util.HashMap;
import java.util.Map;

/**
 * Persian text helpers: app strings, asset fonts and letter shaping.
 */
public final class FarsiText {
	/** Dual-joining letters and the first (isolated) of their four presentation forms. */
	private static final String DUAL = "بپتثجچحخسشصضطظعغفقکگلمنهیيكئ";
	private static final String DUAL_FORMS = "\uFE8F\uFB56\uFE95\uFE99\uFE9D\uFB7A\uFEA1\uFEA5\uFEB1\uFEB5\uFEB9\uFEBD\uFEC1\uFEC5\uFEC9\uFECD\uFED1\uFED5\uFB8E\uFB92\uFEDD\uFEE1\uFEE5\uFEE9\uFBFC\uFEF1\uFED9\uFE89";
	/** Right-joining letters and the first (isolated) of their two presentation forms. */
	private static final String RIGHT = "آأاإدذرزژوؤة";
	private static final String RIGHT_FORMS = "\uFE81\uFE83\uFE8D\uFE87\uFEA9\uFEAB\uFEAD\uFEAF\uFB8A\uFEED\uFE85\uFE93";

	/** D: letter, isolated, final, initial, medial; R: letter, isolated, final; T: vowel mark. */
	private static final Map<Character, Token> LETTERS = new HashMap<Character, Token>();
	private static final Map<String, Typeface> FONTS = new HashMap<String, Typeface>();

	static {
		for (int i = 0; i < DUAL.length(); i++) {
			char form = DUAL_FORMS.charAt(i);
			LETTERS.put(DUAL.charAt(i), new Token(DUAL.charAt(i), form, (char) (form + 1), (char) (form + 2), (char) (form + 3)));
		}
		for (int i = 0; i < RIGHT.length(); i++) {
			char form = RIGHT_FORMS.charAt(i);
			LETTERS.put(RIGHT.charAt(i), new Token(RIGHT.charAt(i), form, (char) (form + 1)));
		}
		for (char mark = '\u064B'; mark <= '\u0652'; mark++)
			LETTERS.put(mark, new Token(mark, TokenKind.T));
	}

	public static String getLocalizedString(int id) {
		return PlayerApp.getAppContext().getString(id);
	}

	public static void applyDefaultFont(View view) {
		applyFont(view, "irsans");
	}

	/**
	 * Sets the asset font name + ".ttf" on a TextView, or on every TextView inside a ViewGroup.
	 */
	public static void applyFont(View view, String name) {
		if (view instanceof TextView) {
			Typeface typeface = FONTS.get(name);
			if (typeface == null) {
				typeface = Typeface.createFromAsset(PlayerApp.getAppContext().getAssets(), name + ".ttf");
				FONTS.put(name, typeface);
			}
			((TextView) view).setTypeface(typeface);
		}
		else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				applyFont(group.getChildAt(i), name);
		}
	}

	/**
	 * With glyph rendering on, each letter takes the presentation form of its joins: it joins the
	 * letter before when that one is dual-joining, and the letter after when it is dual-joining
	 * itself. Vowel marks are passed over. Otherwise the text comes back unchanged.
	 */
	public static String reshape(String text) {
		if (text == null || !AppSettings.getInstance().isGlyphRendering())
			return text;
		char[] shaped = text.toCharArray();
		for (int i = 0; i < shaped.length; i++) {
			Token letter = LETTERS.get(text.charAt(i));
			if (letter == null || letter.getKind() == TokenKind.T)
				continue;
			Token before = neighbour(text, i, -1);
			boolean joinsBefore = before != null && before.getKind() == TokenKind.D;
			boolean joinsAfter = letter.getKind() == TokenKind.D && neighbour(text, i, 1) != null;
			if (joinsAfter)
				shaped[i] = joinsBefore ? letter.getMedialForm() : letter.getInitialForm();
			else
				shaped[i] = joinsBefore ? letter.getFinalForm() : letter.getIsolatedForm();
		}
		return new String(shaped);
	}

	/** The nearest letter from i in the direction step, over vowel marks; null at a non-letter. */
	private static Token neighbour(String text, int i, int step) {
		for (i += step; i >= 0 && i < text.length(); i += step) {
			Token token = LETTERS.get(text.charAt(i));
			if (token == null || token.getKind() != TokenKind.T)
				return token;
		}
		return null;
	}
}
