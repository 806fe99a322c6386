// Stand-in for the Fyber SDK (no offer-wall service here): start() keeps the user the walls are for.
package com.fyber;

import android.app.Activity;

public class Fyber {
    static String userId;
    private String pendingUserId;

    /**
     * Ignores appId and activity, which the real Fyber.with uses to set up the SDK.
     */
    public static Fyber with(String appId, Activity activity) {
        return new Fyber();
    }

    public Fyber withUserId(String userId) {
        pendingUserId = userId;
        return this;
    }

    public Fyber withSecurityToken(String securityToken) {
        return this;
    }

    public void start() {
        userId = pendingUserId;
    }

    /** The placeholder address of the offer wall, for the started user. */
    public static String offerWallAddress() {
        return "https://offerwall.invalid/fyber/offer_wall?user=" + userId;
    }
}
