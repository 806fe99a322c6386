/*
 * Tests the rewards tab. The Amazon card is shown only when the user's Country is "United States",
 * and that is checked again on each resume. Each of the six cards starts RewardActivity with its
 * own "name" extra.
 */
package com.app.giftwallet.earnpaypalcash;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class Fragment2Test extends AppTest {

    /** Main's rewards tab. */
    static Main rewards(ActivityController<Main> controller) throws Exception {
        Main main = controller.setup().get();
        main.findViewById(R.id.rewards).performClick();
        until(() -> main.findViewById(R.id.amazoncard) != null);
        return main;
    }

    @Test
    public void amazonOnlyForTheUnitedStates() throws Exception {
        ParseUser user = signIn();
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class);
        Main main = rewards(controller);
        assertEquals(View.GONE, main.findViewById(R.id.amazoncard).getVisibility());

        // The Country is changed only in memory, and the check runs straight after resume without
        // waiting for the server, so the card must follow the in-memory user.
        user.put("Country", "United States");
        controller.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.amazoncard).getVisibility());
        user.put("Country", "France");
        controller.pause().resume();
        assertEquals(View.GONE, main.findViewById(R.id.amazoncard).getVisibility());
    }

    @Test
    public void eachOptionOpensItsReward() throws Exception {
        signIn();
        Main main = rewards(Robolectric.buildActivity(Main.class, new Intent()));
        String[] names = {"amz_two", "amz_five", "amz_ten", "pay_two", "pay_five", "pay_ten"};
        int[] cards = {R.id.amz_two, R.id.amz_five, R.id.amz_ten, R.id.pay_two, R.id.pay_five, R.id.pay_ten};
        for (int i = 0; i < names.length; i++) {
            // Each click's intent is read and taken off the queue, so the next card's intent is
            // the one checked.
            main.findViewById(cards[i]).performClick();
            Intent reward = started(main);
            assertEquals(RewardActivity.class.getName(), reward.getComponent().getClassName());
            assertEquals(names[i], reward.getStringExtra("name"));
        }
    }
}
