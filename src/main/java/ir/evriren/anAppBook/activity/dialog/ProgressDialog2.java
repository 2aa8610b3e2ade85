/*
 * Dialog that reports progress as a bar, a percentage and a current/total count, all written by
 * updateProgress.
 */
package ir.evriren.anAppBook.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ProgressDialog2 extends Dialog
{
    private ProgressBar progressBar;
    private TextView percentText;
    private TextView countText;

    public final void updateProgress(int total, Integer current)
    {
        // Integer division truncates, so 3 of 8 gives 300 / 8 = 37. total must not be zero, and
        // current is unboxed, so a null value throws.
        int percent = current * 100 / total;
        this.progressBar.setProgress(percent);
        this.percentText.setText(percent + "%");
        this.countText.setText(current + "/" + total);
    }

    protected ProgressDialog2(Context context)
    {
        super(context);
    }
}
