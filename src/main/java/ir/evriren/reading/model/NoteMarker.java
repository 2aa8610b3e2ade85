/*
 * A plain holder; PageContent.parse fills word and text, and element stays null until PageModel
 * sets it.
 */
package ir.evriren.reading.model;

import ir.evriren.anAppBook.widget.PageElement;

/**
 * A footnote: the word it marks (first occurrence on the page) and its text. PageModel sets
 * element to the marked word's element.
 */
public final class NoteMarker {
	public String word;
	public String text;
	public PageElement element;
}
