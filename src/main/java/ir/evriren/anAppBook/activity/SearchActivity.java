/*
 * Searches the loaded book for a keyword and lists the hits in a static list that ReadActivity
 * also passes to its page views. A tap on the search button with at least three characters clears
 * that list, shows a wait panel and starts a SearchTask. Each batch of results comes back through
 * onResultsLoaded, which appends it and updates the percentage until the count reaches the page
 * count. While searchMode is 1 the same button cancels instead. Tapping a hit stores its page and
 * segment as ReadActivity's position and starts the reader.
 */
package ir.evriren.anAppBook.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.evriren.anAppBook.adapter.SearchAdapter;
import ir.evriren.anAppBook.main.PlayerApp;
import ir.evriren.anAppBook.util.FarsiText;
import ir.evriren.data.BookPlayer;
import ir.evriren.reading.model.HighlightSpan;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AvaaActivity implements AdapterView.OnItemClickListener {
    ImageView searchButton;
    /**
     * 0 shows the search icon and starts a search on tap. 1 shows the cancel icon and cancels on
     * tap.
     */
    private int searchMode = 0;
    private ListView resultList;
    private EditText searchInput;
    private SearchAdapter resultAdapter;
    private RelativeLayout waitPanel;
    private TextView progressText;
    /**
     * Static and shared through getResults, so results outlive this screen until a new search or
     * cancelSearch clears them.
     */
    private static List searchResults;
    /**
     * Counts the onResultsLoaded calls in the current search and is reset to 0 when a search
     * starts.
     */
    private int loadedCount;
    private SearchTask searchTask;

    /**
     * Creates the list on first use, so callers never get null. onCreate calls this before
     * touching searchResults directly.
     */
    public static List getResults() {
        if (searchResults == null) searchResults = new ArrayList();
        return searchResults;
    }

    private void setSearchMode(int mode) {
        searchMode = mode;
        if (searchMode == 0) {
            searchButton.setImageResource(R.drawable.action_bar_search);
            searchButton.invalidate();
        } else {
            searchButton.setImageResource(R.drawable.cancel);
            searchButton.invalidate();
        }
    }

    private void cancelSearch() {
        if (searchTask != null) {
            // A running task is only flagged, and the results it already added stay listed. With
            // no task, cancelling empties the list.
            searchTask.cancelled = true;
        } else {
            searchResults.clear();
        }
        resultList.setEnabled(true);
        waitPanel.setVisibility(View.GONE);
        setSearchMode(0);
    }

    final void onResultsLoaded(List pageResults) {

        loadedCount++;
        // The share of pages counted so far: 30 of 120 pages gives 25 %.
        float progress = ((float) loadedCount / BookPlayer.getInstance().book.getPageCount()) * 100;
        progressText.setText((int) progress + " %");

        searchResults.addAll(pageResults);
        resultAdapter.notifyDataSetChanged();

        // Reaches exactly 100 only when loadedCount equals the page count, which ends the wait.
        if (progress == 100) {
            resultList.setEnabled(true);
            waitPanel.setVisibility(View.GONE);
            setSearchMode(0);
        }
    }

    @Override
    public void onBackPressed() {
        cancelSearch();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // searchMode decides whether the button starts a search or cancels one.
        if ((view == searchButton) && (searchMode == 0)) {
            String keyword = searchInput.getText().toString();

            // A keyword shorter than three characters shows a toast and starts nothing.
            if (keyword.length() < 3) {
                PlayerApp.showToast(FarsiText.getLocalizedString(R.string.msg_minimum_of_characters_in_search));
                return;
            }

            // The list stays disabled until the count reaches 100 % or the search is cancelled.
            resultList.setEnabled(false);
            waitPanel.setVisibility(View.VISIBLE);

            searchResults.clear();
            resultAdapter.notifyDataSetChanged();

            loadedCount = 0;
            progressText.setText("0 %");
            setSearchMode(1);

            searchTask = new SearchTask(this);
            // Each search gets a new task, with the keyword as its only argument.
            searchTask.execute(keyword);

            InputMethodManager inputManager =
                    (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(
                    searchInput.getWindowToken(), 0);

        } else if ((view == searchButton) && (searchMode == 1)) {
            cancelSearch();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search);
        closeButton = (ImageView) findViewById(R.id.btnBack);
        searchButton = (ImageView) findViewById(R.id.btnSearch);
        searchInput = (EditText) findViewById(R.id.edtSearch);
        closeButton.setOnClickListener(this);
        searchInput.setOnKeyListener(new SearchKeyListener(this));
        resultList = (ListView) findViewById(R.id.lstResult);
        TextView emptyText = (TextView) findViewById(R.id.txtEmpty);
        progressText = (TextView) findViewById(R.id.txtProgress);
        waitPanel = (RelativeLayout) findViewById(R.id.panelWait);
        searchButton.setOnClickListener(this);
        resultList.setCacheColorHint(Color.TRANSPARENT);
        // The adapter wraps the static list itself, so items appended in onResultsLoaded appear
        // after notifyDataSetChanged.
        resultAdapter = new SearchAdapter(this, getResults());
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(this);
        resultList.setEmptyView(emptyText);
        FarsiText.applyFont(emptyText, "irsans");
        FarsiText.applyDefaultFont(searchInput);
        FarsiText.applyFont(progressText, "yekan");
        // Results kept from an earlier visit put the button in cancel mode; with no task on this
        // new screen, the first tap clears them.
        if (searchResults.size() > 0) {
            setSearchMode(1);
        }
    }

    @Override
    public void onItemClick(
            AdapterView parent, View view, int position, long id) {
        // Positions index the same static list the adapter shows, and each entry is a
        // HighlightSpan.
        HighlightSpan result = (HighlightSpan) getResults().get(position);
        // Offset 0 opens the reader at the start of the hit's segment.
        ReadActivity.setPosition(result.pageIndex, result.segmentIndex, 0);
        startActivity(new Intent(this, ReadActivity.class));
    }
}
