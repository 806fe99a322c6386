// Stand-in for the Tapjoy SDK: what Tapjoy.connect tells.
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
