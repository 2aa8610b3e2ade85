package ir.evriren.anAppBook.adapter;

import android.widget.TextView;

/** Views of one bookmark row. */
final class BookmarkHolder {
	TextView headingView;
	TextView pageView;
}
