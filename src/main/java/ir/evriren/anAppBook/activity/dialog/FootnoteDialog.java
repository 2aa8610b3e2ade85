/*
 * Shows one footnote in an untitled dialog that an outside tap dismisses. The text uses the
 * reader's current font, size and colors from AppSettings, so footnotes match the page.
 */
package ir.evriren.anAppBook.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import ir.evriren.anAppBook.main.AppSettings;
import ir.evriren.anAppBook.main.PlayerApp;
import ir.evriren.anAppBook.util.FarsiText;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

public final class FootnoteDialog extends Dialog {
	
	public FootnoteDialog(Context parent, String text) {
		super(parent);

		// requestFeature has to run before setContentView, because the platform rejects it once
		// content is set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.color.Dialog);

		setContentView(R.layout.dlg_footnote);
		setCanceledOnTouchOutside(true);
		
		TextView txtFootnote = (TextView) findViewById(R.id.txtFootnote);
		Button btnCancel = (Button) findViewById(R.id.btnCancel);
		FarsiText.applyFont(btnCancel, "irsans");

		// Sizes follow the reader font. At 30 px, line spacing adds 30 with multiplier 0, so each
		// line is 30 px tall, and the text is (int)(30 × 0.7) = 21 px.
		txtFootnote.setLineSpacing((int) (AppSettings.getInstance().getFontSizePx() * 1.0f), 0.0f);
		txtFootnote.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (AppSettings.getInstance().getFontSizePx() * .7f));
		txtFootnote.setTextColor(AppSettings.getInstance().getTextColor());
		txtFootnote.setBackgroundColor(AppSettings.getInstance().getBackgroundColor());
		txtFootnote.setTypeface(Typeface.createFromAsset(PlayerApp.getAppContext().getAssets(), AppSettings.getInstance().getFontFamily()));
		txtFootnote.setText(FarsiText.reshape(text));
		// Closing is handled by CancelClickListener, which receives this dialog.
		btnCancel.setOnClickListener(new CancelClickListener(this));
	}
}
