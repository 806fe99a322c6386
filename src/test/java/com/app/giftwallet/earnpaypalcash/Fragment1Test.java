/*
 * Tests the home tab for a fresh user saved with 5 points. The daily check-in adds 10 points. It
 * is refused a second time the same day, first by the local "daily_update" record and then by the
 * server. A banned status blocks the claim. The offer-wall cards open view intents carrying the
 * user's object id. With no network every card only toasts.
 */
package com.app.giftwallet.earnpaypalcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.parse.ParseUser;

import org.junit.Test;

import java.util.Calendar;

public class Fragment1Test extends AppTest {

    /** Main on its home tab for a new user who has the given points. */
    static Main home(String status) throws Exception {
        ParseUser user = signIn();
        user.put("point", 5);
        user.put("status", status);
        user.save();
        Main main = start(Main.class, new Intent());
        until(() -> "5".equals(text(main.findViewById(R.id.pts))));
        return main;
    }

    static SharedPreferences mpts(Main main) {
        return main.getSharedPreferences("mpts", Context.MODE_PRIVATE);
    }

    @Test
    public void dailyCheckInAddsThePointsOnceADay() throws Exception {
        Main main = home("active");
        main.findViewById(R.id.claimbtn).performClick();
        // 5 + 10 = 15 has to appear in both total views and in the cached "pts".
        until(() -> "15".equals(text(main.findViewById(R.id.pts))));
        assertEquals("15", text(main.findViewById(R.id.points)));
        assertEquals(15, mpts(main).getInt("pts", 0));
        // After a claim, claimnow shows a countdown such as "3h 12m 5s".
        assertTrue(text(main.findViewById(R.id.claimnow)).matches("\\d+h \\d+m \\d+s"));

        // The same day: refused here, without a call.
        main.findViewById(R.id.claimbtn).performClick();
        // The refusal comes at once from the local record, so the progress view is never shown.
        assertEquals("You already claim you daily check-in coins.", lastToast());
        assertEquals(View.GONE, main.findViewById(R.id.cliamprogress).getVisibility());

        // Without the local record, the server refuses it.
        mpts(main).edit().remove("daily_update").commit();
        main.findViewById(R.id.claimbtn).performClick();
        // With the record removed, the click reaches the server, which refuses with "limit". The
        // record is still written again, and the total stays 15.
        untilToast("limit");
        assertTrue(mpts(main).getLong("daily_update", 0) > 0);
        assertEquals("15", text(main.findViewById(R.id.pts)));
    }

    @Test
    public void aClaimOnTheSameWeekdayAWeekAwayIsNotToday() throws Exception {
        Main main = home("active");
        // Goes seven days back, the same weekday on another date. If that lands in the previous
        // month it moves to +7 days instead: on the 3rd, for example, −7 − +14 makes the record
        // the 10th. Either way the record stays in the current month, so only the day of the month
        // differs.
        Calendar week = Calendar.getInstance();
        week.add(Calendar.DAY_OF_MONTH, -7);
        if (week.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            week.add(Calendar.DAY_OF_MONTH, 14);
        }
        mpts(main).edit().putLong("daily_update", week.getTimeInMillis()).commit();
        main.findViewById(R.id.claimbtn).performClick();
        until(() -> "15".equals(text(main.findViewById(R.id.pts))));
    }

    @Test
    public void aClaimThatReturnsAfterTheTabIsLeftIsKept() throws Exception {
        Main main = home("active");
        main.findViewById(R.id.claimbtn).performClick();
        // Leaving the tab right after the click means the server's answer arrives after Fragment1
        // is gone; the points and the record must still be saved.
        main.findViewById(R.id.rewards).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        until(() -> mpts(main).getLong("daily_update", 0) > 0);
        assertEquals(15, mpts(main).getInt("pts", 0));
    }

    @Test
    public void aBannedAccountCannotClaim() throws Exception {
        Main main = home("banned");
        main.findViewById(R.id.claimbtn).performClick();
        assertEquals("Your Account is banned.", lastToast());
    }

    @Test
    public void offerWallsOpenTheirWalls() throws Exception {
        Main main = home("active");
        String user = ParseUser.getCurrentUser().getObjectId();
        // Lets queued main-thread work run before any card is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.fyber).performClick();
        Intent wall = started(main);
        assertEquals(Intent.ACTION_VIEW, wall.getAction());
        assertEquals("https://offerwall.invalid/fyber/offer_wall?user=" + user, wall.getDataString());

        // Its first request was made before Tapjoy had connected.
        main.findViewById(R.id.tapjoy).performClick();
        // The first tap only gives "Tap Again" and opens nothing; after the looper runs, the
        // second tap opens the wall.
        assertEquals("Tap Again", lastToast());
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tapjoy).performClick();
        assertEquals("https://offerwall.invalid/tapjoy/offer_wall1?user=" + user, started(main).getDataString());

        main.findViewById(R.id.survey).performClick();
        assertEquals("https://offerwall.invalid/nativex/Store_Open?user=" + user, started(main).getDataString());
    }

    @Test
    public void offlineEveryCardSaysSo() throws Exception {
        Main main = home("active");
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing both network types makes every card refuse, and started returning null shows
        // that nothing was opened.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(Looper.getMainLooper()).idle();
        for (int card : new int[] {R.id.claimbtn, R.id.spinnow, R.id.fyber, R.id.tapjoy, R.id.survey}) {
            main.findViewById(card).performClick();
            assertEquals("No Internet Connection.", lastToast());
            assertEquals(null, started(main));
        }
    }
}
