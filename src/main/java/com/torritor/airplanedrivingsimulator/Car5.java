/*
 * Plays a frame animation with a sound clip when the projector view is tapped, then, on a
 * back-arrow tap, stops both, offers to replay or return to the car selection screen, and shows an
 * ad. The click handler, animation() and the dialog share the animated background of face_anim and
 * the asound player. A counter rotates the ads shown on back-arrow taps between an AdMob
 * interstitial and Unity rewarded videos.
 */
package com.torritor.airplanedrivingsimulator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class Car5 extends Activity implements View.OnClickListener{

    /**
     * Holds the AdMob interstitial used in the first step of the ad rotation; created in onCreate
     * after the banner request.
     */
    AdsManager adsManager;

    /**
     * One listener instance serves both the first initialize call and the re-initialize after each
     * finished video.
     */
    private final UnityAdsListener unityAdsListener = new UnityAdsListener();

    ImageView face_anim,projector;
    ImageView back;
    RelativeLayout relativeLayout;

    int windowheight,windowwidth;
    /**
     * Set only by animation(), so it stays null until the first playback.
     */
    AnimationSound asound;

    private Camera camera = null;
    private SurfaceView cameraSurfaceView = null;
    private SurfaceHolder cameraSurfaceHolder = null;
    private boolean previewing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        windowheight = getWindowManager().getDefaultDisplay().getHeight();
        windowwidth = getWindowManager().getDefaultDisplay().getWidth();

        setContentView(R.layout.car5);

        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", unityAdsListener);

        AdView mAdView = findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        adsManager = new AdsManager(this);

        // Requesting a new interstitial when one closes keeps an ad ready for the next time the
        // rotation reaches step 0.
        adsManager.setInterstitialAd(new AdListener() {
            @Override
            public void onAdClosed() {
                adsManager.requestNewInterstitial();
            }
        });

        face_anim = findViewById(R.id.animation5);
        face_anim.setOnClickListener(this);
        projector = findViewById(R.id.projector5);
        projector.setOnClickListener(this);

        back = findViewById(R.id.arrow_back5);
        back.setOnClickListener(this);
    }

    /**
     * Builds a dialog that touches outside it cannot dismiss, with two choices: replay the
     * animation here, or open SelectCar and finish this activity so it is no longer on the back
     * stack.
     */
    protected  void  celebImageSelect()
    {
        final Dialog dia = new Dialog(Car5.this);
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dia.setContentView(R.layout.celeb_imgselect_dialog);
        dia.setCanceledOnTouchOutside(false);

        ImageButton gallery, camera;

        gallery = dia.findViewById(R.id.gallery);
        camera = dia.findViewById(R.id.camera);

        gallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                animation();

                dia.dismiss();
            }
        });

        camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent selectCar = new Intent(Car5.this, SelectCar.class);
                startActivity(selectCar);
                dia.dismiss();
                finish();
            }
        });
        dia.show();
    }
    public void animation()
    {
        // Disabling both tappable views stops a second tap from restarting the animation and sound
        // while they play.
        projector.setClickable(false);
        // Clearing the foreground bitmap lets the animated background frames show through.
        face_anim.setImageBitmap(null);
        face_anim.setClickable(false);

       face_anim.setBackgroundResource(R.drawable.face5x);
        // The cast only works if the face5x resource set just above inflates as an
        // AnimationDrawable; any other drawable throws ClassCastException.
        AnimationDrawable frameAnimation = (AnimationDrawable) face_anim
                .getBackground();
        frameAnimation.start();
        back.setVisibility(View.VISIBLE);

        // Each playback creates a new AnimationSound and replaces the reference to the previous
        // one.
        asound = new AnimationSound(Car5.this, R.raw.h5);
        asound.startsound();

        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1000);
                }
                catch (InterruptedException e1) {

                    e1.printStackTrace();
                }

            }
        }).start();


    }

    /**
     * Position in the three-step ad rotation; it advances on every click handled here, not only on
     * back-arrow taps.
     */
    int count=0;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.projector5:
                animation();
                break;

            case R.id.arrow_back5:
                asound.stopsound();
                // Relies on animation() having run first, since only it sets this animated
                // background and asound.
                AnimationDrawable frameAnimation =  (AnimationDrawable) face_anim
                        .getBackground();
                frameAnimation.stop();
                celebImageSelect();

                // Cycle through the AdMob interstitial and Unity videos on successive clicks
                switch (count){

                    case 0:

                        if (adsManager.mInterstitialAd.isLoaded()) {
                            adsManager.mInterstitialAd.show();
                        }
                    break;

                    case 1:
                        if (UnityAds.isReady("rewardedVideo")){
                            UnityAds.show(this,"rewardedVideo");
                        }
                        break;

                    case 2:
                        if (UnityAds.isReady("rewardedVideo")){
                            UnityAds.show(this,"rewardedVideo");
                        }
                        break;
                }
                break;

        }

        // Trace: from 0, a back tap shows the interstitial and moves to 1, the next tries a Unity
        // video (2), and the next tries another and wraps to 0. A projector tap in between also
        // advances the count, so the following back tap skips the interstitial.
        count++;

        // Wrapping at 3 keeps count within 0..2, the only values the inner switch handles.
        if (count == 3){
            count = 0;
        }
    }

    @Override
    public void onBackPressed() {

        // The null check covers leaving before any playback, when asound was never created.
        if (asound != null) {
            asound.stopsound();
        }
        super.onBackPressed();
    }

    private class UnityAdsListener implements IUnityAdsListener {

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
            UnityAds.initialize(Car5.this, "YOUR_UNITY_GAME_ID", unityAdsListener);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        }

    }

}
