/*
 * Runs a daily prize wheel: a tap plays a spinning animation, snaps the wheel to stopAngle, turns
 * that angle into a prize and, once the prize is claimed, sends it to the Parse cloud function
 * addspin. The interstitial ad steers the outcome. Its listener callbacks rewrite stopAngle, a
 * spin only pays out when an ad is loaded, and the ad is shown right after a successful claim, so
 * onAdOpened picks the angle for the next spin. The SharedPreferences file mpts caches the points,
 * today's spin count and the last server update time. A calendar-day comparison resets the count
 * each new day.
 */
package com.app.giftwallet.earnpaypalcash;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SpinActivity extends AppCompatActivity {

    ImageView spinwheel, spinbtn,arrow,backbtn;
    /**
     * Serves as the rotation loop variable in onCreate and as the repeat counter of the spin
     * animation; the click handler resets it to 0 before each spin.
     */
    float i = 0;
    Boolean clicked = false;
    float j =0 ;
    /**
     * Counts passes of the outer rotation loop in onCreate.
     */
    int rep = 0;
    int coin = 10;
    int pts = 0;
    /**
     * Final wheel angle in degrees for the next spin: -60, -120 and -180 pay 10, 20 and 50, and 0
     * or any other value pays 10. The ad callbacks and the no-ad path rewrite it.
     */
    float stopAngle = -60;
    /**
     * Number of finished spins in this session, raised one second after each wheel stop; the ad
     * callbacks test its parity and its multiples of 3 and 17.
     */
    int spins=0;
    LinearLayout claimcoin,claimbtn;
    TextView claimcoins;
    private InterstitialAd mInterstitialAd;
    /**
     * Chosen from stopAngle after the wheel stops and read later, when the claim button is tapped.
     */
    int prize=0;
    TextView spinleft,points;
    ParseUser user;
    /**
     * Holds the keys pts, today_spin, spin and last_update; reads of today_spin default to 25, so
     * a missing count counts as over the limit.
     */
    SharedPreferences sharedPref;
    /**
     * Tallies failed ad loads.
     */
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin);

        // setNavigationBarColor exists only from Lollipop on, so older devices keep the default
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }


        user= ParseUser.getCurrentUser();

        claimcoin = findViewById(R.id.claimcoin);
        claimcoins = findViewById(R.id.claimcoins);
        claimbtn = findViewById(R.id.claimbtn);
        spinleft = findViewById(R.id.spinleft);
        backbtn = findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        YoYo.with(Techniques.FadeIn)
                .duration(1000)
                .playOn(findViewById(R.id.playy));


        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_pub_id));
        loadAd();
        // These callbacks follow the interstitial through its lifecycle, and most of them rewrite
        // stopAngle for the coming spin.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                Log.i("Ads", "onAdLoaded");
                // Restores the default 10-point angle after a failed load or the no-ad path left
                // it at 0, unless today's count is already past 24.
                if(stopAngle==0){
                    stopAngle = -(60);
                }

                if (sharedPref.getInt("today_spin", 25) > 24){
                    stopAngle=0;
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Starts another load at once, so a failing network keeps retrying; meanwhile
                // stopAngle 0 pays the 10-point fallback.
                loadAd();
                stopAngle=0;
                Log.i("Ads", "onAdFailedToLoad");
                count++;

            }

            @Override
            public void onAdOpened() {
                Log.i("Ads", "onAdOpened");

                // The ad opens right after a successful claim, when spins already counts that
                // spin, so this chooses the next spin's angle. Multiples of 3 are tested first:
                // spins 17 or 34 give -180 (50 points), 51 gives -120, and 5 gives -60.
                if (sharedPref.getInt("today_spin", 25) <= 24){
                    if(spins%3==0 && spins != 0){
                        stopAngle = -(120);
                    }
                    else{
                        if(spins%17==0 && spins != 0){
                            stopAngle = -(180);
                        }
                        else{
                            stopAngle = -(60);
                        }
                    }
                }
                else{
                    stopAngle=0;
                }

            }

            @Override
            public void onAdLeftApplication() {
                Log.i("Ads", "onAdLeftApplication");

                // Leaving the app through the ad overrides that choice: even spins get -120 (20
                // points), odd ones -60.
                if(spins%2==0){
                    stopAngle = -(120);
                }
                else {
                    stopAngle = -(60);
                }
            }

            @Override
            public void onAdClosed() {
                // Reloading here gets an ad ready for the isLoaded checks of the next spin.
                loadAd();


                YoYo.with(Techniques.BounceIn)
                        .duration(1000)
                        .repeat(1)
                        .playOn(findViewById(R.id.playy));

                Log.i("Ads", "onAdClosed");
            }
        });


        points = findViewById(R.id.pts);
        sharedPref = getSharedPreferences("mpts",Context.MODE_PRIVATE);
        pts = sharedPref.getInt("pts",0);
        points.setText(String.valueOf(pts));
        spinwheel = findViewById(R.id.wheelMenu);
        spinbtn = findViewById(R.id.playy);
        arrow  = findViewById(R.id.arrow);

        // Issues rotation targets from 0 to 360 degrees in 60-degree steps, six times over; the
        // last target issued is 360, a full turn.
        while (rep <=5) {
            i=0;
            while (i <=360) {
                spinwheel.animate().rotation(i).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                i = i + 60;

            }
            spinwheel.clearAnimation();
            rep++;
                }

        // A missing last_update defaults to 0, which never falls on today, so a first run also
        // resets the count. The check compares local day, month and year, so the count resets at
        // local midnight, not 24 hours after the last spin.
        Date d1 = new Date(sharedPref.getLong("last_update", 0));
        Date d2 = new Date();

        if (d1.getDate() != d2.getDate() || d1.getMonth() != d2.getMonth() || d1.getYear() != d2.getYear()) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("today_spin", 0);
            editor.commit();
        }

        // Locks the button at launch once 24 or more spins are recorded for today.
        if (sharedPref.getInt("today_spin", 25) >= 24){

            spinbtn.setImageResource(R.drawable.disspinbtn);
            spinbtn.setEnabled(false);
            spinleft.setText("Today Spin Limit is over.Try again Tommorow");
        }



        spinbtn.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {

                    // Disabling at once blocks a second tap while a spin runs; the claim button or
                    // the no-ad paths enable it again.
                    spinbtn.setImageResource(R.drawable.disspinbtn);
                    spinbtn.setEnabled(false);
                    // Restarts the repeat counter that onAnimationRepeat uses to change speed.
                    i=0;

                    // Arrow and wheel both run 400 ms with 17 repeats, so the arrow flashes in
                    // step with the spin.
                    YoYo.with(Techniques.FadeIn)
                            .duration(400)
                            .repeat(17)
                            .playOn(arrow);

                    YoYo.with(Techniques.RotateIn)
                            .duration(400)
                            .repeat(17)
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {

                                    // With no ad loaded, the spin is voided: stopAngle becomes 0,
                                    // the button comes back and an error toast shows. The wheel
                                    // still snaps below.
                                    if(mInterstitialAd.isLoaded()){

                                    }
                                    else{
                                        stopAngle=0;
                                        spinbtn.setImageResource(R.drawable.spinbtn);
                                        spinbtn.setEnabled(true);
                                        toast("Something went wrong.Connection problem please check your internet connection.");
                                    }
                                    // Snaps the wheel from 0 to stopAngle in 100 ms around its
                                    // centre, given in pixels; fillAfter holds the final angle so
                                    // the pointer stays on the prize segment.
                                    RotateAnimation r = new RotateAnimation(0f, stopAngle, Animation.ABSOLUTE, spinwheel.getWidth()/2, Animation.ABSOLUTE, spinwheel.getHeight()/2);
                                    r.setDuration(100);
                                    r.setRepeatCount(0);
                                    r.setFillAfter(true);
                                    r.setFillEnabled(true);
                                        spinwheel.startAnimation(r);
                                    clicked = false;

                                    // Waits one second after the snap before turning the angle
                                    // into a prize and showing the claim panel.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            // For example, stopAngle -180 gives prize 50, while
                                            // the 0 set when the ad fails falls through to the
                                            // else and gives 10.
                                            if(stopAngle == -60){
                                                prize = 10;
                                            }
                                            else if(stopAngle == -120){
                                                prize = 20;
                                            }
                                            else if(stopAngle == -180){
                                                prize = 50;
                                            }
                                            else{
                                                prize = 10;
                                            }

                                            spins++;

                                            // Pays out only with a loaded ad, since a successful
                                            // claim shows it.
                                            if(mInterstitialAd.isLoaded()) {
                                                Date d1 = new Date(sharedPref.getLong("last_update", 0));
                                                Date d2 = new Date();

                                                // Repeats the day rollover from onCreate, because
                                                // the screen can stay open past midnight.
                                                if (d1.getDate() != d2.getDate() || d1.getMonth() != d2.getMonth() || d1.getYear() != d2.getYear()) {
                                                    SharedPreferences.Editor editor = sharedPref.edit();
                                                    editor.putInt("today_spin", 0);
                                                    editor.commit();
                                                }

                                                // Hides the claim panel before the celebration
                                                // animations; it shows again below only while spins
                                                // remain.
                                                claimcoin.setVisibility(View.GONE);
                                                YoYo.with(Techniques.BounceIn)
                                                        .duration(2000)
                                                        .playOn(findViewById(R.id.start_one));

                                                YoYo.with(Techniques.BounceIn)
                                                        .duration(3000)
                                                        .playOn(findViewById(R.id.start_two));

                                                YoYo.with(Techniques.BounceIn)
                                                        .duration(4000)
                                                        .playOn(findViewById(R.id.start_three));

                                                YoYo.with(Techniques.FadeIn)
                                                        .duration(900)
                                                        .playOn(findViewById(R.id.cong_detail));

                                                // Claiming is allowed up to a count of 24; at 25,
                                                // the value a limit error writes, the wheel stays
                                                // locked instead.
                                                if (sharedPref.getInt("today_spin", 25) <= 24) {
                                                    claimcoin.setVisibility(View.VISIBLE);
                                                    claimcoins.setText("+" + prize);
                                                    // The listener reads prize when tapped, and that is
                                                    // still this spin's value, because the spin button
                                                    // stays disabled until this tap.
                                                    claimbtn.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // The spin button returns before the server answers,
                                                            // so the result may arrive while the user is already
                                                            // spinning again.
                                                            spinbtn.setImageResource(R.drawable.spinbtn);
                                                            spinbtn.setEnabled(true);
                                                            Map<String, Object> parameters = new HashMap<String, Object>();
                                                            parameters.put("pts", prize);
                                                            parameters.put("status", user.get("status"));

                                                            // Only accounts with status active reach the server;
                                                            // any other status just shows the banned toast and
                                                            // leaves the panel visible.
                                                            if (user.get("status").equals("active")) {

                                                                // The server's reply is the authority: the returned
                                                                // point, today_spin, spin_pts and spin_update
                                                                // overwrite the local cache, and prize is never
                                                                // added locally.
                                                                ParseCloud.callFunctionInBackground("addspin", parameters, new FunctionCallback<ParseObject>() {
                                                                    public void done(ParseObject object, ParseException e) {
                                                                        if (e == null) {

                                                                            SharedPreferences.Editor editor = sharedPref.edit();
                                                                            editor.putInt("pts", (int) object.get("point"));
                                                                            editor.putInt("today_spin", (int) object.get("today_spin"));
                                                                            editor.putInt("spin", (int) object.get("spin_pts"));
                                                                            editor.putLong("last_update", object.getDate("spin_update").getTime());
                                                                            editor.commit();
                                                                            points.setText(object.get("point").toString());
                                                                            claimcoin.setVisibility(View.GONE);
                                                                            // Showing the ad here fires onAdOpened, which picks
                                                                            // stopAngle for the next spin.
                                                                            mInterstitialAd.show();
                                                                            spinleft.setText("Spin Again.");

                                                                            // Locks the wheel once the server's count reaches
                                                                            // 24.
                                                                            if (sharedPref.getInt("today_spin", 25) >= 24) {
                                                                                spinbtn.setImageResource(R.drawable.disspinbtn);
                                                                                spinbtn.setEnabled(false);
                                                                                spinleft.setText("Today Spin Limit is over.Try again Tommorow");
                                                                            }


                                                                        } else {
                                                                            // A limit error marks the day as used up: count 25
                                                                            // plus last_update now keep the button locked until
                                                                            // the local date changes.
                                                                            if (e.getMessage().equals("limit")) {
                                                                                SharedPreferences.Editor editor = sharedPref.edit();
                                                                                editor.putLong("last_update", new Date().getTime());
                                                                                editor.putInt("today_spin", 25);
                                                                                editor.commit();
                                                                            }

                                                                            toast(e.getMessage());


                                                                        }

                                                                    }
                                                                });
                                                            } else {
                                                                toast("Your Account is banned.");
                                                            }


                                                        }
                                                    });
                                                } else {
                                                    toast("limit");
                                                    spinbtn.setImageResource(R.drawable.disspinbtn);
                                                    spinbtn.setEnabled(false);

                                                }
                                            }
                                            else {
                                                // No ad was loaded when the delay ended, so this
                                                // spin pays nothing, the button returns and a fresh
                                                // load starts.
                                                spinbtn.setImageResource(R.drawable.spinbtn);
                                                spinbtn.setEnabled(true);
                                                loadAd();
                                                Log.d("TAG", "The interstitial wasn't loaded yet.");
                                            }
                                        }
                                    },1000
                                    );
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                    // Counts the repeats of the current spin; i was reset to 0 on
                                    // the tap.
                                    i = i+1;

                                    // slow down after the seventh repeat, speed up before it
                                    if (i>=7){
                                        animation.setDuration(animation.getDuration() + 70);

                                    }else {
                                        animation.setDuration(animation.getDuration() -70);
                                    }
                                }
                            }).
                                    playOn(spinwheel);

                
                }

        });


    }

    private Animation.AnimationListener listener;
    /**
     * Plays the rotation defined in R.anim.animation on the wheel, forced to 500 ms, with listener
     * attached and i reset first.
     */
    void load_animations() {
        i=0;

        {
            Animation rotation = AnimationUtils.loadAnimation(this, R.anim.animation);
            rotation.setAnimationListener(listener);
            rotation.setDuration(500);// time in ms

            spinwheel.startAnimation(rotation);

        }
    }



    /**
     * Shows s in the custom_toast layout as a long toast stretched across the bottom of the
     * screen; every message on this screen goes through it.
     */
    public void toast(String s){
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.text);

        text.setText(s);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 60, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }


    /**
     * Each call sends a fresh request, and the result arrives through onAdLoaded or
     * onAdFailedToLoad; the builder registers one test device, which then receives test ads.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("465261B8B61BEDC1504D4FEAC2C094E2")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }


}
