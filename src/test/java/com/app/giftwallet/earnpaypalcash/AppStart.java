/*
 * Walks the app the way a first start goes. It waits for the launcher Main to sign in and finish,
 * starts Invitecode from the intent Main fired, taps skip, and starts the second Main from
 * Invitecode's intent. It then waits for the home tab, printing every visible text of each screen
 * along the way. Finally it draws the home screen's decor view into a bitmap and writes it as a
 * PNG, which needs the target directory to exist.
 */
package com.app.giftwallet.earnpaypalcash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command's runner (start.sh), left out of the test run: the app from its launcher to
 * its home screen as a new user goes, printing each screen's texts, with a screenshot of the home
 * screen in target/main.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Main launcher = Robolectric.buildActivity(Main.class).setup().get();
        // Main finishes only inside the sign-in callback, so the test polls until then.
        until(launcher::isFinishing);
        System.out.println("== Main signed a new user in and opened Invitecode");
        Invitecode invitecode = start(Invitecode.class, started(launcher));
        print(invitecode);
        System.out.println("== tap SKIP");
        invitecode.findViewById(R.id.skip).performClick();
        Main main = start(Main.class, started(invitecode));
        // claimnow belongs to the home tab, so once it exists, Fragment1's view is in place.
        until(() -> main.findViewById(R.id.claimnow) != null);
        print(main);

        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the @Config qualifiers set.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== home screen written to target/main.png");
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    /**
     * Goes depth first. A view that is not VISIBLE is skipped together with its whole subtree.
     * Each TextView with text is printed, which includes buttons and edit fields because they
     * extend TextView.
     */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
