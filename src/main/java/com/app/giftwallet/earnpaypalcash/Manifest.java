/*
 * Holds one constant, the app-scoped permission name for C2D_MESSAGE.
 */
package com.app.giftwallet.earnpaypalcash;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.app.giftwallet.earnpaypalcash.permission.C2D_MESSAGE";
    }
}
