/*
 * Decides at launch whether a user exists. Without one, it signs in anonymously through Parse,
 * opens Invitecode and finishes, and it never sets a layout. With one, it builds the screen, shows
 * the cached point total from the "mpts" preferences, and swaps Fragment1 or Fragment2 into
 * R.id.container on the tab clicks. onResume then fetches the user and writes "point" back to that
 * cache, so the cached value only covers the time until the fetch answers. The static toast helper
 * is also used by other screens to show messages in the custom toast layout.
 */
package com.app.giftwallet.earnpaypalcash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.GetCallback;
import com.parse.LogInCallback;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseException;
import com.parse.ParseUser;

/**
 * The launcher. A new user is signed in and sent to Invitecode; a signed-in user sees the point
 * total and the home (Fragment1) and rewards (Fragment2) tabs.
 */
public class Main extends AppCompatActivity {

    /**
     * Both views always show the same total, because showPoints is the only place that sets them.
     */
    TextView pts, points;
    /**
     * Null when nobody was signed in at creation. In that case the layout, the views and
     * sharedPref were never set up, so onResume must not touch them.
     */
    ParseUser user;
    private SharedPreferences sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        user = ParseUser.getCurrentUser();
        if (user == null) {
            // Facebook sign-in is a stand-in here: a new user signs in anonymously through Parse.
            ParseAnonymousUtils.logIn(new LogInCallback() {
                @Override
                public void done(ParseUser newUser, ParseException e) {
                    if (e == null) {
                        startActivity(new Intent(Main.this, Invitecode.class));
                        finish();
                    } else {
                        toast(Main.this, e.getMessage());
                    }
                }
            });
            // Returning before setContentView leaves pts, points and sharedPref unset; a later
            // onResume relies on the null user to skip them.
            return;
        }

        setContentView(R.layout.activity_main);
        sharedPref = getSharedPreferences("mpts", Context.MODE_PRIVATE);
        pts = findViewById(R.id.pts);
        points = findViewById(R.id.points);
        // Shows 0 until the first successful fetch has been saved.
        showPoints(sharedPref.getInt("pts", 0));

        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show(new Fragment1());
            }
        });
        findViewById(R.id.rewards).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show(new Fragment2());
            }
        });
        findViewById(R.id.country).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Main.this, changecountry.class));
            }
        });
        // Only a fresh start adds the home tab. After recreation the fragment manager restores the
        // tab that was showing, and adding Fragment1 again would replace it.
        if (savedInstanceState == null) {
            show(new Fragment1());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (user == null) {
            return;
        }
        // SpinActivity and the claims change the total on the server: fetch it on every return.
        user.fetchInBackground(new GetCallback<ParseUser>() {
            @Override
            public void done(ParseUser fetched, ParseException e) {
                if (e == null) {
                    SharedPreferences.Editor editor = sharedPref.edit();
                    // The server's "point" goes to the cache first, so other screens reading "pts"
                    // see the same number shown here.
                    editor.putInt("pts", fetched.getInt("point"));
                    editor.commit();
                    showPoints(fetched.getInt("point"));
                } else {
                    toast(Main.this, e.getMessage());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        new CustomExitDialog(this, "Leaving already?", "Rate us, or come back tomorrow for your daily coins.", "exit").show();
    }

    /**
     * Uses replace, so the container holds at most one tab at a time.
     */
    void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    void showPoints(int total) {
        pts.setText(String.valueOf(total));
        points.setText(String.valueOf(total));
    }

    /**
     * Shows s for the long duration at the bottom, stretched across the width, inside
     * custom_toast. The tests read a toast back through its R.id.text view, so messages must go
     * through this helper to be seen there.
     */
    public static void toast(Activity activity, String s) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, activity.findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.text);
        text.setText(s);
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 60, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
