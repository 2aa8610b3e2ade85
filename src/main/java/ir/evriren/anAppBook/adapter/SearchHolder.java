package ir.evriren.anAppBook.adapter;

import android.widget.TextView;

/** Views of one search hit row. */
final class SearchHolder {
	TextView textView;
	TextView pageView;
}
