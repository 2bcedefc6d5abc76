/* Stand-in for the Unity Ads SDK: a shown video is a log line, which starts and finishes at once. */
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

public final class UnityAds {
    public enum FinishState { COMPLETED }

    public enum UnityAdsError {}

    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        initialize(activity, gameId, listener, false);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener,
            boolean testMode) {
        UnityAds.listener = listener;
        Log.i("UnityAds", "initialized " + gameId + (testMode ? " in test mode" : ""));
    }

    public static boolean isReady(String placementId) {
        // Ignores the placement and is true once any listener is set. The real SDK reports whether
        // that placement has an ad ready.
        return listener != null;
    }

    public static void show(Activity activity, String placementId) {
        Log.i("UnityAds", "video " + placementId + " shown");
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
