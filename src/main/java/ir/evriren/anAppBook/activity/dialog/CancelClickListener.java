package ir.evriren.anAppBook.activity.dialog;

import android.view.View;

/** Closes the footnote dialog. */
final class CancelClickListener implements View.OnClickListener {
	private final FootnoteDialog dialog;

	CancelClickListener(FootnoteDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
