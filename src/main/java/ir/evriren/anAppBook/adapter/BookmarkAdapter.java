/*
 * List adapter that shows bookmark records as rows with truncated content and a page number. Row
 * views are recycled through a holder stored in each view's tag. The page shown is one more than
 * the stored value.
 */
package ir.evriren.anAppBook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ir.evriren.anAppBook.model.BookRecord;
import ir.evriren.anAppBook.util.FarsiText;
import ir.evriren.anAppBook.util.TextTruncator;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

import java.util.List;

public final class BookmarkAdapter extends ArrayAdapter {
	private Context context;
	private List items;
	private int layoutId;

	public BookmarkAdapter(Context context, List items) {
		super(context, R.layout.row_bookmark, items);
		this.context = context;
		this.items = items;
		this.layoutId = R.layout.row_bookmark;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// A view is inflated only when the list offers none to recycle. A reused view already
		// carries its holder in its tag.
		BookmarkHolder bookmarkHolder = null;
		if (view == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(layoutId, parent, false);
			bookmarkHolder = new BookmarkHolder();
			bookmarkHolder.headingView = (TextView) view.findViewById(R.id.txtTocHeading);
			bookmarkHolder.pageView = (TextView) view.findViewById(R.id.txtTocPage);
			view.setTag(bookmarkHolder);
		} else {
			bookmarkHolder = (BookmarkHolder) view.getTag();
		}
		BookRecord bookRecord = (BookRecord) items.get(position);
		// Only the truncated content is shown, so long bookmark text fits on the heading line.
		bookmarkHolder.headingView.setText(TextTruncator.truncate(bookRecord.content));
		// The page column shows bookRecord.page plus one. For example, 4 is shown as "5".
		bookmarkHolder.pageView.setText(String.valueOf((bookRecord.page + 1)));
		// Both fonts are set on every bind, so recycled and new rows look the same.
		FarsiText.applyFont(bookmarkHolder.headingView, "royaBold");
		FarsiText.applyFont(bookmarkHolder.pageView, "roya");
		return view;
	}
}
