/*
 * A plain holder that BookDetails fills from each toc item, defaulting level and page to 1.
 */
package ir.evriren.reading.model;

/**
 * One table-of-contents line: page is 1-based, offset is the audio position in ms.
 */
public final class TocEntry {
	public String heading;
	public int level;
	public int page;
	public int offset;
}
