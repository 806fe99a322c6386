/*
 * Tests referral codes, which are user object ids. Another user's id credits both users 100
 * points, sets "ref" and opens Main. A second apply is refused at once. The user's own id is
 * refused without waiting, and an unknown id is refused by the server with the points left at 0.
 * Skip opens Main and finishes.
 */
package com.app.giftwallet.earnpaypalcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.parse.ParseUser;

import org.junit.Test;

public class InvitecodeTest extends AppTest {

    static Invitecode apply(String code) {
        Invitecode invitecode = start(Invitecode.class, new Intent());
        ((EditText) invitecode.findViewById(R.id.invitcode)).setText(code);
        invitecode.findViewById(R.id.applyy).performClick();
        return invitecode;
    }

    @Test
    public void anotherUsersCodeCreditsBoth() throws Exception {
        ParseUser referrer = new ParseUser();
        // nanoTime keeps the username unique, since Parse usernames must be unique on the server.
        String name = "referrer" + System.nanoTime();
        referrer.setUsername(name);
        referrer.setPassword("secret");
        referrer.signUp();
        String code = referrer.getObjectId();
        // Logs the referrer out so signIn makes a new anonymous user to apply the code.
        ParseUser.logOut();
        ParseUser user = signIn();

        Invitecode invitecode = apply(code);
        untilToast("Refferal Bonus Added successfully.");
        assertEquals(Main.class.getName(), started(invitecode).getComponent().getClassName());
        user.fetch();
        assertEquals(100, user.getInt("point"));
        assertEquals(true, user.getBoolean("ref"));

        apply(code);
        // Refused at once, because "ref" is now set.
        assertEquals("You already enter the refferal code.", lastToast());

        // The referrer received the same 100 points.
        assertEquals(100, ParseUser.logIn(name, "secret").getInt("point"));
    }

    @Test
    public void ownOrUnknownCodesAreInvalid() throws Exception {
        ParseUser user = signIn();
        apply(user.getObjectId());
        // The user's own code is refused with no wait for the server.
        assertEquals("Refferal code is invalid.", lastToast());

        Invitecode invitecode = apply("noSuchUser");
        untilToast("Refferal code is invalid.");
        user.fetch();
        assertEquals(0, user.getInt("point"));

        invitecode.findViewById(R.id.skip).performClick();
        assertEquals(Main.class.getName(), started(invitecode).getComponent().getClassName());
        assertTrue(invitecode.isFinishing());
    }
}
