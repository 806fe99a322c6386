// Stand-in for Parse's Facebook utilities (no Facebook sign-in here; Main signs users in
// anonymously): initialising does nothing.
package com.parse;

import android.content.Context;

public class ParseFacebookUtils {
    /**
     * Does nothing, while Parse's version registers Facebook sign-in.
     */
    public static void initialize(Context context) {
    }
}
