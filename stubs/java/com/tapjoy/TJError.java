// Stand-in for the Tapjoy SDK: a failed content request.
package com.tapjoy;

/**
 * Has no code or message, unlike Tapjoy's TJError.
 */
public class TJError {
}
