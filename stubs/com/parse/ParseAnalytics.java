// Stand-in for the Parse SDK's analytics: nothing is sent anywhere.
package com.parse;

import android.content.Intent;

public class ParseAnalytics {
    public static void trackAppOpened(Intent intent) {
    }
}
