// Stand-in for the NativeX SDK (no ad service here): a session is always created and an ad always
// fetched, through the main looper; showing a fetched ad views its placeholder address.
package com.nativex.monetization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.OnAdEvent;
import com.nativex.monetization.listeners.SessionListener;

import java.util.EnumSet;
import java.util.Set;

public class MonetizationManager {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Set<NativeXAdPlacement> fetched = EnumSet.noneOf(NativeXAdPlacement.class);
    private static String userId;

    /**
     * appId and context are ignored and the session always succeeds, while NativeX's createSession
     * asks its server and can report failure.
     */
    public static void createSession(Context context, String appId, final String publisherUserId,
                                     final SessionListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                userId = publisherUserId;
                fetched.clear();
                listener.createSessionCompleted(true, true, "session created");
            }
        });
    }

    public static void fetchAd(Context context, final NativeXAdPlacement placement,
                               final OnAdEvent listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                fetched.add(placement);
                listener.onEvent(AdEvent.FETCHED, placement.name());
            }
        });
    }

    /**
     * Views a placeholder address where NativeX shows its own ad screen.
     */
    public static void showReadyAd(Activity activity, NativeXAdPlacement placement, OnAdEvent listener) {
        if (!fetched.remove(placement)) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://offerwall.invalid/nativex/" + placement.name() + "?user=" + userId)));
        if (listener != null) {
            listener.onEvent(AdEvent.DISPLAYED, placement.name());
        }
    }
}
