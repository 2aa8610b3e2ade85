/*
 * Uncaught-exception handler that forwards every exception to the default handler captured when it
 * was constructed, so that earlier handler still receives each crash.
 */
package ir.evriren.anAppBook.main;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	private String localPath;
	private Thread.UncaughtExceptionHandler defaultUEH;

	public CrashHandler(String localPath) {
		this.localPath = localPath;
		defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public final void uncaughtException(Thread t, Throwable e) {
		defaultUEH.uncaughtException(t, e);
	}
}
