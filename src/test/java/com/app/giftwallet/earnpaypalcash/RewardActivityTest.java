/*
 * Tests redeeming through the server for a user reaching RewardActivity from Fragment2's cards.
 * Two redeems deduct 5000 and 2000 points from 7500, both in the cache and on the server. The list
 * then shows both requests, newest first, waiting for review. A missing email is refused locally,
 * and too few points is refused by the server with the balance unchanged.
 */
package com.app.giftwallet.earnpaypalcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RewardActivityTest extends AppTest {

    /** The reward screen that Fragment2's card opens, for a new user with the given points. */
    static RewardActivity open(int card, int points) throws Exception {
        ParseUser user = signIn();
        user.put("point", points);
        user.save();
        Main main = Fragment2Test.rewards(Robolectric.buildActivity(Main.class));
        main.findViewById(card).performClick();
        return start(RewardActivity.class, started(main));
    }

    static void redeem(RewardActivity reward, String email) {
        ((EditText) reward.findViewById(R.id.email)).setText(email);
        reward.findViewById(R.id.redeem).performClick();
    }

    @Test
    public void redeemedRewardsWaitForReview() throws Exception {
        // 7500 points against a price of 5 × 1000 = 5000.
        RewardActivity reward = open(R.id.pay_five, 7500);
        assertEquals("Paypal Cash", text(reward.findViewById(R.id.rewardname)));
        assertEquals("5000 PTS", text(reward.findViewById(R.id.rewardpoints)));
        redeem(reward, "me@example.com");
        untilToast("Your request is waiting for review.");

        // Reuses the first intent with the name changed to "pay_two". The list waits until it
        // shows the first request.
        RewardActivity second = start(RewardActivity.class, reward.getIntent().putExtra("name", "pay_two"));
        ListView list = second.findViewById(R.id.rewardlist);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        redeem(second, "you@example.com");
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // 7500 − 5000 − 2000 = 500, checked in the cache and on the server.
        assertEquals(500, second.getSharedPreferences("mpts", Context.MODE_PRIVATE).getInt("pts", 0));
        ParseUser.getCurrentUser().fetch();
        assertEquals(500, ParseUser.getCurrentUser().getInt("point"));

        // Newest first, so the two-dollar request made second is row 0.
        String[][] rows = {{" 2 USD", "2000 PTS", "you@example.com"}, {" 5 USD", "5000 PTS", "me@example.com"}};
        for (int i = 0; i < rows.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(rows[i][0], text(row.findViewById(R.id.amountt)));
            assertEquals(rows[i][1], text(row.findViewById(R.id.pointts)));
            assertEquals(rows[i][2], text(row.findViewById(R.id.emaill)));
            assertEquals("Paypal Cash", text(row.findViewById(R.id.cmp)));
            assertEquals("waiting for review", text(row.findViewById(R.id.status)));
            assertFalse(text(row.findViewById(R.id.rewarddate)).isEmpty());
        }
    }

    @Test
    public void refusedWithoutEnoughPointsOrAnEmail() throws Exception {
        // 1999 is one point short of 2 × 1000.
        RewardActivity reward = open(R.id.pay_two, 1999);
        // With no email entered, the click is refused before any call, so the progress window
        // stays hidden.
        reward.findViewById(R.id.redeem).performClick();
        assertEquals("Enter the email to send the reward to.", lastToast());
        assertEquals(View.GONE, reward.findViewById(R.id.progresswindow).getVisibility());

        redeem(reward, "me@example.com");
        // The server refuses the request and the balance stays 1999.
        untilToast("You need 2000 points for this reward.");
        ParseUser.getCurrentUser().fetch();
        assertEquals(1999, ParseUser.getCurrentUser().getInt("point"));
    }
}
