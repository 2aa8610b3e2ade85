/*
 * Two-call contract for showing and hiding a busy indicator, implemented by ActivityProgress.
 */
package ir.evriren.anAppBook.util;

public interface ProgressHandler {
	public void show();
	
	public void hide();
}
