/*
 * Closes the view's current note dialog when cancel is tapped, without saving anything.
 */
package ir.evriren.reading;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final ReadingView view;

    CancelClickListener(ReadingView readingView) {
        view = readingView;
    }

    @Override
    public final void onClick(View v) {
        view.commentDialog.dismiss();
    }
}
