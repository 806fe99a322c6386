// Stand-in for the Fyber SDK (no offer-wall service here): a request always finds the wall, and
// hands on, through the main looper, an intent that views its placeholder address.
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fyber.Fyber;

public class OfferWallRequester {
    private final RequestCallback callback;

    private OfferWallRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static OfferWallRequester create(RequestCallback callback) {
        return new OfferWallRequester(callback);
    }

    /**
     * Always answers onAdAvailable and ignores context, while Fyber's requester asks its server
     * and may report no ad or an error.
     */
    public void request(Context context) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Fyber.offerWallAddress()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdAvailable(intent);
            }
        });
    }
}
