/*
 * Application subclass whose onCreate stores the application context in a static field, installs a
 * CrashHandler as the default uncaught-exception handler, and creates a Handler on the main
 * thread. Every static helper reads that context, so none of them may run before onCreate. The
 * helpers cover dp-to-pixel conversion, screen size, toasts, resource strings, and folders on
 * external storage for app files and cover images. A single static ProgressDialog is shared by all
 * callers, and showProgress and hideProgress must be called in pairs.
 */
package ir.evriren.anAppBook.main;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import ir.evriren.anAppBook.util.FarsiText;
import ir.evriren.anAppBook.util.ProgressHandler;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

import java.io.File;

public class PlayerApp extends Application {
	
	public static Handler mainHandler;
	private static Context appContext;
	private static ProgressDialog pd;
	private static Resources appResource;

	public static int dpToPx(int dp) {
		// Adding 0.5 rounds to the nearest pixel. For example, 21 dp at density 1.5 gives 31.5 +
		// 0.5, which truncates to 32.
		return (int) (dp * appContext. getResources().getDisplayMetrics().density + 0.5f);
	}
	
	public static Resources getAppResources() {
		if (appResource == null) {
			appResource = appContext.getResources();
		}
		return appResource;
	}
	
	public static ProgressHandler createProgressHandler(Activity activity) {
		return new ActivityProgress(activity);
	}
 	
	public static void showProgress(Context context) {
		// Only one dialog exists at a time. A second showProgress is ignored until hideProgress
		// clears pd.
		if (pd != null)
			return;
		
		// The context must be able to host a dialog, which is why ActivityProgress passes its
		// Activity here.
		pd = ProgressDialog.show(context, "", FarsiText.getLocalizedString(R.string.wait));
	}
	
	public static void showToast(String tst) {
		showToast(tst, Toast.LENGTH_SHORT);
	}
	
	public static void showToast(String tst, int duration) {
		Toast.makeText(appContext, tst, duration).show();
	}
	
	public static Context getAppContext() {
		return appContext;
	}
	
	public static int getScreenWidth() {
		return appContext.getResources().getDisplayMetrics().widthPixels;
	}
	
	public static int getScreenHeight() {
		return appContext.getResources().getDisplayMetrics().heightPixels;
	}
	
	public static File getAppDir() {
		String path = Environment.getExternalStorageDirectory()+"/"+"ir.evriren\u200C";
		File file = new File(path);
		// The folder is created on first use. If mkdirs fails, the returned File still points to a
		// folder that does not exist.
		if (!file.exists())
			file.mkdirs();
		return file;
	}
		
	public static String getPageLabel() {
		// getText returns a Spanned for styled text, so this cast only works when the page string
		// has no markup.
		return (String) getAppResources().getText(R.string.page);
	}
		
	/** find a valid path for saving specified content */
	public static String getImagePath(String name) {
		// For a name of "b1" the result is <app dir>/images/b1.png, and the images folder is
		// created if it is missing.
		String path = getAppDir().getPath()+"/images";
		File file = new File(path);
		if (!file.exists())
			file.mkdirs();
		return file.getAbsolutePath()+"/"+name+".png";
	}

	public static void hideProgress() {
		if (pd != null) {
			pd.dismiss();
			// Clearing pd lets the next showProgress open a new dialog.
			pd = null;
		}
	}

	public static void openOfficialSite(Context c) {
		c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(c.getString(R.string.url_official_site))));
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onCreate() {
		appContext = getApplicationContext();
		// CrashHandler reads the current default handler before this call replaces it, so crashes
		// still reach that previous handler.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(""));
		super.onCreate();
		// The Handler binds to the looper of the current thread, and onCreate runs on the main
		// thread.
		mainHandler = new Handler();
	}
}
