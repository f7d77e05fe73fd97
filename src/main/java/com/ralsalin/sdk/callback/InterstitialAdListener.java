/*
 * Interstitial reports: an ad loaded, or loading failed with a code.
 */
package com.ralsalin.sdk.callback;

public interface InterstitialAdListener {
    void onReceivedAd();

    void onFailedToReceiveAd(int errorCode);
}
