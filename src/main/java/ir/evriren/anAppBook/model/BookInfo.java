package ir.evriren.anAppBook.model;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

/**
 * What the detail screen shows of a book's content type: an audio book or a text book.
 */
public final class BookInfo {
	private final String contentType;

	BookInfo(String contentType) {
		this.contentType = contentType;
	}

	public int getIconResource() {
		return "audio".equals(contentType) ? R.drawable.navigator_audio_on : R.drawable.navigator_audio_off;
	}
}
