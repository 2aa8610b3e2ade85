/*
 * Titles of maxLength characters or more are cut to their first maxLength characters, and " ..."
 * is appended.
 */
package ir.evriren.anAppBook.util;

public final class TextTruncator {
	
	public static int maxLength = 50;
	
	public static String truncate(String title) {
		return title.length() >= maxLength ? title.substring(0, maxLength) + " ..." : title;
	}
}
