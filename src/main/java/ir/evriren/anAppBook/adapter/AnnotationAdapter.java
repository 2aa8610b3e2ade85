/*
 * List adapter that binds annotations to recycled rows. Each row shows text, an icon and a
 * one-based page number. The mode passed to the constructor decides whether a row shows the
 * selected text with a highlight icon or the note text with a note icon.
 */
package ir.evriren.anAppBook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ir.evriren.anAppBook.model.Annotation;
import ir.evriren.anAppBook.util.FarsiText;
import ir.evriren.anAppBook.util.TextTruncator;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

import java.util.List;

public final class AnnotationAdapter extends ArrayAdapter {
	private Context context;
	private List items;
	private int layoutId;
	/**
	 * 0 means highlight rows. Any other value means note rows.
	 */
	private int mode;

	public AnnotationAdapter(Context context, List items, int mode) {
		super(context, R.layout.row_annotate, items);
		this.context = context;
		this.items = items;
		this.layoutId = R.layout.row_annotate;
		this.mode = mode;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// A new row is inflated only when there is no recycled view. Otherwise its holder is read
		// back from the tag, which skips findViewById on every scroll.
		AnnotationHolder annotationHolder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(layoutId, parent, false);
			annotationHolder = new AnnotationHolder();
			annotationHolder.icon = (ImageView) view.findViewById(R.id.imgIcon);
			annotationHolder.text = (TextView) view.findViewById(R.id.txtText);
			annotationHolder.page = (TextView) view.findViewById(R.id.txtPage);
			view.setTag(annotationHolder);
		} else {
			annotationHolder = (AnnotationHolder) view.getTag();
		}
		Annotation annotate = (Annotation) items.get(position);

		// Highlight text is truncated, but note text is shown in full. Both the text and the icon
		// are set on every bind, so a recycled row never keeps values from the other mode.
		if (mode == 0) {
			annotationHolder.text.setText(TextTruncator.truncate(annotate.selectionText));
			annotationHolder.icon.setImageResource(R.drawable.tab_book_highlight_green);
		} else {
			annotationHolder.text.setText(annotate.annotText);
			annotationHolder.icon.setImageResource(R.drawable.tab_book_note_magenta);
		}
		// page is zero-based, so index 0 is shown as "1".
		annotationHolder.page.setText(String.valueOf((annotate.page + 1)));
		// Fonts are applied on every bind, including to recycled rows.
		FarsiText.applyFont(annotationHolder.text, "royaBold");
		FarsiText.applyFont(annotationHolder.page, "roya");
		return view;
	}
}
