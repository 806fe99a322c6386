/*
 * Shows a full-screen exit prompt over the given activity with a caller-supplied title and
 * description, and prepares an interstitial ad while the prompt is open. Three buttons act on it:
 * cancel dismisses the dialog and leaves the activity running, updatenow opens this app's store
 * listing, and updatelater shows the ad and finishes the activity. The ad is requested in
 * onCreate, so it only starts loading once the dialog is shown.
 */
package com.app.giftwallet.earnpaypalcash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class CustomExitDialog extends Dialog {

    public Activity c;
    public Dialog d;
    public TextView dtitle,ddes ;
    public LinearLayout confirm,cancle;
    TextView updatenow;
    TextView updatelater;
    TextView okbtn;
    TextView cancel;
    private InterstitialAd mInterstitialAd;
    String tt;
    String dd;
    String type;

    public CustomExitDialog(Activity ac, String tt, String dd, String type) {
        super(ac);
        this.c=ac;
        this.tt=tt;
        this.dd=dd;
        this.type=type;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must come before setContentView, or Android throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.customexitdialog);
        dtitle=findViewById(R.id.dtitle);
        ddes=findViewById(R.id.ddes);
        // The app id and the ad unit id both come from string resources, and initialization runs
        // again each time the dialog is created.
        MobileAds.initialize(c, c.getResources().getString(R.string.admob_app_id));
        mInterstitialAd = new InterstitialAd(c);
        mInterstitialAd.setAdUnitId(c.getResources().getString(R.string.admob_pub_id));
        // Loading completes asynchronously, so the ad may still be loading when updatelater is
        // tapped.
        loadAd();
        cancel=findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only the dialog and leaves the activity open underneath.
                CustomExitDialog.this.dismiss();
            }
        });
        updatenow=findViewById(R.id.updatenow);
        updatenow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appPackageName = c.getPackageName();
                try {
                    c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    // Falls back to the web store address when no app handles the market scheme.
                    c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        updatelater=findViewById(R.id.updatelater);
        updatelater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad is asked to show, and the activity is finished in the same tap.
                mInterstitialAd.show();
                c.finish();


            }
        });
        dtitle.setText(tt);
        ddes.setText(dd);

    }
    public void loadAd(){
        // The request registers one test device, which then receives test ads instead of live
        // ones.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("465261B8B61BEDC1504D4FEAC2C094E2").build();
        mInterstitialAd.loadAd(adRequest);
    }
}
