/*
 * Clears Parse's static setup, so that the next initialisation starts from scratch even when
 * destroy fails partway.
 */
package com.parse;

/** Parse keeps its setup in statics: this lets each test's MyApp initialise it anew. */
public final class ParseReset {
    public static void destroy() {
        try {
            Parse.destroy();
        } catch (NullPointerException e) {
            // its command cache never got a connectivity listener; what destroy skipped is below
        }
        // These run whether or not destroy threw.
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }
}
