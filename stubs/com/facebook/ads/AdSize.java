// Stand-in for the Facebook Audience Network SDK (no ad service here): the banner size the app
// asks for.
package com.facebook.ads;

public class AdSize {
    /**
     * Holds no width or height here, unlike the real 320 by 50.
     */
    public static final AdSize BANNER_320_50 = new AdSize();
}
