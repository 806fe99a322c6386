/*
 * Takes a referral code after sign-up, or lets the user skip straight to Main. Apply refuses a
 * user already marked "ref" or a code equal to the user's own objectId, and otherwise calls the
 * cloud function "addref" with the code as "refid". When the server accepts, the user is marked
 * "ref", saved, and sent to Main. progresswindow covers the screen while the requests run and is
 * hidden again on any failure.
 */
package com.app.giftwallet.earnpaypalcash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.HashMap;
import java.util.Map;

public class Invitecode extends AppCompatActivity  {

    LinearLayout apply;
    LinearLayout skip;
    EditText invitcode;
    /**
     * Hidden at start and shown only while "addref" and the save that follows are pending.
     */
    LinearLayout progresswindow;
    ParseUser user;
    private SharedPreferences sharedPref;
    private ImageView backbtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitecode);

        user = ParseUser.getCurrentUser();
        sharedPref = getSharedPreferences("mpts", Context.MODE_PRIVATE);

        invitcode = findViewById(R.id.invitcode);
        apply = findViewById(R.id.applyy);
        progresswindow = findViewById(R.id.progresswindow);
        progresswindow.setVisibility(View.GONE);
        skip = findViewById(R.id.skip);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(Invitecode.this,Main.class);
                startActivity(in);
                // Finishing removes this screen, so Back from Main does not return to code entry.
                finish();
            }
        });
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "ref" is read from the user record and unboxed as a boolean, so the user object
                // must carry a Boolean value there.
                if((boolean)user.get("ref")){
                    toast("You already enter the refferal code.");
                }
                else if(user.getObjectId().equals(invitcode.getText().toString())) {
                    toast("Refferal code is invalid.");
                }else {
                    progresswindow.setVisibility(View.VISIBLE);
                    Map<String, Object> parameters = new HashMap<String, Object>();
                    // The code is sent exactly as typed.
                    parameters.put("refid",invitcode.getText().toString());
                    ParseCloud.callFunctionInBackground("addref", parameters, new FunctionCallback<ParseObject>() {
                        @Override
                        public void done(ParseObject object, ParseException e) {
                        if (e == null) {
                               // The server stores "ref" with the bonus; it is set here only after
                               // the server accepts the code. Navigation happens only once the save
                               // succeeds.
                               user.put("ref", true);
                               user.saveInBackground(new SaveCallback() {
                                   @Override
                                   public void done(ParseException e) {
                                       if(e == null){
                                           toast("Refferal Bonus Added successfully.");
                                           Intent in = new Intent(Invitecode.this, Main.class);
                                           startActivity(in);
                                           finish();
                                       } else {
                                           progresswindow.setVisibility(View.GONE);
                                           toast(e.getMessage());
                                       }
                                   }
                               });
                            }
                       else {
                           // Any server error, whatever its message, is reported as an invalid
                           // code.
                           progresswindow.setVisibility(View.GONE);
                            toast("Refferal code is invalid.");
                       }
                        }
                    });
                }
            }
        });

    }

    /**
     * Builds the same custom toast layout as Fragment1, using this activity's inflater and
     * application context.
     */
    public void toast(String s){
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.text);
        text.setText(s);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM|Gravity.FILL_HORIZONTAL, 60, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

}
