// Stand-in for the Parse SDK: its push and analytics backend can't be had here, and no served
// version has the calls the app makes. It only keeps what the app hands it.
package com.parse;

import android.content.Context;

public class Parse {
    static String applicationId, clientKey;

    public static void initialize(Context context, String applicationId, String clientKey) {
        Parse.applicationId = applicationId;
        Parse.clientKey = clientKey;
    }
}
