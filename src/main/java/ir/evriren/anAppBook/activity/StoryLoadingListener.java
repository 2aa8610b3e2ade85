/*
 * Drives the story screen's page loading image. show makes it visible and starts its
 * AnimationDrawable background. hide removes it and starts the help tour when
 * HintOverlay.checkAndMarkShown returns false for this activity's class name.
 */
package ir.evriren.anAppBook.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import ir.evriren.anAppBook.util.HintOverlay;
import ir.evriren.anAppBook.util.ProgressHandler;

final class StoryLoadingListener implements ProgressHandler {
    final StoryActivity activity;
	
	StoryLoadingListener(final StoryActivity activity) { super(); this.activity=activity; }
    
	@Override
	public final void show() {
		this.activity.pageLoadingImage.setVisibility( View.VISIBLE );
		final AnimationDrawable animation = (AnimationDrawable) this.activity.pageLoadingImage.getBackground();
		animation.start();
	}
	
	@Override
	public final void hide(){
		this.activity.pageLoadingImage.setVisibility( View.GONE );
		if(!HintOverlay.checkAndMarkShown(this.activity.getLocalClassName())) this.activity.showHelpTour();
	}
}
