/*
 * Runs the app's screens under Robolectric against the Parse server and gives the tests shared
 * helpers. signIn blocks on an anonymous login, until and untilToast poll the main looper for
 * conditions set by background server replies, and start and started chain screens through the
 * intents they fire. Parse is reset after every test so the next one starts again.
 */
package com.app.giftwallet.earnpaypalcash;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import bolts.Task;

import com.parse.ParseAnonymousUtils;
import com.parse.ParseReset;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The app under Robolectric, with MyApp, the real Parse SDK and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @After
    public void resetParse() {
        // Runs after each test so no current user or Parse setup carries over.
        ParseReset.destroy();
    }

    /** Signs a new user in, as Main does on a first start. */
    static ParseUser signIn() throws Exception {
        // Blocks the test thread until the server answers, and rethrows its error if the login
        // failed.
        Task<ParseUser> login = ParseAnonymousUtils.logInInBackground();
        login.waitForCompletion();
        if (login.isFaulted()) {
            throw login.getError();
        }
        return login.getResult();
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 500 rounds of running queued main-thread work and then sleeping 20 ms, about
        // ten seconds plus the work itself. Parse replies are posted back to the main thread, so
        // idling is what delivers them.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checks once more so a condition met on the last round still passes. On failure the
        // message carries the last toast, which usually holds the server's error.
        assertTrue("timed out; last toast: " + lastToast(), condition.getAsBoolean());
    }

    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads through R.id.text, so only toasts built by Main.toast can be read, and gives null
        // when none has been shown.
        return toast == null ? null : text(toast.getView().findViewById(R.id.text));
    }

    static void untilToast(String message) throws InterruptedException {
        until(() -> message.equals(lastToast()));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent started(Activity activity) {
        // Takes the next intent the activity started off the queue, or null when there is none, so
        // repeated calls never return the same intent twice.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(Object view) {
        return ((TextView) view).getText().toString();
    }
}
