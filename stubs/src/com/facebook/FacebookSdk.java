/*
 * Stand-in for a social and ads SDK's start-up call, which is not rebuilt here (see README):
 * sdkInitialize(Context) does nothing.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
