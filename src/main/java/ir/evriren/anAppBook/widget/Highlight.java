package ir.evriren.anAppBook.widget;

/**
 * A highlight or note on the current page: inclusive element indices, the index of the sentence
 * of its first word, the selected text and the note ("" for a highlight).
 */
public final class Highlight {
    public int startIndex;
    public int endIndex;
    public int sentenceIndex;
    public String text;
    public String note;
}
