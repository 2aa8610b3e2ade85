/*
 * Returns the stored email from the AppSettings preferences, fetching that reference on first use.
 * It returns an empty string when no email is stored.
 */
package ir.evriren.anAppBook.util;

import android.content.SharedPreferences;

import ir.evriren.anAppBook.main.AppSettings;

public final class EmailPrefs {
	
	private static SharedPreferences prefs;
	
	public static String getEmail() {
		if (prefs == null)
			prefs = AppSettings.getInstance().getPreferences();
		return prefs.getString("email", "");
	}
}
