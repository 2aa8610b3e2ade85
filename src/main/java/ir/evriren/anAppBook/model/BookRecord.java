package ir.evriren.anAppBook.model;

/**
 * A row of the bookmark table: a page of a book, its first sentence as content, action 1 deleted.
 */
public final class BookRecord {
	public int page, state, action;
	public String abn, hashCode, email, content;
}
