// Stand-in for the AdMob SDK (no ad service here): initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Does nothing, while AdMob's initialize starts the SDK.
     */
    public static void initialize(Context context, String appId) {
    }
}
