/*
 * Coaching overlay that moves the activity's mainLayout view inside itself as child 0, then stacks
 * hint layers above it. Each show call adds one full-screen holder containing four dark shades
 * around a cutout over the target, an arrow pointing at the target, and a hint box placed beyond
 * the arrow. The holder fades in and the phone vibrates briefly. Tapping a holder, or calling
 * dismiss, removes every child above index 0 and then runs the stored callback if there is one.
 * checkAndMarkShown keeps a once-only flag per key in the AppSettings preferences.
 */
package ir.evriren.anAppBook.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.evriren.anAppBook.main.AppSettings;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

public final class HintOverlay extends RelativeLayout implements View.OnClickListener {
	private String infoText = getContext().getString(R.string.help_welcome_avaabook); // the tours' opening text
	private boolean highlightEnabled = true;
	Runnable onDismiss;
	final int shadeColor = 0xBB000000;
	int screenWidth, screenHeight;
	Vibrator vibrator;
	LayoutInflater inflater;
	
	/** wraps a content view, and inflate specified views (hints and helps) above that. */
	public HintOverlay(Activity a) {
		super(a);
		// If mainLayout is missing, only a toast appears and inflater stays null. Every later
		// showAt then shows the toast again instead of building a hint.
		View contentView = a.getWindow().findViewById(R.id.mainLayout);
		if (contentView == null)
			Toast.makeText(a, "can't find mainLayout view to show helps", Toast.LENGTH_LONG).show();
		else {
			((ViewGroup)contentView.getParent()).removeView(contentView);
			// The content becomes child 0, and isShowing and onClick count only children from
			// index 1 upward as hint layers.
			super.addView(contentView);
			a.setContentView(this);
			// get screen dimensions
			WindowManager wm = (WindowManager)a.getSystemService(Context.WINDOW_SERVICE);
			// These values are a first estimate only, because onMeasure later overwrites them with
			// the overlay's own measured size.
			screenWidth = wm.getDefaultDisplay().getWidth();
			screenHeight = wm.getDefaultDisplay().getHeight();
			vibrator = (Vibrator)a.getSystemService(Context.VIBRATOR_SERVICE);
			inflater = (LayoutInflater)a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}
	
	private void showAt(View target, String hintText, int layout, final Runnable onDismiss) {
		int y = 0;
		View v;
		// Adds getTop of the target and of each ancestor up to this overlay, which gives the
		// target's top edge relative to the overlay. The target must be inside this overlay, or
		// the walk leaves the view tree and fails.
		for (v = target; v != this; v = (View)v.getParent())
			y += v.getTop();
		int[] l = new int[2];
		target.getLocationInWindow(l);
		int x = l[0];
		// With highlighting off, the empty rectangle makes shade2 cover the whole screen while the
		// other shades have zero size.
		Rect r = highlightEnabled ? new Rect(x, y, x + target.getWidth(), y + target.getHeight()) : new Rect(0, 0, 0, 0);
		if (inflater == null)
			Toast.makeText(getContext(), "can't find mainLayout view to show helps", Toast.LENGTH_LONG).show();
		else {
			// Storing the callback replaces any callback from an earlier call that has not yet
			// been dismissed.
			this.onDismiss = onDismiss;
			RelativeLayout holder = new RelativeLayout(getContext());
			// The holder fills the screen and is clickable, so a tap anywhere dismisses all
			// layers.
			holder.setOnClickListener(this);
			super.addView(holder, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			View highlight = new View(getContext());
			highlight.setBackgroundResource(R.drawable.hint_bg);
			// The fixed ids let the RelativeLayout rules below place the arrow relative to the
			// highlight and the hint relative to the arrow.
			highlight.setId(12345678);
			LayoutParams lp = new LayoutParams(r.width(), r.height());
			lp.setMargins(r.left, r.top, 0, 0);
			holder.addView(highlight, lp);
			View shade1 = new View(getContext());
			shade1.setBackgroundColor(shadeColor);
			// The four shades frame the cutout. On a 1080×1920 screen with a target at left 100,
			// top 300, size 200×100: shade1 is 1080×300 at the top, shade2 starts at y 400 and is
			// 1520 tall, shade3 is 100×100 at (0,300), and shade4 is 780×100 at (300,300).
			holder.addView(shade1, new LayoutParams(LayoutParams.FILL_PARENT, r.top));
			View shade2 = new View(getContext());
			shade2.setBackgroundColor(shadeColor);
			lp = new LayoutParams(LayoutParams.FILL_PARENT, screenHeight - (r.top + r.height()));
			lp.setMargins(0, r.top + r.height(), 0, 0);
			holder.addView(shade2, lp);
			View shade3 = new View(getContext());
			shade3.setBackgroundColor(shadeColor);
			lp = new LayoutParams(r.left, r.height());
			lp.setMargins(0, r.top, 0, 0);
			holder.addView(shade3, lp);
			View shade4 = new View(getContext());
			shade4.setBackgroundColor(shadeColor);
			lp = new LayoutParams(screenWidth - (r.left + r.width()), r.height());
			lp.setMargins(r.left + r.width(), r.top, 0, 0);
			holder.addView(shade4, lp);
			// create help arrow image view
			boolean arrowDown = r.top > screenHeight - (r.top + r.height()); // whether arrow point down or up
			ImageView arrow = new ImageView(getContext());
			arrow.setId(12345679);
			arrow.setImageResource(arrowDown ? R.drawable.help_arrow_down : R.drawable.help_arrow_up);
			// The arrow is added only with highlighting on. Otherwise the flag resets, so
			// disableHighlight affects only one show call.
			if (highlightEnabled) {
				lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.ALIGN_LEFT, highlight.getId());
				if (arrowDown) {
					// Pointing down, the arrow's bottom aligns with the highlight's bottom and is
					// raised by the target's height, so it ends at the target's top edge. It
					// starts half the target's width in from the target's left edge.
					lp.setMargins(r.width() / 2, 0, 0, r.height());
					lp.addRule(RelativeLayout.ALIGN_BOTTOM, highlight.getId());
				} else {
					lp.setMargins(r.width() / 2, 0, 0, 0);
					lp.addRule(RelativeLayout.BELOW, highlight.getId());
				}
				// check whether arrow fits on screen...
				arrow.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// If less than twice the arrow's height fits on the side it points to, the image
				// is cleared. The view is still added so the hint can be positioned against it.
				if (arrowDown && r.top < arrow.getMeasuredHeight() * 2 || !arrowDown && screenHeight - (r.top + r.height()) < arrow.getMeasuredHeight() * 2)
					arrow.setImageBitmap(null);
				holder.addView(arrow, lp);
			} else
				highlightEnabled = true;
			// create hint box
			View hintView;
			// Info mode uses the given layout and fills its texts only when that layout is
			// hint_info. Hint mode always uses R.layout.hint, which is why showHint passes 0.
			if (hintText == null) { // info
				hintView = inflater.inflate(layout, holder, false);
				if (layout == R.layout.hint_info) {
					((TextView)hintView.findViewById(R.id.hint_info_text)).setText(infoText);
					((TextView)hintView.findViewById(R.id.hint_info_back)).setText(getContext().getResources().getString(R.string.help_info_back_button));
				}
			} else { // hint
				hintView = inflater.inflate(R.layout.hint, holder, false);
				((TextView)hintView.findViewById(R.id.hintTextView)).setText(hintText);
			}
			FarsiText.applyFont(hintView, "DastNevis");
			hintView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// now try to center it horizontally
			int w = Math.min(hintView.getMeasuredWidth(), screenWidth);
			// Centers the hint on the target, then clamps it to the screen. For example, a
			// 400-wide hint over a target at left 100 and width 200 gives 100 + 100 - 200 = 0.
			// Because w is capped at screenWidth, the upper bound never falls below 0.
			x = r.left + r.width() / 2 - w / 2;
			x = Math.max(0, x);
			x = Math.min(x, screenWidth - w);
			// The hint sits above a down arrow, with aligned bottoms plus a bottom margin of the
			// arrow's height, and below an up arrow.
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// position the hint box relative to the arrow
			if (arrowDown) {
				arrow.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.setMargins(x, 0, 0, arrow.getMeasuredHeight());
				lp.addRule(RelativeLayout.ALIGN_BOTTOM, arrow.getId());
			} else {
				lp.setMargins(x, 0, 0, 0);
				lp.addRule(RelativeLayout.BELOW, arrow.getId());
			}
			holder.addView(hintView, lp);
			Animation a = new AlphaAnimation(0, 1);
			a.setInterpolator(new AccelerateInterpolator());
			a.setDuration(500);
			holder.setAnimation(a);
			// Vibrating for 100 ms requires the VIBRATE permission.
			vibrator.vibrate(100);
		}
	}
	
	/**
	 * Returns false the first time a key is checked and records true, so a caller can show that
	 * hint only once. Every later call returns true.
	 */
	public static boolean checkAndMarkShown(String key) {
		SharedPreferences prefs = AppSettings.getInstance().getPreferences();
		boolean shown = prefs.getBoolean(key, false);
		if (!shown) {
			SharedPreferences.Editor editor = AppSettings.getInstance().getPreferences().edit();
			editor.putBoolean(key, true);
			editor.commit();
		}
		return shown;
	}
		
	/** if this overlay is showing, hide it */
	public final void dismiss() {
		// The callback is cleared first, so a programmatic dismiss does not run it.
		onDismiss = null;
		onClick(null);
	}
	
	/** show a help with the up/down arrow about the view */
	public final void showInfo(View target, Runnable onDismiss) {
		showAt(target, null, R.layout.hint_info, onDismiss);
	}
	
	/** show a hint about the view with the hint text specified */ 
	public final void showHint(View target, String hintText) {
		showAt(target, hintText, 0, null);
	}

	/** show a hint about the view with the hint text specified and run the onDismiss when user clicks on the hint */ 
	public final void showHintWithAction(View target, String hintText, Runnable onDismiss) {
		showAt(target, hintText, 0, onDismiss);
	}

	public final void setInfoText(String text) {
		infoText = text;
	}
	
	public final boolean isShowing() {
		return getChildCount() > 1;
	}
	
	public final void disableHighlight() {
		highlightEnabled = false;
	}
	
	@Override
	public final void onClick(View v) {
		// Each removal takes index 1 again until only the content view at index 0 is left.
		Animation a = new AlphaAnimation(1, 0);
		a.setInterpolator(new AccelerateInterpolator());
		a.setDuration(500);
		while (getChildCount() > 1) {
			getChildAt(1).setAnimation(a);
			removeViewAt(1);
		}
		if (onDismiss != null)
			onDismiss.run();
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Records the overlay's measured size, which the next showAt uses for the shade sizes and
		// for clamping the hint.
		screenWidth = MeasureSpec.getSize(widthMeasureSpec);
		screenHeight = MeasureSpec.getSize(heightMeasureSpec);
	}
}
