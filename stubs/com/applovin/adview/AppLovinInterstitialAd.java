// Stand-in for the AppLovin SDK (no ad service here): an interstitial is never ready.
package com.applovin.adview;

import android.content.Context;

public class AppLovinInterstitialAd {
    public static boolean isAdReadyToDisplay(Context context) {
        // Always false here; the real SDK reports whether an ad has loaded.
        return false;
    }

    public static void show(Context context) {
    }
}
