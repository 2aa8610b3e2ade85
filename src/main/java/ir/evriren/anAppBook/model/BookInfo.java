package ir.evriren.anAppBook.model;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

/**
 * What the detail screen shows of a book's content type: an audio book (over 30 s of audio, as
 * the home screen counts it) or a text book.
 */
public final class BookInfo {
	private final long duration;

	BookInfo(long duration) {
		this.duration = duration;
	}

	public int getIconResource() {
		return duration > 30L ? R.drawable.navigator_audio_on : R.drawable.navigator_audio_off;
	}
}
