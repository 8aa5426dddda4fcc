// Stand-in for the Facebook Audience Network SDK (no ad service here): an interstitial that never
// loads.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    public void destroy() {
    }

    public boolean isAdLoaded() {
        // Always false here; the real one turns true once an ad has loaded.
        return false;
    }

    public void show() {
    }
}
