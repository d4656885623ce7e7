/*
 * Stand-in for a social and ads SDK's start-up call, which is not rebuilt here (see README):
 * u(Context) does nothing.
 */
package com.facebook;

import android.content.Context;

public class f_2 {
    public static void u(Context context) {
    }
}
