/*
 * Positive-button handler for the donation login error dialog, built by AboutUsLoginListener with
 * itself as parent. A click only dismisses the dialog.
 */
package ir.evriren.anAppBook.activity;

import android.content.DialogInterface;

final class DonateErrorDismissListener implements DialogInterface.OnClickListener {
    final AboutUsLoginListener parent;
	
	DonateErrorDismissListener(final AboutUsLoginListener parent) { super(); this.parent=parent; }
    
	@Override
	public final void onClick(final DialogInterface dialog, final int which) { dialog.dismiss(); }
}
