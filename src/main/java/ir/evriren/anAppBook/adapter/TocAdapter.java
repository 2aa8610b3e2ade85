/*
 * List adapter for table-of-contents entries. Each row shows a heading indented by level and a
 * page number. Rows are recycled through a holder stored in the view's tag, and fonts are set on
 * each bind.
 */
package ir.evriren.anAppBook.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ir.evriren.anAppBook.util.FarsiText;
import ir.evriren.reading.model.TocEntry;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

import java.util.List;

public final class TocAdapter extends ArrayAdapter {
	private Context context;
	private List items;
	private Typeface typeface;

	public TocAdapter(Context context, List items) {
		super(context, R.layout.row_local_book_toc, items);
		this.context = context;
		this.items = items;
		this.typeface = Typeface.createFromAsset(context.getAssets(), "yekan.ttf");
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		TocHolder tocHolder = null;
		if (view == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.row_local_book_toc, parent, false);
			tocHolder = new TocHolder();
			tocHolder.headingView = (TextView) view.findViewById(R.id.txtTocHeading);
			tocHolder.pageView = (TextView) view.findViewById(R.id.txtPageNumber);
			view.setTag(tocHolder);
		} else {
			tocHolder = (TocHolder) view.getTag();
		}
		TocEntry entry = (TocEntry) items.get(position);
		
		// (level - 1) * 50px padding-right
        int padding = (entry.level - 1) * 50;
        // Padding is set on every bind, so a recycled row from a deeper level does not keep its
        // old indent. Example: level 1 gives 0 px and level 3 gives 100 px on the right.
        tocHolder.headingView.setPadding(0, 0, padding, 0);
        
		tocHolder.headingView.setText(entry.heading);
		// The page is shown as stored, with no one added, unlike the bookmark, annotation and
		// search rows.
		tocHolder.pageView.setText(String.valueOf(entry.page));
		FarsiText.applyFont(tocHolder.headingView, "royaBold");
		FarsiText.applyFont(tocHolder.pageView, "roya");
		return view;
	}
}
