/*
 * Lets the user choose, through two checkboxes, which of the flags USE_EXISTING and USE_CUSTOM are
 * set in default shared preferences, keeping at least one set. onCreate fetches the preferences
 * before initializeElements and loadFBInterstitial, because both read them. initializeElements
 * routes every clickable view to the one onClick handler, fills the banner container and restores
 * the boxes. Other rows share the store link, search the store, or open CreateCustomActivity.
 */
package com.garsalix.ta7di;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SettingsActivity extends Activity implements View.OnClickListener{
	private RelativeLayout addbannerRelative, shareRelative, moreAppsRelative,
			useCustomRelative, useExistingRelative, truthQuestionsRelative, daresRelative;
	private SharedPreferences prefs = null;
	private CheckBox existingChkBox, customChkBox;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		initializeElements();
		loadFBInterstitial();
	}

	private void initializeElements() {
		addbannerRelative = findViewById(R.id.addbanner);
		useExistingRelative = findViewById(R.id.existingRelative);
		useCustomRelative = findViewById(R.id.customRelative);
		truthQuestionsRelative = findViewById(R.id.truthQuestionsRelative);
		daresRelative = findViewById(R.id.daresRelative);
		moreAppsRelative = findViewById(R.id.settingSeeMore);
		shareRelative = findViewById(R.id.settingShare);
		// The activity listens to every clickable view, and onClick tells them apart by reference.
		useExistingRelative.setOnClickListener(SettingsActivity.this);
		useCustomRelative.setOnClickListener(SettingsActivity.this);
		truthQuestionsRelative.setOnClickListener(this);
		daresRelative.setOnClickListener(this);
		moreAppsRelative.setOnClickListener(this);
		shareRelative.setOnClickListener(this);
		existingChkBox = findViewById(R.id.existingCheckBox);
		customChkBox = findViewById(R.id.customCheckBox);
		existingChkBox.setOnClickListener(SettingsActivity.this);
		customChkBox.setOnClickListener(SettingsActivity.this);
		showAdmobAdvertisement();
		//Load the existing settings
		if(prefs.getBoolean("USE_EXISTING", true)){
			existingChkBox.setChecked(true);
		}else{
			existingChkBox.setChecked(false);
		}
		if(prefs.getBoolean("USE_CUSTOM", false)){
			customChkBox.setChecked(true);
		}else{
			customChkBox.setChecked(false);
		}
	}
	private void showAdmobAdvertisement(){
		// An AdMob smart banner is tried first, and the listener below swaps in a Facebook banner
		// if it fails.
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		addbannerRelative.removeAllViews();
		addbannerRelative.addView(adView);
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// Any load failure, whatever the error code, replaces the AdMob view with a
				// Facebook banner.
				showFBAdvertisement();
			}
		});
	}
	private void showFBAdvertisement(){
		com.facebook.ads.AdView FBAdView = new com.facebook.ads.AdView(SettingsActivity.this, getString(R.string.FB_banner_ad_unit_id), com.facebook.ads.AdSize.BANNER_320_50);
		FBAdView.loadAd();
		addbannerRelative.removeAllViews();
		addbannerRelative.addView(FBAdView);
	}

	@Override
	public void onClick(View v) {
		if(v == shareRelative){
			shareWithFriends();
		}else if(v == moreAppsRelative){
			showMoreApps();
		}else if(v == truthQuestionsRelative){
			// The truth-questions row passes val 1 and the dares row passes val 0 to the same
			// activity.
			Intent i = new Intent(SettingsActivity.this, CreateCustomActivity.class);
			i.putExtra("val", 1);
			startActivity(i);
		}else if(v == daresRelative){
			Intent i = new Intent(SettingsActivity.this, CreateCustomActivity.class);
			i.putExtra("val", 0);
			startActivity(i);
		}else if(v == existingChkBox){
			// The checkbox has already toggled itself when onClick runs, so if that left both
			// unchecked this one is checked again. Unchecking the last selected box therefore
			// changes nothing, and the result is saved either way.
			if(!existingChkBox.isChecked() && !customChkBox.isChecked()){
				existingChkBox.setChecked(true);
			}
			prefs.edit().putBoolean("USE_EXISTING", existingChkBox.isChecked()).commit();
		}else if(v == customChkBox){
			if(!customChkBox.isChecked() && !existingChkBox.isChecked()){
				customChkBox.setChecked(true);
			}
			prefs.edit().putBoolean("USE_CUSTOM", customChkBox.isChecked()).commit();
		}else if(v == useExistingRelative){
			// A row tap turns its box off only when the other box is checked. For example, with
			// existing on and custom off, tapping this row leaves both unchanged.
			if(existingChkBox.isChecked()){
				if(customChkBox.isChecked()){
					existingChkBox.setChecked(false);
				}
			}else{
				existingChkBox.setChecked(true);
			}
			prefs.edit().putBoolean("USE_EXISTING", existingChkBox.isChecked()).commit();
		}else if(v == useCustomRelative){
			if(customChkBox.isChecked()){
				if(existingChkBox.isChecked()){
					customChkBox.setChecked(false);
				}
			}else{
				customChkBox.setChecked(true);
			}
			prefs.edit().putBoolean("USE_CUSTOM", customChkBox.isChecked()).commit();
		}
	}

	private void showMoreApps() {
		// If no app can open the store search link, the exception is caught and the tap does
		// nothing.
		try {
			Intent marketIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://search?q=pub:\"Example Games\""));
			startActivity(marketIntent);
		} catch (Exception e) {

		}
	}

	private void shareWithFriends() {
		try {
			// The store link goes out as plain text through a chooser, and a failure to start it
			// is also ignored.
			Intent i = new Intent(android.content.Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.garsalix.ta7di");
			startActivity(Intent.createChooser(i, "Share with your friends!"));
		} catch (Exception e) {

		}
	}
	// Shows the interstitial only on some visits, tracked by a stored counter
	private void loadFBInterstitial(){
		// The stored count starts at -1, and an ad loads when the incremented value is 0 or 2,
		// with 2 saved back as -1. The first visit goes from -1 to 0 and shows, the second from 0
		// to 1 and skips, the third from 1 to 2 and shows, and the fourth from -1 to 0 and shows.
		int fbCounter = prefs.getInt("fbcounter", -1);
		fbCounter++;
		if(fbCounter == 0 || fbCounter == 2){
			if(fbCounter == 2){
				fbCounter = -1;
			}
			
		}else{
			// Skipped visits still save the new count so the cycle moves on.
			prefs.edit().putInt("fbcounter", fbCounter).commit();
			return;
		}
		prefs.edit().putInt("fbcounter", fbCounter).commit();
		// The ad shows as soon as it loads, and a load error leaves nothing shown.
		final InterstitialAd interstitialAd = new InterstitialAd(SettingsActivity.this, getString(R.string.FB_interstitial_ad_unit_id));
		interstitialAd.setAdListener(new InterstitialAdListener() {

			@Override
			public void onError(Ad ad, AdError adError) {

			}

			@Override
			public void onAdLoaded(Ad ad) {
				interstitialAd.show();
			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
			}
		});
		interstitialAd.loadAd();
	}
}
