/*
 * Reads the chosen reward from the "name" extra and fills the header with a dollar amount and a
 * point price derived from that name. On a redeem click it sends the name and the trimmed email to
 * the "redeem" cloud function. The reply's new point total goes into the "mpts" cache, and the
 * request list is then reloaded. loadRequests also runs once on creation. The progress window is
 * visible only while a redeem call is outstanding.
 */
package com.app.giftwallet.earnpaypalcash;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Redeems the reward Fragment2 chose (the "name" extra, such as "pay_five") for the email the user
 * gives, and lists the user's own requests below.
 */
public class RewardActivity extends AppCompatActivity {

    // The server's price: a thousand points a dollar.
    static final int POINTS_PER_USD = 1000;

    ImageView backbtn;
    EditText email;
    LinearLayout redeem, progresswindow;
    ListView rewardlist;
    String name;
    private SharedPreferences sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);

        sharedPref = getSharedPreferences("mpts", Context.MODE_PRIVATE);
        name = getIntent().getStringExtra("name");
        // The suffix sets the amount: "pay_five" gives 5 and 5 × 1000 = 5000 PTS, while any name
        // not ending in "two" or "five" counts as 10. The name must be present, or endsWith
        // throws. For the title, only an "amz" prefix gives the Amazon card, and everything else
        // reads as Paypal Cash.
        int amount = name.endsWith("two") ? 2 : name.endsWith("five") ? 5 : 10;
        ((TextView) findViewById(R.id.rewardname)).setText(name.startsWith("amz") ? "Amazon Gift Card" : "Paypal Cash");
        ((TextView) findViewById(R.id.rewardamount)).setText(amount + " USD");
        ((TextView) findViewById(R.id.rewardpoints)).setText(amount * POINTS_PER_USD + " PTS");

        backbtn = findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        email = findViewById(R.id.email);
        rewardlist = findViewById(R.id.rewardlist);
        progresswindow = findViewById(R.id.progresswindow);
        // Hidden until a redeem call starts.
        progresswindow.setVisibility(View.GONE);
        redeem = findViewById(R.id.redeem);
        redeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or all-space email is refused here without any server call, so the
                // progress window never appears.
                if (email.getText().toString().trim().isEmpty()) {
                    Main.toast(RewardActivity.this, "Enter the email to send the reward to.");
                    return;
                }
                progresswindow.setVisibility(View.VISIBLE);
                Map<String, Object> parameters = new HashMap<String, Object>();
                parameters.put("name", name);
                // Sends the same trimmed text that the check above tested.
                parameters.put("email", email.getText().toString().trim());
                // The server checks and takes the points, and records the request for review.
                ParseCloud.callFunctionInBackground("redeem", parameters, new FunctionCallback<ParseObject>() {
                    @Override
                    public void done(ParseObject object, ParseException e) {
                        // Hidden first, so the window clears on both success and failure.
                        progresswindow.setVisibility(View.GONE);
                        if (e == null) {
                            SharedPreferences.Editor editor = sharedPref.edit();
                            // The reply's "point" is the total after the deduction, for example
                            // 7500 − 5000 = 2500. A missing or non-integer value here would fail
                            // the cast or the unboxing.
                            editor.putInt("pts", (Integer) object.get("point"));
                            editor.commit();
                            Main.toast(RewardActivity.this, "Your request is waiting for review.");
                            // Reloads the list so the new request shows up.
                            loadRequests();
                        } else {
                            Main.toast(RewardActivity.this, e.getMessage());
                        }
                    }
                });
            }
        });
        loadRequests();
    }

    /** Shows the user's own requests, newest first, as the server lists them. */
    void loadRequests() {
        // Sends no parameters, so the server alone decides whose requests come back.
        ParseCloud.callFunctionInBackground("myrewards", new HashMap<String, Object>(), new FunctionCallback<List<ParseObject>>() {
            @Override
            public void done(List<ParseObject> requests, ParseException e) {
                if (e != null) {
                    Main.toast(RewardActivity.this, e.getMessage());
                    return;
                }
                // These are parallel lists: index i of each describes request i, in the server's
                // order. They go to CustomAdapter in exactly this order.
                ArrayList<String> amounts = new ArrayList<String>(), prices = new ArrayList<String>(),
                        statuses = new ArrayList<String>(), companies = new ArrayList<String>(),
                        dates = new ArrayList<String>(), emails = new ArrayList<String>();
                for (ParseObject request : requests) {
                    // String.valueOf turns the numbers into text, and turns a missing field into
                    // "null".
                    amounts.add(String.valueOf(request.get("amount")));
                    prices.add(String.valueOf(request.get("points")));
                    statuses.add(request.getString("status"));
                    companies.add(request.getString("company"));
                    dates.add(request.getString("date"));
                    emails.add(request.getString("email"));
                }
                rewardlist.setAdapter(new CustomAdapter(RewardActivity.this, amounts, prices, statuses, companies, dates, emails));
            }
        });
    }
}
