/*
 * Plain stand-in for the Facebook Audience Network interstitial listener: ad services are not
 * rebuilt here.
 */
package com.facebook.ads;

public interface InterstitialAdListener {
    void onLoggingImpression(Ad ad);

    void onAdClicked(Ad ad);

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
