package ir.evriren.anAppBook.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * The fifth line of the about screen shows the support address; a tap opens a mail to it.
 */
final class AboutUsLine5ClickListener implements View.OnClickListener {
	final AboutUsActivity activity;

	AboutUsLine5ClickListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + ((TextView) v).getText())));
	}
}
