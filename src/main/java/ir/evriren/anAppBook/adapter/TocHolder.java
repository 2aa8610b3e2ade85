package ir.evriren.anAppBook.adapter;

import android.widget.TextView;

/** Views of one table of contents row; made by the TocAdapter that binds it. */
final class TocHolder {
	TextView headingView;
	TextView pageView;
}
