/*
 * Runs the earning screen: a once-a-day coin claim, a countdown to the next claim, and buttons
 * that open offer walls and ads from Fyber, Tapjoy and NativeX or start SpinActivity, each gated
 * on a connectivity check. onCreate starts Fyber and loads one interstitial ad. onCreateView binds
 * the buttons, asks Fyber for an offer-wall intent and sets up a Tapjoy placement, and onResume
 * opens a NativeX session whose listener prefetches the ad that the survey button shows. The
 * "mpts" preferences hold the point total and the time of the last claim, and the same instance is
 * shared with Invitecode.
 */
package com.app.giftwallet.earnpaypalcash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.requesters.OfferWallRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.OnAdEvent;
import com.nativex.monetization.listeners.SessionListener;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.TimeZone;

public class Fragment1 extends Fragment {

    LinearLayout tapjoy,fyber,spin_card,survey,claimbtn,reward;
    /**
     * Stays null until Fyber's callback supplies an intent, and goes back to null when no ad is
     * available or the request fails. A tap on the fyber button while it is null does nothing.
     */
    Intent offerWallIntent = null;
    TextView claimtext , points,username;
    /**
     * Created in onConnectSuccess, which onCreateView calls before it first uses this field or
     * binds the tapjoy click handler.
     */
    private TJPlacement tapjoyPlacement;
    ParseUser user;
    private TJPlacementListener myPlacementListener;
    private InterstitialAd mInterstitialAd;
    String status;
    private int currentApiVersion;
    /**
     * File "mpts": "pts" is the latest point total and "daily_update" is the epoch-millisecond
     * time of the last claim.
     */
    private SharedPreferences sharedPref;
    /**
     * Built in onCreateView and handed to NativeX in onResume. Because onCreateView runs first in
     * the lifecycle, the listener is set by then.
     */
    private SessionListener sessionListener;
    private ProgressBar progress;
    /**
     * Holds the one running countdown so that timer() and onDestroyView can cancel it.
     */
    private CountDownTimer countDown;

    public Fragment1() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Assumes a logged-in user, because its objectId becomes the user id for Fyber here and
        // for Tapjoy and NativeX later.
        user = ParseUser.getCurrentUser();
        Fyber.with("YOUR_FYBER_APP_ID", getActivity())
                .withUserId(user.getObjectId())
                .withSecurityToken("YOUR_FYBER_SECURITY_TOKEN")
                .start();

        MobileAds.initialize(getActivity(),getActivity().getResources().getString(R.string.admob_app_id));

        // The ad is loaded once per fragment creation through loadAd and shown only after a
        // successful claim.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getActivity().getResources().getString(R.string.admob_pub_id));

