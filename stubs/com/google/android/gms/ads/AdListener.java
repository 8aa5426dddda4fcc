// Stand-in for the AdMob SDK (no ad service here): the listener the app extends.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
