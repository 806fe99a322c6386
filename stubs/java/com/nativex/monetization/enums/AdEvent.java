// Stand-in for the NativeX SDK: what happens to an ad.
package com.nativex.monetization.enums;

public enum AdEvent {
    FETCHED,
    DISPLAYED
}
