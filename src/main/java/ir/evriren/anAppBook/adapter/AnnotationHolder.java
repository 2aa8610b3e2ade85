package ir.evriren.anAppBook.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** Views of one annotation row. */
final class AnnotationHolder {
	ImageView icon;
	TextView text;
	TextView page;
}
