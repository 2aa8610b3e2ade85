/*
 * Drives the reading screen's loading image. show makes it visible and starts its animated
 * background. hide removes it and opens the menu when HintOverlay.checkAndMarkShown returns false
 * for this activity, also pausing when the book's duration exceeds 30.
 */
package ir.evriren.anAppBook.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import ir.evriren.anAppBook.util.HintOverlay;
import ir.evriren.anAppBook.util.ProgressHandler;
import ir.evriren.data.BookPlayer;

final class ReadLoadingListener implements ProgressHandler {
    final ReadActivity activity;
	
	ReadLoadingListener(final ReadActivity activity) { super(); this.activity=activity; }
    
	@Override
	public final void show() {
		this.activity.loadingImage.setVisibility( View.VISIBLE );
		// The background must be an AnimationDrawable, or this cast throws.
		final AnimationDrawable animation = (AnimationDrawable) this.activity.loadingImage.getBackground();
		animation.start();
	}
	
	@Override
	public final void hide(){
		this.activity.loadingImage.setVisibility( View.GONE );
        if(!HintOverlay.checkAndMarkShown(this.activity.getLocalClassName())) {
        	 if(BookPlayer.getInstance().book.getDuration() > 30) this.activity.showMenuAndPause();
        	 else this.activity.showMenu();
        }
	}
}
