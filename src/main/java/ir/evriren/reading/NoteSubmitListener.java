/*
 * On submit, reads the note dialog's text field. Empty text shows a prompt toast and keeps the
 * dialog open. Otherwise the dialog closes and the view saves the note against its current
 * selection.
 */
package ir.evriren.reading;

import android.view.View;
import android.widget.EditText;

import ir.evriren.anAppBook.main.PlayerApp;
import ir.evriren.anAppBook.util.FarsiText;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class NoteSubmitListener implements View.OnClickListener {
    final EditText input;
    final ReadingView view;

    NoteSubmitListener(ReadingView readingView, EditText text) {
        view = readingView;
        input = text;
    }

    @Override
    public final void onClick(View v) {
        String noteText = input.getText().toString();
        // Only a zero-length string is rejected; text made only of spaces passes.
        if (noteText.length() == 0) {
            PlayerApp.showToast(FarsiText.getLocalizedString(R.string.msg_put_note));
            return;
        }
        view.commentDialog.dismiss();
        view.saveNote(noteText);
    }
}
