/*
 * Turns a decrypted page's JSON into sentence, footnote and image lists and answers two questions
 * about them: whether any sentence has audio, and where a keyword occurs.
 */
package ir.evriren.reading.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

/**
 * One page: its sentences, footnotes and images (PNG bytes).
 */
public final class PageContent {
	public int pageIndex;
	public List<AudioSegment> segments = new ArrayList<AudioSegment>();
	public List<NoteMarker> footnotes = new ArrayList<NoteMarker>();
	public List<byte[]> images = new ArrayList<byte[]>();

	/** Parses a decrypted page (see the book format). */
	static PageContent parse(int pageIndex, String json) throws JSONException {
		PageContent page = new PageContent();
		page.pageIndex = pageIndex;
		JSONObject o = new JSONObject(json);
		JSONArray a = o.optJSONArray("segments");
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject s = a.getJSONObject(i);
			// text is required; a sentence without start or duration gets 0, which hasAudio reads
			// as no audio.
			page.segments.add(new AudioSegment(s.getString("text"), s.optLong("start"), s.optLong("duration")));
		}
		a = o.optJSONArray("footnotes");
		for (int i = 0; a != null && i < a.length(); i++) {
			NoteMarker note = new NoteMarker();
			note.word = a.getJSONObject(i).getString("word");
			note.text = a.getJSONObject(i).getString("text");
			page.footnotes.add(note);
		}
		a = o.optJSONArray("images");
		// Each image string is standard Base64; a malformed one makes the decoder throw
		// IllegalArgumentException out of parse.
		for (int i = 0; a != null && i < a.length(); i++)
			page.images.add(Base64.getDecoder().decode(a.getString(i)));
		return page;
	}

	public boolean hasAudio() {
		for (AudioSegment s : segments)
			if (s.getDuration() > 0)
				return true;
		return false;
	}

	/**
	 * Adds one HighlightSpan per hit: a run of consecutive words of a sentence that contain the
	 * keyword's words in order, compared case-insensitively. Hits do not overlap.
	 */
	@SuppressWarnings("unchecked")
	public void search(String word, int pageIndex, List results) {
		if (word == null || word.trim().isEmpty())
			return;
		// The keyword becomes lowercase words, so "Hello  World" gives ["hello", "world"]; each
		// must be a substring of the matching sentence word, so "ook" matches "Book,".
		String[] keys = word.trim().toLowerCase(Locale.ROOT).split("\\s+");
		for (int s = 0; s < segments.size(); s++) {
			String text = segments.get(s).getText();
			String[] words = text.trim().split("\\s+");
			for (int i = 0; i + keys.length <= words.length; i++) {
				int j = 0;
				while (j < keys.length && words[i + j].toLowerCase(Locale.ROOT).contains(keys[j]))
					j++;
				if (j == keys.length) {
					results.add(new HighlightSpan(pageIndex, s, text, i, keys.length));
					// Jumping to the hit's last word, followed by the loop's increment, starts the
					// next try after the hit: in "a a a" the key "a a" hits once, at word 0.
					i += keys.length - 1;
				}
			}
		}
	}
}
