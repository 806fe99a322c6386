// Stand-in for the Tapjoy SDK (no offer-wall service here): content requested once Tapjoy has
// connected becomes ready, through the main looper; showing it views the wall's placeholder address.
package com.tapjoy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class TJPlacement {
    private final Context context;
    private final String name;
    private final TJPlacementListener listener;
    private boolean contentReady;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.context = context;
        this.name = name;
        this.listener = listener;
    }

    public void requestContent() {
        // No server is asked: success depends only on whether connect has completed at the moment
        // of this call.
        final boolean connected = Tapjoy.isConnected();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    contentReady = true;
                    listener.onRequestSuccess(TJPlacement.this);
                    listener.onContentReady(TJPlacement.this);
                } else {
                    listener.onRequestFailure(TJPlacement.this, new TJError());
                }
            }
        });
    }

    public boolean isContentReady() {
        return contentReady;
    }

    /**
     * Never calls onContentDismiss, which Tapjoy sends when its content closes.
     */
    public void showContent() {
        if (!contentReady) {
            return;
        }
        contentReady = false;
        listener.onContentShow(this);
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://offerwall.invalid/tapjoy/" + name + "?user=" + Tapjoy.userId)));
    }
}
