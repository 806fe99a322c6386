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
        RewardActivity reward = open(R.id.pay_five, 7500);
        assertEquals("Paypal Cash", text(reward.findViewById(R.id.rewardname)));
        assertEquals("5000 PTS", text(reward.findViewById(R.id.rewardpoints)));
        redeem(reward, "me@example.com");
        untilToast("Your request is waiting for review.");

        RewardActivity second = start(RewardActivity.class, reward.getIntent().putExtra("name", "pay_two"));
        ListView list = second.findViewById(R.id.rewardlist);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        redeem(second, "you@example.com");
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(500, second.getSharedPreferences("mpts", Context.MODE_PRIVATE).getInt("pts", 0));
        ParseUser.getCurrentUser().fetch();
        assertEquals(500, ParseUser.getCurrentUser().getInt("point"));

        View newest = list.getAdapter().getView(0, null, list);
        assertEquals(" 2 USD", text(newest.findViewById(R.id.amountt)));
        assertEquals("you@example.com", text(newest.findViewById(R.id.emaill)));
        View oldest = list.getAdapter().getView(1, null, list);
        assertEquals(" 5 USD", text(oldest.findViewById(R.id.amountt)));
        assertEquals("5000 PTS", text(oldest.findViewById(R.id.pointts)));
        assertEquals("Paypal Cash", text(oldest.findViewById(R.id.cmp)));
        assertEquals("waiting for review", text(oldest.findViewById(R.id.status)));
        assertFalse(text(oldest.findViewById(R.id.rewarddate)).isEmpty());
    }

    @Test
    public void refusedWithoutEnoughPointsOrAnEmail() throws Exception {
        RewardActivity reward = open(R.id.pay_two, 1999);
        reward.findViewById(R.id.redeem).performClick();
        assertEquals("Enter the email to send the reward to.", lastToast());
        assertEquals(View.GONE, reward.findViewById(R.id.progresswindow).getVisibility());

        redeem(reward, "me@example.com");
        untilToast("You need 2000 points for this reward.");
        ParseUser.getCurrentUser().fetch();
        assertEquals(1999, ParseUser.getCurrentUser().getInt("point"));
    }
}
