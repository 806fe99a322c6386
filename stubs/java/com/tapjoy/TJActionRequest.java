// Stand-in for the Tapjoy SDK: an action a placement asks of the app (the stand-in asks none).
package com.tapjoy;

public class TJActionRequest {
}
