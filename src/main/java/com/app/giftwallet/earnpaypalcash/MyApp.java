/*
 * Sets up the SDKs once per process, before any activity starts: TapResearch, Parse, the Facebook
 * SDK with its Parse bridge, and Firebase Analytics.
 */
package com.app.giftwallet.earnpaypalcash;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.Parse;
import com.parse.ParseFacebookUtils;
import com.tapr.sdk.TapResearch;

public class MyApp extends Application {


    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate()
    {
        super.onCreate();
        TapResearch.configure("YOUR_TAPRESEARCH_API_TOKEN", this);

        // The Parse server address comes from the system property "parse.server" when it is set,
        // and otherwise from the built-in default.
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId("YOUR_PARSE_APP_ID")
                .clientKey("YOUR_PARSE_CLIENT_KEY")
                .server(System.getProperty("parse.server", "https://parseapi.back4app.com/"))
                .build()
        );
        // Runs after Parse.initialize and before ParseFacebookUtils.initialize. Fragment1's toast
        // also depends on the context this call sets.
        FacebookSdk.sdkInitialize(getApplicationContext());
        ParseFacebookUtils.initialize(getApplicationContext());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }
}
