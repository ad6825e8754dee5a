// Stand-in for the Parse SDK: its push and analytics backend can't be had here, and no served
// version has the calls the app makes. Nothing is sent anywhere.
package com.parse;

import android.content.Context;

public class Parse {
    public static void initialize(Context context, String applicationId, String clientKey) {
    }
}