        loadAd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment1, container, false);

        spin_card = view.findViewById(R.id.spinnow);
        spin_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Either transport being connected is enough, and each button repeats the same
                // check.
                if(isMobileConn(getActivity()) ||isWifiConn(getActivity())) {
                    Intent in=new Intent(getActivity(),SpinActivity.class);
                    startActivity(in);
                } else{
                    toast("No Internet Connection.");
                }

            }
        });

        claimbtn = view.findViewById(R.id.claimbtn);
        claimtext = view.findViewById(R.id.claimnow);
        progress = view.findViewById(R.id.cliamprogress);

        sharedPref = getActivity().getSharedPreferences("mpts",Context.MODE_PRIVATE);

        Date d1 = new Date(sharedPref.getLong("daily_update",0));
        Date d2 = new Date();
        if(d1.getDate() == d2.getDate() && d1.getMonth() == d2.getMonth() && d1.getYear() == d2.getYear()){
        }

        claimbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isMobileConn(getActivity()) ||isWifiConn(getActivity())) {
                    // The cloud function is called with an empty parameter map.
                    Map<String, Object> parameters = new HashMap<String, Object>();

                    // With no saved claim the default 0 is the epoch, so the same-day test below
                    // fails and a first-time user goes on to the server call.
                    Date d1 = new Date(sharedPref.getLong("daily_update",0));
                    Date d2 = new Date();
                    // Same day, month and year, read from the deprecated Date getters in the
                    // device's default zone, means a claim was already saved today. The tap then
                    // only restarts the countdown and makes no server call.
                    if(d1.getDate() == d2.getDate() && d1.getMonth() == d2.getMonth() && d1.getYear() == d2.getYear()){
                        toast("You already claim you daily check-in coins.");
                        timer();
                    }
                    else {
                        // Only the exact status "active" may claim, and any other value gets the
                        // banned message.
                        if(user.get("status").equals("active")) {
                            progress.setVisibility(View.VISIBLE);
                            // A successful result carries "point", the new total read as an
                            // Integer, and "dailycoin_update", the claim time that gets saved.
                            ParseCloud.callFunctionInBackground("adddaily", parameters, new FunctionCallback<ParseObject>() {
                                @Override
                                public void done(ParseObject object, ParseException e) {
                                    if (e == null) {

                                        // The new total and claim time are committed before the
                                        // detach check, so they persist even when the fragment has
                                        // gone.
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        editor.putInt("pts", (Integer) object.get("point"));
                                        editor.putLong("daily_update",object.getDate("dailycoin_update").getTime());
                                        editor.commit();
                                        if (getActivity() == null) return;

                                        // These counters are looked up through the activity rather
                                        // than through this fragment's view.
                                        TextView pts = getActivity().findViewById(R.id.pts);
                                        TextView point = getActivity().findViewById(R.id.points);
                                        pts.setText(String.valueOf(object.get("point")));
                                        progress.setVisibility(View.GONE);
                                        point.setText(String.valueOf(object.get("point")));

                                        timer();

                                        mInterstitialAd.show();

                                    } else {
                                        progress.setVisibility(View.GONE);
                                        // The server message "limit" is treated as already claimed
                                        // today, so the current time is stored and later taps stop
                                        // at the local same-day check.
                                        if("limit".equals(e.getMessage())){
                                            SharedPreferences.Editor editor = sharedPref.edit();
                                            editor.putLong("daily_update",new Date().getTime());
                                            editor.commit();
                                            toast("You already claim you daily check-in coins.");
                                            timer();
                                        }
                                        toast(e.getMessage());
                                    }
                                }
                            });

                        }
                        else{
                            toast("Your Account is banned.");
                        }
                    }

                } else{
                    toast("No Internet Connection.");
                }

            }
        });
        survey = view.findViewById(R.id.survey);
         tapjoy = view.findViewById(R.id.tapjoy);
         fyber = view.findViewById(R.id.fyber);

         survey.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 if(isMobileConn(getActivity()) ||isWifiConn(getActivity())) {
                     // Shows the Store_Open placement that the session listener prefetched.
                     MonetizationManager.showReadyAd(getActivity(), NativeXAdPlacement.Store_Open, null);
                 } else{
                     toast("No Internet Connection.");
                 }

             }
         });
        // Runs after each createSession from onResume, and only a created session triggers the
        // prefetch.
        sessionListener = new SessionListener() {

            @Override
            public void createSessionCompleted(boolean isSessionCreated, boolean isOfferWallEnabled, String message) {
                if (isSessionCreated) {
                    System.out.println("Wahoo! Now I'm ready to show an ad.");
                    //pre-fetch interstitials when we know we are ready
                    MonetizationManager.fetchAd(getActivity(), NativeXAdPlacement.Store_Open, new OnAdEvent() {
                        @Override
                        public void onEvent(AdEvent adEvent, String s) {
                        }
                    });
                } else {
                    System.out.println("Oh no! Something isn't set up correctly - re-read the documentation or ask customer support for some help - https://selfservice.nativex.com/Help");
                }
            }
        };

        // Fyber answers asynchronously, so offerWallIntent is filled only after this request
        // completes.
        RequestCallback requestCallback = new RequestCallback() {

            @Override
            public void onAdAvailable(Intent intent) {
                offerWallIntent = intent;
            }

            @Override
            public void onAdNotAvailable(AdFormat adFormat) {
                offerWallIntent = null;
                toast(adFormat.toString());
            }

            @Override
            public void onRequestError(RequestError requestError) {
                offerWallIntent = null;
                toast(requestError.getDescription());
            }

        };

        // One request per view creation, and the intent it yields is reused for every later tap.
        OfferWallRequester.create(requestCallback).request(getActivity());

        fyber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isMobileConn(getActivity()) ||isWifiConn(getActivity())) {
                    if (offerWallIntent != null)
                        startActivity(offerWallIntent);

                } else{
                    toast("No Internet Connection.");
                }
            }
        });

        // TAPJOY

        Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
        // Turns on Tapjoy SDK logging.
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
        Tapjoy.connect(getActivity().getApplicationContext(), "YOUR_TAPJOY_SDK_KEY",
                connectFlags,
                new TJConnectListener() {
                    @Override
                    public void onConnectSuccess() {
                    }
                    @Override
                    public void onConnectFailure() {
                    }
                });

        // Set up the placement and request content right away, without waiting for the connect callback.
        onConnectSuccess();
        tapjoyPlacement.requestContent();


        tapjoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isMobileConn(getActivity()) ||isWifiConn(getActivity())) {
                    // When content is not ready, the tap requests it again and asks the user to
                    // tap once more.
                    if (tapjoyPlacement.isContentReady()) {
                        tapjoyPlacement.showContent();
                    } else {
                        toast("Tap Again");
                        tapjoyPlacement.requestContent();
                    }
                } else{
                    toast("No Internet Connection.");
                }
            }
        });




        return view;
    }

    /**
     * Called directly from onCreateView, not by the connect listener, whose callbacks are empty.
     * It attaches a placement listener that ignores every event, registers the user's objectId
     * with Tapjoy and builds the "offer_wall1" placement. Content is requested whether or not
     * Tapjoy reports a connection, and only the log line differs between the two cases.
     */
    public void onConnectSuccess() {

        myPlacementListener = new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement tjPlacement) {
            }

            @Override
            public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
            }

            @Override
            public void onContentReady(TJPlacement tjPlacement) {
            }

            @Override
            public void onContentShow(TJPlacement tjPlacement) {
            }

            @Override
            public void onContentDismiss(TJPlacement tjPlacement) {
            }

            @Override
            public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
            }

            @Override
            public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
            }
        };

         // Send device's current user ID to server
        // used to attribute specific users for offers.
        Tapjoy.setUserID(user.getObjectId());

        tapjoyPlacement = new TJPlacement(getActivity(), "offer_wall1", myPlacementListener);

        // Request content from Tapjoy servers.
        if (Tapjoy.isConnected()) {
            tapjoyPlacement.requestContent();
        } else {
            tapjoyPlacement.requestContent();
            Log.d("MyApp", "Tapjoy SDK must finish connecting before requesting content.");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh NativeX session is opened on every resume under the user's objectId.
        MonetizationManager.createSession(getActivity().getApplicationContext(), "YOUR_NATIVEX_APP_ID", user.getObjectId(), sessionListener);
    }

    /**
     * Counts down to 23:59:59.999 UTC of the current day, when the server takes the next claim,
     * in place of any countdown already running. Called at 10:00:00 UTC, the span is 13h 59m
     * 59.999s.
     */
    void timer(){
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);

        // The target is the last millisecond of today in UTC, so the gap is at most one day.
        long diffInMs = cal.getTimeInMillis() - System.currentTimeMillis();

        if (countDown != null) countDown.cancel();
        countDown = new CountDownTimer(diffInMs, 1000) {

            public void onTick(long millis) {
                // Example: millis 3,725,000 gives 3,725 s with remainder 5, 62 min with remainder
                // 2, and 1 hour, shown as "1h 2m 5s".
                int seconds = (int) (millis / 1000) % 60 ;
                int minutes = (int) ((millis / (1000*60)) % 60);
                int hours   = (int) (millis / (1000*60*60));

                claimtext.setText(hours + "h "+ minutes +"m " + seconds + "s" );
            }

            public void onFinish() {

                // Only the label changes, because claiming is still checked against the saved date
                // and the server.
                claimtext.setText("CLAIM");

            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ticks from writing into claimtext after this fragment's views are destroyed.
        if (countDown != null) countDown.cancel();
    }



    /**
     * Shows nothing once the fragment is detached, because getActivity() supplies the inflater and
     * the root view.
     */
    public void toast(String s){
        if (getActivity() == null) return;
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, getActivity().findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.text);
        text.setText(s);
        // Uses the Facebook SDK's application context, which MyApp sets with sdkInitialize before
        // any screen runs.
        Toast toast = new Toast(FacebookSdk.getApplicationContext());
        // Pinned to the bottom and stretched across the width, with an x offset of 60.
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 60, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * False when the device reports no network of this type or one that is not connected.
     */
    public static boolean isWifiConn(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo =
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isMobileConn(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo =
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        return networkInfo != null && networkInfo.isConnected();
    }


    public void loadAd(){
        // The request names a registered test device, and loading runs asynchronously.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();

        mInterstitialAd.loadAd(adRequest);
    }
}
