// Stand-in for the TapResearch SDK (no survey service here): configuring does nothing.
package com.tapr.sdk;

import android.app.Application;

public class TapResearch {
    /**
     * Does nothing, while TapResearch's configure sets up the SDK.
     */
    public static void configure(String apiToken, Application application) {
    }
}
