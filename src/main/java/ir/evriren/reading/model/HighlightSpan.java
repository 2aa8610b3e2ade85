/*
 * Holds where a search hit lies; only startOffset and length are fixed after construction.
 */
package ir.evriren.reading.model;

/**
 * A search hit: its page, its sentence within the page and the words it covers in that sentence.
 */
public final class HighlightSpan {
	public int pageIndex;
	public int segmentIndex;
	/** The whole sentence's text. */
	public String text;
	/**
	 * Both are counted in the words of the sentence split on whitespace: a hit on words 2 and 3
	 * has startOffset 2 and length 2.
	 */
	private final int startOffset;
	private final int length;

	public HighlightSpan(int pageIndex, int segmentIndex, String text, int startOffset, int length) {
		this.pageIndex = pageIndex;
		this.segmentIndex = segmentIndex;
		this.text = text;
		this.startOffset = startOffset;
		this.length = length;
	}

	/** Index of the hit's first word within the sentence. */
	public int getStartOffset() {
		return startOffset;
	}

	/** Number of words of the hit. */
	public int getLength() {
		return length;
	}
}
