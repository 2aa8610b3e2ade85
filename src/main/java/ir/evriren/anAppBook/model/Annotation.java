package ir.evriren.anAppBook.model;

/**
 * A row of the annotation table: type 0 a note, 1 a highlight. page and sentence are the page and
 * the segment on it, annotStart and annotEnd the first and last selected word, action 1 deleted.
 */
public final class Annotation {
	public int id, page, annotStart, annotEnd, sentence, type, state, action;
	public String abn, hashCode, email, annotText, selectionText;
}
