/*
 * List adapter that shows search hits as truncated text plus a page label. The label joins a
 * prefix from PlayerApp with the one-based page number and is reshaped before display. Rows are
 * recycled through a holder kept in the view's tag.
 */
package ir.evriren.anAppBook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ir.evriren.anAppBook.main.PlayerApp;
import ir.evriren.anAppBook.util.FarsiText;
import ir.evriren.anAppBook.util.TextTruncator;
import ir.evriren.reading.model.HighlightSpan;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

import java.util.List;

public final class SearchAdapter extends ArrayAdapter {
	private Context context;
	private List items;

	public SearchAdapter(Context context, List items) {
		super(context, R.layout.row_search, items);
		this.context = context;
		this.items = items;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// A new row is inflated and its holder stored in the tag only when no recycled view is
		// given.
		SearchHolder searchHolder;
		if (view == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.row_search, parent, false);
			searchHolder = new SearchHolder();
			searchHolder.textView = (TextView) view.findViewById(R.id.txtText);
			searchHolder.pageView = (TextView) view.findViewById(R.id.txtPage);
			view.setTag(searchHolder);
		} else {
			searchHolder = (SearchHolder) view.getTag();
		}

		HighlightSpan highlightSpan = (HighlightSpan) items.get(position);
		searchHolder.textView.setText(TextTruncator.truncate(highlightSpan.text));

		// Example: if the prefix is "P" and pageIndex is 2, the label becomes "P 3".
		String pageLabel = PlayerApp.getPageLabel() + " " + (highlightSpan.pageIndex + 1);

		// The whole label is reshaped together, prefix and number alike, before it is set on the
		// view.
		searchHolder.pageView.setText(FarsiText.reshape(pageLabel));
		FarsiText.applyFont(searchHolder.textView, "irsans");
		// The page view uses the default font, while the hit text uses "irsans".
		FarsiText.applyDefaultFont(searchHolder.pageView);
		return view;
	}
}
