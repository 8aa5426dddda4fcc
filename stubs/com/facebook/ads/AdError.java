// Stand-in for the Facebook Audience Network SDK (no ad service here): a load error.
package com.facebook.ads;

/**
 * Carries no code or message here, unlike the real class.
 */
public class AdError {
}
