// Stand-in for the AdMob SDK (no ad service here): an empty banner view whose load always fails,
// reported to its listener once the view is attached, as no ad can be fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    // Always reports failure with code 0; the SDK can load ads.
                    adListener.onAdFailedToLoad(0);
                }
            }
        });
    }
}
