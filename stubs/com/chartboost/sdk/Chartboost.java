/* Stand-in for the Chartboost SDK: a shown interstitial, and each lifecycle call, is a log line. */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {
    private static final String TAG = "Chartboost";
    private static final Set<String> cached = new HashSet<>();

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        // Only writes a log line and ignores the activity and signature. The real SDK starts its
        // session with them.
        Log.i(TAG, "started with " + appId);
    }

    public static void cacheInterstitial(String location) {
        cached.add(location);
    }

    public static void showInterstitial(String location) {
        if (cached.remove(location)) {
            Log.i(TAG, "interstitial " + location + " shown");
        }
    }

    public static void onCreate(Activity activity) { Log.d(TAG, "onCreate"); }
    public static void onStart(Activity activity) { Log.d(TAG, "onStart"); }
    public static void onResume(Activity activity) { Log.d(TAG, "onResume"); }
    public static void onPause(Activity activity) { Log.d(TAG, "onPause"); }
    public static void onStop(Activity activity) { Log.d(TAG, "onStop"); }
    public static void onDestroy(Activity activity) { Log.d(TAG, "onDestroy"); }
}
