package ir.evriren.anAppBook.main;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

public final class AppInfo {
	
	/** name of the application, read from resources. */
	public static final String appName = PlayerApp.getAppContext().getString(R.string.app_name);
}
