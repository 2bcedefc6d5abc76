/*
 * Shows a menu of five tiles, each of which opens its own car screen and then requests a
 * Chartboost interstitial. onCreate requests an interstitial, starts the SDK with credentials from
 * string resources and loads an AdMob banner. Each lifecycle override passes its event on to
 * Chartboost after calling the superclass.
 */
package com.torritor.airplanedrivingsimulator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SelectCar extends Activity implements View.OnClickListener {
	ImageView video1, video2, video3, video4, video5;
	int windowheight, windowwidth;
	AnimationSound asound;

	private InterstitialAd mInterstitialAd;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Caches and shows the "Default" interstitial on entry, before the SDK start call below.
		Chartboost.cacheInterstitial("Default");
		Chartboost.showInterstitial("Default");

		// App id and signature come from string resources; Chartboost.onCreate then attaches the
		// SDK to this activity.
		Chartboost.startWithAppId(SelectCar.this, getResources().getString(
				R.string.appId), getResources().getString(
				R.string.appSignature));
		Chartboost.onCreate(this);

		windowheight = getWindowManager().getDefaultDisplay().getHeight();
		windowwidth = getWindowManager().getDefaultDisplay().getWidth();

		setContentView(R.layout.selectcar);

		AdView mAdView = findViewById(R.id.adView1);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		video1 = findViewById(R.id.video1);
		video1.setOnClickListener(this);

		video2 = findViewById(R.id.video2);
		video2.setOnClickListener(this);

		video3 = findViewById(R.id.video3);
		video3.setOnClickListener(this);

		video4 = findViewById(R.id.video4);
		video4.setOnClickListener(this);

		video5 = findViewById(R.id.video5);
		video5.setOnClickListener(this);

	}

	int count = 0;

	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.video1:

			// Every tile follows the same pattern: start its activity, then cache and show the
			// "Default" interstitial. This activity is not finished, so backing out of a car
			// screen returns here.
			Intent car1 = new Intent(SelectCar.this, Car1.class);
			startActivity(car1);

			Chartboost.cacheInterstitial("Default");
			Chartboost.showInterstitial("Default");

			break;

		case R.id.video2:

			Intent car2 = new Intent(SelectCar.this, Car2.class);
			startActivity(car2);

			Chartboost.cacheInterstitial("Default");
			Chartboost.showInterstitial("Default");
			break;

		case R.id.video3:

			Intent car3 = new Intent(SelectCar.this, Car3.class);
			startActivity(car3);

			Chartboost.cacheInterstitial("Default");
			Chartboost.showInterstitial("Default");
			break;

		case R.id.video4:

			Intent car4 = new Intent(SelectCar.this, Car4.class);
			startActivity(car4);

			Chartboost.cacheInterstitial("Default");
			Chartboost.showInterstitial("Default");
			break;

		case R.id.video5:

			Intent car5 = new Intent(SelectCar.this, Car5.class);
			startActivity(car5);

			Chartboost.cacheInterstitial("Default");
			Chartboost.showInterstitial("Default");
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the back key the activity finishes itself and then still passes the event to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStart() {
		super.onStart();

		Chartboost.onStart(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		Chartboost.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		Chartboost.onPause(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		Chartboost.onStop(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Chartboost.onDestroy(this);
	}
}
