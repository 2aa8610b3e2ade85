/*
 * Follows the real start path. The package's launch intent must name the splash screen, and the
 * splash must hand over to home within about ten seconds of real time. Home must then import and
 * show the first embedded book. The test prints the visible texts of the home screen and, under
 * native graphics, writes a drawn 480x800 screenshot to target/home.png.
 */
package ir.evriren.anAppBook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.evriren.anAppBook.data.BookDao;
import ir.evriren.anAppBook.util.EmailPrefs;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The app's start, as the host runs it: launch intent, splash redirect, home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launchReachesHomeWithFirstBook() throws Exception {
        ir.evriren.TestSupport.reset();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        Intent next = null;
        // Polls with real sleeps and no looper idling, up to 100 times, 100 ms apart, for the
        // intent the splash starts.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash hands over", next);
        assertEquals(NormalHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityController<NormalHomeActivity> home = Robolectric.buildActivity(NormalHomeActivity.class, next).setup();
        // Idles so that work posted during create has run before the book and title are checked.
        ShadowLooper.idleMainLooper();
        NormalHomeActivity activity = home.get();

        // The first book counts as imported when the table has a row for its file path under the
        // current email.
        assertTrue("first book imported", BookDao.hasBook(
                activity.session.getBookPath(ir.evriren.anAppBook.util.EmbeddedBookManager.getFirstBookName()),
                EmailPrefs.getEmail()));
        TextView title = activity.findViewById(R.id.txtBookTitle);
        assertTrue(title.getText().length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgAudioBook).getVisibility());

        View root = activity.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        describe(root, shown);
        System.out.println("Home screen shows:\n" + shown);
        // The title must be among the texts collected from the visible view tree.
        assertTrue(shown.toString().contains(title.getText()));

        // Measuring and laying out at exactly 480x800 before drawing makes the view tree fill the
        // bitmap it is drawn into.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap png = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(png));
        File out = new File("target/home.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            png.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /**
     * Walks the tree depth first. A hidden view is skipped together with all its children, and
     * each non-empty TextView adds its text on its own indented line.
     */
    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
