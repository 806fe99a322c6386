// Stand-in for the NativeX SDK: what MonetizationManager tells of an ad.
package com.nativex.monetization.listeners;

import com.nativex.monetization.enums.AdEvent;

public interface OnAdEvent {
    void onEvent(AdEvent event, String message);
}
