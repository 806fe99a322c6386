/*
 * Checks changecountry: a tap on a list item saves that country to the signed-in Parse user, turns
 * a "banned" status back to "active", shows a toast and finishes, and the back button also
 * finishes the screen.
 */
package com.app.giftwallet.earnpaypalcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.parse.ParseUser;

import org.junit.Test;

public class changecountryTest extends AppTest {

    @Test
    public void aTapSavesTheCountry() throws Exception {
        ParseUser user = signIn();
        user.put("status", "banned");
        user.save();
        changecountry screen = start(changecountry.class, new Intent());
        ListView list = screen.findViewById(R.id.list_view1);
        // Asserting position 30 first means a reordered list fails here rather than saving another
        // country.
        assertEquals("United States", list.getAdapter().getItem(30));
        list.performItemClick(null, 30, 30);
        untilToast("Country change to United States");
        assertTrue(screen.isFinishing());

        // become loads the user for this session token from the server, so the checks read what
        // was saved, not the local object.
        ParseUser saved = ParseUser.become(user.getSessionToken());
        assertEquals("United States", saved.getString("Country"));
        assertEquals("active", saved.getString("status"));
    }

    @Test
    public void backFinishes() throws Exception {
        signIn();
        changecountry screen = start(changecountry.class, new Intent());
        screen.findViewById(R.id.backbtn).performClick();
        assertTrue(screen.isFinishing());
    }
}
