/*
 * Callback taking one page's hits as a raw List, matching the results parameter of
 * PageContent.search.
 */
package ir.evriren.reading.model;

import java.util.List;

/**
 * Receives the search hits of one page.
 */
public interface ResultListener {
	void deliverResults(List results);
}
