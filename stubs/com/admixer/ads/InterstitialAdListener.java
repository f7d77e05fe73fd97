// Stand-in for the AdMixer SDK (an ad service, not served here).
package com.admixer.ads;

public interface InterstitialAdListener {
    void onInterstitialAdClosed(InterstitialAd interstitialAd);

    void onInterstitialAdFailedToReceive(int errorCode, String errorMsg, InterstitialAd interstitialAd);

    void onInterstitialAdReceived(String adapterName, InterstitialAd interstitialAd);

    void onInterstitialAdShown(String adapterName, InterstitialAd interstitialAd);

    void onLeftClicked(String adapterName, InterstitialAd interstitialAd);

    void onRightClicked(String adapterName, InterstitialAd interstitialAd);
}
