package ir.evriren.anAppBook.activity;

import android.view.KeyEvent;
import android.view.View;

final class SearchKeyListener implements View.OnKeyListener {
    final SearchActivity activity;
    
    SearchKeyListener(final SearchActivity activity) { super(); this.activity=activity; }
    
    @Override
    public final boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        // Only ACTION_DOWN counts, so Enter triggers one search, not one per press and release.
        if((keyEvent.getAction()==KeyEvent.ACTION_DOWN)&&(keyCode==KeyEvent.KEYCODE_ENTER)) this.activity.onClick(this.activity.searchButton);
        // Returning false leaves the key event for other handlers as well.
        return false;
    }
}
