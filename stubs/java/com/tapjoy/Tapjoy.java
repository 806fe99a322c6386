// Stand-in for the Tapjoy SDK (no offer-wall service here): a connect succeeds, through the main
// looper, as the SDK's does; until then the SDK is not connected.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class Tapjoy {
    private static boolean connected;
    static String userId;

    /**
     * sdkKey and flags are ignored and connect never fails, unlike Tapjoy's, which can call
     * onConnectFailure.
     */
    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags,
                               final TJConnectListener listener) {
        connected = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                listener.onConnectSuccess();
            }
        });
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setUserID(String userID) {
        userId = userID;
    }
}
