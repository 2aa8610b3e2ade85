package ir.evriren.anAppBook.widget;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import ir.evriren.anAppBook.util.FarsiText;

/**
 * A small popup of actions. A touch outside closes it; a click on an action closes it and goes to
 * the listener.
 */
public final class ActionPopup implements View.OnClickListener {
    private final View anchor;
    private final PopupWindow window;
    private View.OnClickListener listener;

    public ActionPopup(View anchor) {
        this.anchor = anchor;
        window = new PopupWindow(anchor.getContext());
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
    }

    /** Inflates the popup's layout; the views with textIds get the app's font. */
    public void setLayout(int layoutId, int[] textIds) {
        View content = LayoutInflater.from(anchor.getContext()).inflate(layoutId, null);
        for (int id : textIds) {
            FarsiText.applyFont(content.findViewById(id), "irsans");
        }
        window.setContentView(content);
    }

    public void setOnActionClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /** The views with these ids are the actions. Call after setLayout. */
    public void setActionIds(int[] ids) {
        for (int id : ids) {
            window.getContentView().findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
        listener.onClick(v);
    }

    /** Drops down below the anchor, moved by the offsets. */
    public void show(int xOff, int yOff) {
        window.showAsDropDown(anchor, xOff, yOff);
    }

    /** Shows at the top of parent's window when above is true, else at its bottom. */
    public void show(View parent, boolean above) {
        window.showAtLocation(parent, Gravity.CENTER_HORIZONTAL | (above ? Gravity.TOP : Gravity.BOTTOM), 0, 0);
    }

    public void dismiss() {
        window.dismiss();
    }
}
