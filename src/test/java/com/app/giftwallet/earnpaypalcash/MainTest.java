/*
 * Tests the launcher. A first start signs in and opens Invitecode for a user with ref false and
 * status active. A signed-in user sees the server's total and can switch tabs and open
 * changecountry. Back shows the exit dialog, whose buttons cancel, open the store page, or finish.
 */
package com.app.giftwallet.earnpaypalcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainTest extends AppTest {

    @Test
    public void firstStartSignsInAndAsksForAReferralCode() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // With no current user, Main finishes only after the anonymous login succeeds.
        until(main::isFinishing);
        ParseUser user = ParseUser.getCurrentUser();
        user.fetch();
        assertEquals(Boolean.FALSE, user.get("ref"));
        assertEquals("active", user.get("status"));
        assertEquals(Invitecode.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void showsTheServersPointsAndTheTabs() throws Exception {
        ParseUser user = signIn();
        user.put("point", 345);
        user.save();
        Main main = start(Main.class, new Intent());
        // Waits for onResume's fetch, since the cache starts at 0.
        until(() -> "345".equals(text(main.findViewById(R.id.pts))));
        assertEquals("345", text(main.findViewById(R.id.points)));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Fragment1);

        main.findViewById(R.id.rewards).performClick();
        until(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Fragment2);
        main.findViewById(R.id.country).performClick();
        assertEquals(changecountry.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        signIn();
        Main main = start(Main.class, new Intent());
        // Back does not finish by itself. Cancel closes the dialog and Main stays open.
        main.onBackPressed();
        CustomExitDialog dialog = (CustomExitDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        dialog = (CustomExitDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.updatenow).performClick();
        // The update button opens the store page for this package, and the later button finishes
        // Main.
        assertEquals("market://details?id=" + main.getPackageName(), started(main).getDataString());
        dialog.findViewById(R.id.updatelater).performClick();
        assertTrue(main.isFinishing());
    }
}
