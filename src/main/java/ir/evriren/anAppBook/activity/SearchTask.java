package ir.evriren.anAppBook.activity;

import android.os.AsyncTask;

import java.util.LinkedList;
import java.util.List;

import ir.evriren.data.BookPlayer;
import ir.evriren.reading.model.BookFile;
import ir.evriren.reading.model.ResultListener;

/**
 * Searches every segment of the current book off the UI thread, delivering results one segment at
 * a time.
 */
final class SearchTask extends AsyncTask implements ResultListener
{

	private SearchActivity activity;

	boolean cancelled;
	
	@Override
	public void deliverResults(List results)
	{
		// Once cancelled is set, later segments are still searched but their results are no longer
		// published.
		if (cancelled == true)
		{
			this.cancel(true);
		}
		else
		{
			// publishProgress hands the list to onProgressUpdate on the UI thread, where the
			// activity may touch views.
			super.publishProgress(results);
		}
	}
	
	@Override
	protected void onProgressUpdate(Object[] progress)
	{
		List results = (List) progress[0];
		// Results published before the cancel but handled after it are dropped too.
		if (!cancelled)
			this.activity.onResultsLoaded(results);
	}

	public SearchTask(SearchActivity activity)
	{
		super();
		this.cancelled = false;
		this.activity = activity;
		
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		return searchAll((String) params[0]);
	}

	private String searchAll(String... params)
	{
		String keyword =  params[0];
		
		BookFile book = BookPlayer.getInstance().book;
		
		// getSegmentCount is re-read each pass; a book with zero segments publishes nothing.
		for (int segmentIndex = 0; segmentIndex < book.getSegmentCount(); segmentIndex++)
		{
			try
			{
				// A fresh list per segment, so each delivery holds only that segment's matches.
				List results = new LinkedList();
				
				// Get a segment and search
				book.getSegment(segmentIndex).search(keyword, segmentIndex, results);
				
				// Deliver the findings
				deliverResults(results);
			}
			catch (Exception e)
			{
				// A failing segment is logged and delivered empty, so it still counts toward the
				// total; the search continues with the next one.
				e.printStackTrace();
				deliverResults(new LinkedList());
			}
		}
		
		// Results go out only through progress updates; the return value carries nothing.
		return null;
	}

}
