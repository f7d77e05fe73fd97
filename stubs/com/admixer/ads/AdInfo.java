// Stand-in for the AdMixer SDK (an ad service, not served here).
package com.admixer.ads;

public class AdInfo {
    final String adUnitId;
    int maxRetryCountInSlot;
    int interstitialTimeout;

    public AdInfo(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setMaxRetryCountInSlot(int count) {
        maxRetryCountInSlot = count;
    }

    public void setInterstitialTimeout(int seconds) {
        interstitialTimeout = seconds;
    }
}
