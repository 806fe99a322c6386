/*
 * Drives SpinActivity under Robolectric and checks the points and daily spin count it keeps in the
 * "mpts" preferences against a limit of 24 spins a day. spin() runs the main looper around the
 * click so that the activity's posted and delayed work finishes, and mpts() opens the store that
 * the assertions read. The tests cover a spin reached from Main and claimed, the local count
 * resetting once its saved day is stale, and a claim refused because the Parse user already holds
 * 24 spins.
 */
package com.app.giftwallet.earnpaypalcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.parse.ParseUser;

import org.junit.Test;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

public class SpinActivityTest extends AppTest {

    /** Spins the wheel and waits for the claim panel, as SpinActivity shows it after the wheel stops. */
    static void spin(SpinActivity spin) {
        // Idling first lets work queued while the activity started run before the click.
        shadowOf(Looper.getMainLooper()).idle();
        spin.findViewById(R.id.playy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Advancing the clock by one second runs messages posted with a delay, which plain idle()
        // leaves queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static SharedPreferences mpts(Context context) {
        return context.getSharedPreferences("mpts", Context.MODE_PRIVATE);
    }

    @Test
    public void aSpinIsClaimedOnTheServer() throws Exception {
        signIn();
        Main main = start(Main.class, new Intent());
        main.findViewById(R.id.spinnow).performClick();
        SpinActivity spin = start(SpinActivity.class, started(main));
        spin(spin);
        assertEquals(View.VISIBLE, spin.findViewById(R.id.claimcoin).getVisibility());
        assertEquals("+10", text(spin.findViewById(R.id.claimcoins)));

        spin.findViewById(R.id.claimbtn).performClick();
        // The claim goes through the server, so the test waits for the label instead of asserting
        // right after the click.
        until(() -> "10".equals(text(spin.findViewById(R.id.pts))));
        // A freshly signed-in user starts at 0, so one claim of "+10" gives pts 10 and today_spin
        // 1.
        assertEquals(10, mpts(spin).getInt("pts", 0));
        assertEquals(1, mpts(spin).getInt("today_spin", 0));
        assertEquals("Spin Again.", text(spin.findViewById(R.id.spinleft)));

        spin.findViewById(R.id.backbtn).performClick();
        assertTrue(spin.isFinishing());
    }

    @Test
    public void twentyFourSpinsADay() throws Exception {
        signIn();
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Spins counted on this weekday a week away, in this month, start again.
        Calendar week = Calendar.getInstance();
        week.add(Calendar.DAY_OF_MONTH, -7);
        // A month has at least 28 days, so when going back 7 days leaves the month, going forward
        // 7 stays in it: on the 3rd, minus 7 falls in last month, and adding 14 from there gives
        // the 10th.
        if (week.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            week.add(Calendar.DAY_OF_MONTH, 14);
        }
        mpts(app).edit().putInt("today_spin", 24).putLong("last_update", week.getTimeInMillis()).commit();
        SpinActivity spin = start(SpinActivity.class, new Intent());
        assertTrue(spin.findViewById(R.id.playy).isEnabled());
        // The default of -1 makes a missing key fail, so only a reset to 0 passes.
        assertEquals(0, mpts(app).getInt("today_spin", -1));

        mpts(app).edit().putInt("today_spin", 24).putLong("last_update", new Date().getTime()).commit();
        spin = start(SpinActivity.class, new Intent());
        assertFalse(spin.findViewById(R.id.playy).isEnabled());
        assertEquals("Today Spin Limit is over.Try again Tommorow", text(spin.findViewById(R.id.spinleft)));
    }

    @Test
    public void theServerRefusesTheTwentyFifthSpin() throws Exception {
        ParseUser user = signIn();
        user.put("today_spin", 24);
        user.put("spin_update", new Date());
        user.save();
        SpinActivity spin = start(SpinActivity.class, new Intent());
        spin(spin);
        spin.findViewById(R.id.claimbtn).performClick();
        untilToast("limit");
        // The local count ends one above the server's 24 even though the toast reports the
        // refusal.
        assertEquals(25, mpts(spin).getInt("today_spin", 0));
    }
}
