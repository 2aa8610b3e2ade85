/*
 * Robolectric tests of the home screen's four tiles and its menu. Tiles are reached either by
 * performClick or by raw touches sent through the activity's dispatchTouchEvent, so that the
 * screen's own touch handling decides pressed state and clicks. Started activities are then read
 * back from the shadow. Each test opens home with its welcome tour closed by back.
 */
package ir.evriren.anAppBook.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import ir.evriren.TestSupport;
import ir.evriren.testdata.SampleBooks;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /** The home screen with its welcome tour closed by back. */
    static NormalHomeActivity home() {
        // Back closes the welcome tour, and idle lets whatever that queues run before the tiles
        // are touched.
        NormalHomeActivity home = TestSupport.startHome();
        home.onBackPressed();
        TestSupport.idle();
        return home;
    }

    /** Sends a touch to the window at the tile's centre, moved dy tile heights down. */
    static void touch(NormalHomeActivity home, int action, View tile, int dy) {
        int[] l = new int[2];
        tile.getLocationOnScreen(l);
        // Example: an 80 by 60 tile at screen (100, 200) is touched at (140, 230) for dy 0 and at
        // (140, 410) for dy 3, well below the tile.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                l[0] + tile.getWidth() / 2f, l[1] + tile.getHeight() * (dy + 0.5f), 0);
        home.dispatchTouchEvent(e);
        TestSupport.idle();
    }

    @Test
    public void tappingTilesOpensTheirScreens() {
        NormalHomeActivity home = home();
        View aboutUs = home.findViewById(R.id.lytAboutUsWrapper);
        touch(home, MotionEvent.ACTION_DOWN, aboutUs, 0);
        touch(home, MotionEvent.ACTION_UP, aboutUs, 0);
        TestSupport.next(home, AboutUsActivity.class);
        // One tap starts exactly one screen: after next took the About us intent, nothing else was
        // started.
        assertNull(shadowOf(home).getNextStartedActivity());

        View toc = home.findViewById(R.id.lytTOCWrapper);
        touch(home, MotionEvent.ACTION_DOWN, toc, 0);
        touch(home, MotionEvent.ACTION_UP, toc, 0);
        // The contents tile starts its screen for a result with request code 1, and that screen
        // opens on its contents tab.
        assertEquals(1, shadowOf(home).getNextStartedActivityForResult().requestCode);
        LocalBookDetailActivity detail = TestSupport.next(home, LocalBookDetailActivity.class);
        assertTrue(detail.findViewById(R.id.btnToc).isSelected());
        assertFalse(detail.findViewById(R.id.btnBookInfo).isSelected());
    }

    @Test
    public void readAndAboutBookOpenOnlyWhenActivated() {
        NormalHomeActivity home = home();
        home.findViewById(R.id.lytReadWrapper).performClick();
        home.findViewById(R.id.lytAboutBookWrapper).performClick();
        // Before activation neither tile starts anything; once activate has stored the key, each
        // tile opens its screen, which stays open.
        assertNull(shadowOf(home).getNextStartedActivity());

        TestSupport.activate(SampleBooks.BOOK1_ID);
        home.findViewById(R.id.lytReadWrapper).performClick();
        assertFalse(TestSupport.next(home, ReadActivity.class).isFinishing());
        TestSupport.activate(SampleBooks.ABOUT_ID);
        home.findViewById(R.id.lytAboutBookWrapper).performClick();
        assertFalse(TestSupport.next(home, StoryActivity.class).isFinishing());
    }

    @Test
    public void pressedStateFollowsTheFingerAndClearsOnReturn() {
        ActivityController<NormalHomeActivity> c = Robolectric.buildActivity(NormalHomeActivity.class).setup();
        TestSupport.idle();
        NormalHomeActivity home = c.get();
        home.onBackPressed();
        int[][] tiles = {{R.id.lytReadWrapper, R.id.btnDashboardRead}, {R.id.lytTOCWrapper, R.id.btnDashboardToc},
                {R.id.lytAboutBookWrapper, R.id.btnDashboardAboutBook}, {R.id.lytAboutUsWrapper, R.id.btnDashboardAboutUs}};
        for (int[] t : tiles) {
            View tile = home.findViewById(t[0]), icon = tile.findViewById(t[1]);
            touch(home, MotionEvent.ACTION_DOWN, tile, 0);
            assertTrue(tile.isSelected() && icon.isSelected());
            // Moving three tile heights down and lifting there must clear the pressed look without
            // a click, as the null check after the loop confirms.
            touch(home, MotionEvent.ACTION_MOVE, tile, 3);
            touch(home, MotionEvent.ACTION_UP, tile, 3);
            assertFalse(tile.isSelected() || icon.isSelected());
            // This press is left unreleased, so the lifecycle round trip below is what must clear
            // it.
            touch(home, MotionEvent.ACTION_DOWN, tile, 0);
        }
        assertNull(shadowOf(home).getNextStartedActivity());
        c.pause().stop().restart().start().resume();
        for (int[] t : tiles)
            assertFalse(home.findViewById(t[0]).isSelected());
    }

    @Test
    public void menuSendsTheAppPackage() {
        NormalHomeActivity home = home();
        // onCreateOptionsMenu inflates into a RoboMenu, whose item is then selected directly.
        android.view.Menu menu = new org.robolectric.fakes.RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        home.onOptionsItemSelected(menu.findItem(R.id.mnuSendApplication));
        Intent send = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("application/vnd.android.package-archive", send.getType());
        // The only stream is the app's own installed package file.
        assertEquals(java.util.Collections.singletonList(Uri.fromFile(new File(home.getPackageCodePath()))),
                send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }
}
