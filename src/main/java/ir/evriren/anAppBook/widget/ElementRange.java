package ir.evriren.anAppBook.widget;

import java.util.List;

/**
 * The words of one sentence: startIndex is inclusive, endIndex exclusive, both into the page's
 * element list.
 */
public final class ElementRange {
    public final int startIndex;
    public final int endIndex;
    private final List<PageElement> elements;

    ElementRange(List<PageElement> elements, int startIndex, int endIndex) {
        this.elements = elements;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    public PageElement getStartElement() {
        return elements.get(startIndex);
    }

    public PageElement getEndElement() {
        return elements.get(endIndex - 1);
    }
}
