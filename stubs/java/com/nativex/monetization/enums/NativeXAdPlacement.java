// Stand-in for the NativeX SDK: the ad placements.
package com.nativex.monetization.enums;

public enum NativeXAdPlacement {
    /**
     * Only this placement exists here, while NativeX's enum lists many.
     */
    Store_Open
}
