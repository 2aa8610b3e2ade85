/*
 * Routes taps on the selection popup's controls back to the reading view. Highlight starts a
 * highlight and note opens the note dialog; each has a button and a text id, and other ids do
 * nothing.
 */
package ir.evriren.reading;

import android.view.View;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class ActionClickListener implements View.OnClickListener {
    final ReadingView view;

    ActionClickListener(ReadingView readingView) {
        view = readingView;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btnHighlight || v.getId() == R.id.txtHighlight) {
            view.addHighlight();
        } else if (v.getId() == R.id.btnNote || v.getId() == R.id.txtNote) {
            view.showCommentDialog();
        }
    }
}
