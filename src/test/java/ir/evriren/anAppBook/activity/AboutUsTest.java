/*
 * Robolectric tests of the About us screen: opening it from home and checking its texts and link
 * rows, then driving its donation rows against BillingHelper's test switches. markBought and
 * markUnavailable set static billing state that the next helper or click sees. TestSupport.reset
 * clears that state between tests, so each test starts with nothing owned.
 */
package ir.evriren.anAppBook.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import billing.BillingHelper;
import ir.evriren.TestSupport;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private static TextView text(AboutUsActivity a, int id) {
        return a.findViewById(id);
    }

    /** Asks the inventory through a helper of the test's own: is any product owned? */
    private static boolean owned(AboutUsActivity a) {
        boolean[] any = new boolean[1];
        // The one-element array lets the lambda hand back its answer; it is read right after
        // startSetup, so the check relies on the callback having run before startSetup returns.
        new BillingHelper(a, "").startSetup((result, inventory) -> any[0] = !inventory.purchases.isEmpty());
        return any[0];
    }

    private static void assertWaitShownAndHidden() {
        // findFirst().get() throws when no ProgressDialog was ever shown, so this asserts both
        // that the wait dialog appeared and that it is gone.
        Dialog wait = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).findFirst().get();
        assertFalse(wait.isShowing());
    }

    // The About us tile opens the screen: its texts, lines 4 and 5, the home button.
    @Test
    public void aboutUsFromHome() {
        NormalHomeActivity home = TestSupport.startHome();
        home.aboutUsWrapper.performClick();
        AboutUsActivity about = TestSupport.next(home, AboutUsActivity.class);
        assertEquals(about.getString(R.string.dashboard_about_us), text(about, R.id.txtTitle).getText().toString());
        assertEquals(about.getString(R.string.app_name), text(about, R.id.txtHeader).getText().toString());
        assertTrue(text(about, R.id.txtSlogan).isShown() && text(about, R.id.txtSlogan).length() > 0);
        assertNotSame(text(about, R.id.txtTitle).getTypeface(), text(about, R.id.txtLine4).getTypeface());
        text(about, R.id.txtLine4).performClick();
        // Each getNextStartedActivity call takes the newest intent, so the site and mail intents
        // are checked one per click.
        Intent site = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(about.getString(R.string.url_official_site), site.getDataString());
        text(about, R.id.txtLine5).performClick();
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + text(about, R.id.txtLine5).getText(), mail.getDataString());
        about.findViewById(R.id.btnHome).performClick();
        assertTrue(about.isFinishing());
    }

    // A donation row: not paid by default; a paid one is consumed; an owned one is consumed and bought again.
    @Test
    public void donationRows() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        View row = about.findViewById(R.id.lytDonate1);
        assertTrue(row.isShown());
        // With nothing bought, the click shows and hides the wait dialog and leaves the inventory
        // empty.
        row.performClick();
        assertWaitShownAndHidden();
        assertFalse(owned(about));

        BillingHelper.markBought("appbookName2");
        about.findViewById(R.id.lytDonate2).performClick();
        assertFalse(owned(about));

        BillingHelper.markBought("appbookName5");
        // A purchase of a marked product makes it owned, and the following click on lytDonate3
        // consumes it again.
        new BillingHelper(about, "").launchPurchaseFlow(about, "appbookName5", (r, item) -> { }, "");
        assertTrue(owned(about));
        BillingHelper.markBought("appbookName5");
        about.findViewById(R.id.lytDonate3).performClick();
        assertFalse(owned(about));
        // A further purchase of the same product now reports an error and still leaves nothing
        // owned.
        new BillingHelper(about, "").launchPurchaseFlow(about, "appbookName5", (r, item) -> assertTrue(r.isError()), "");
        assertFalse(owned(about));
    }

    // A failed inventory query shows the error dialog; leaving disposes; a failed setup hides the donations.
    @Test
    public void billingFailuresAndDispose() {
        ActivityController<AboutUsActivity> c = Robolectric.buildActivity(AboutUsActivity.class).setup();
        AboutUsActivity about = c.get();
        // Kept before destroy, so the disposed helper can be checked afterwards.
        BillingHelper helper = about.donationHelper;
        BillingHelper.markUnavailable();
        about.findViewById(R.id.lytDonate1).performClick();
        assertWaitShownAndHidden();
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(about.getString(R.string.donate_error_title), shadowOf(error).getTitle().toString());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle runs whatever the button click queued before the dialog is checked.
        TestSupport.idle();
        assertFalse(error.isShowing());
        c.pause().stop().destroy();
        // After destroy the helper is disposed, so starting setup again throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> helper.startSetup(result -> { }));

        // Billing is still marked unavailable, so this activity's setup fails: it keeps no helper
        // and hides the whole donation block.
        ActivityController<AboutUsActivity> failed = Robolectric.buildActivity(AboutUsActivity.class).setup();
        assertNull(failed.get().donationHelper);
        assertEquals(View.GONE, failed.get().findViewById(R.id.lytDonation).getVisibility());
        failed.pause().stop().destroy();
    }
}
