/*
 * Copies the book-level fields of the parsed book.json object into plain fields and lists, with a
 * default for every field except a toc item's heading, whose absence throws JSONException out of
 * the constructor.
 */
package ir.evriren.reading.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A book's metadata from book.json.
 */
public final class BookDetails {
	public List<String> narrators, translators, studios, publishers;
	public String productionManager;
	public List<TocEntry> toc = new ArrayList<TocEntry>();
	private String author;
	private String category;
	private String direction;

	BookDetails(JSONObject o) throws JSONException {
		// authors may be one string or a list of names
		JSONArray authors = o.optJSONArray("authors");
		// A list ["A","B"] becomes "A، B"; a plain string is kept as is, and a missing key gives
		// an empty author.
		author = authors != null ? join(strings(authors)) : o.optString("authors", "");
		category = o.optString("category", "");
		direction = o.optString("direction", "rtl");
		// strings returns an empty list for a missing key, so these lists are never null after
		// construction.
		narrators = strings(o.optJSONArray("narrators"));
		translators = strings(o.optJSONArray("translators"));
		studios = strings(o.optJSONArray("studios"));
		publishers = strings(o.optJSONArray("publishers"));
		productionManager = o.optString("productionManager", "");
		JSONArray a = o.optJSONArray("toc");
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject t = a.getJSONObject(i);
			TocEntry entry = new TocEntry();
			entry.heading = t.getString("heading");
			// A toc item without level or page gets 1, and without offset gets 0.
			entry.level = t.optInt("level", 1);
			entry.page = t.optInt("page", 1);
			entry.offset = t.optInt("offset");
			toc.add(entry);
		}
	}

	private static List<String> strings(JSONArray a) throws JSONException {
		List<String> list = new ArrayList<String>();
		for (int i = 0; a != null && i < a.length(); i++)
			list.add(a.getString(i));
		return list;
	}

	private static String join(List<String> names) {
		StringBuilder sb = new StringBuilder();
		// The separator goes only between names, so a single name gets none and an empty list
		// gives an empty string.
		for (String n : names)
			sb.append(sb.length() > 0 ? "، " : "").append(n);
		return sb.toString();
	}

	public String getAuthor() {
		return author;
	}

	/** "child" books open in StoryActivity. */
	public String getCategory() {
		return category;
	}

	/** "rtl" or "ltr". */
	public String getDirection() {
		return direction;
	}

	/** The direction the page is laid out in; the same on every screen size. */
	public String getPageDirection(int height, int width) {
		return direction;
	}
}
