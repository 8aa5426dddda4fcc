// Stand-in for the Facebook Audience Network SDK (no ad service here): an empty banner view that
// never loads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Fetches nothing here, so the banner stays empty.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
