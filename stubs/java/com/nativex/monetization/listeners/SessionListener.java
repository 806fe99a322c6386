// Stand-in for the NativeX SDK: what MonetizationManager.createSession tells.
package com.nativex.monetization.listeners;

public interface SessionListener {
    void createSessionCompleted(boolean isSessionCreated, boolean isOfferWallEnabled, String message);
}
