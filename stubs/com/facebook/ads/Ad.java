// Stand-in for the Facebook Audience Network SDK (no ad service here): any ad.
package com.facebook.ads;

public interface Ad {
}
