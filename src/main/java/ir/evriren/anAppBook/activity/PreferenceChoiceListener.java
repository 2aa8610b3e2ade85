/*
 * Handler for the font-family choice dialog. The clicked index picks the key stored in the
 * activity's fontFamily, and the label, reshaped by FarsiText, shown in fontFamilyText. keys and
 * values are parallel arrays indexed by the choice position.
 */
package ir.evriren.anAppBook.activity;

import android.content.DialogInterface;

import ir.evriren.anAppBook.util.FarsiText;

final class PreferenceChoiceListener implements DialogInterface.OnClickListener {
    final String[] values;
    final String[] keys;
    final PreferencesActivity activity;
	
	PreferenceChoiceListener(final PreferencesActivity activity, final String[] keys, final String[] values) { super(); this.activity=activity; this.keys=keys; this.values=values; }
    
	@Override
	public final void onClick(final DialogInterface dialog, final int index) {
		this.activity.fontFamily = this.keys[index];
		this.activity.fontFamilyText.setText(FarsiText.reshape(this.values[index]));
	}
}
