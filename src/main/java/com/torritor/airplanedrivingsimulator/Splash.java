/*
 * Shows a splash layout for four seconds, then plays a Unity rewarded video if one is ready and
 * opens the car selection screen either way. Unity Ads is initialized in onCreate so a video has
 * the delay to load, and the listener re-initializes after each video.
 */
package com.torritor.airplanedrivingsimulator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class Splash extends Activity {

    private final UnityAdsListener unityAdsListener = new UnityAdsListener();
    AdsManager adsManager;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The listener field is passed here and again on re-initialization, so one instance
        // handles all callbacks.
        UnityAds.initialize(this,"YOUR_UNITY_GAME_ID", unityAdsListener,true);
        setContentView(R.layout.splash);

        // The handler runs the task on the main thread after 4000 ms; both branches open SelectCar
        // and finish, so the splash never stays on the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (UnityAds.isReady("rewardedVideo")) {
                    UnityAds.show(Splash.this, "rewardedVideo");

                    Intent intent = new Intent(Splash.this,SelectCar.class);
                    startActivity(intent);
                    finish();
                } else {

                    Intent intent = new Intent(Splash.this,SelectCar.class);
                    startActivity(intent);
                    finish();
                }

            }
        }, 4000);

    }

    public class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            // Re-initializes Unity Ads with the same listener after every video, whatever its
            // finish state.
            UnityAds.initialize(Splash.this, "YOUR_UNITY_GAME_ID", unityAdsListener);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        }
    }

}
