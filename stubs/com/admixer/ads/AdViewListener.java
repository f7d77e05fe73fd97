// Stand-in for the AdMixer SDK (an ad service, not served here).
package com.admixer.ads;

public interface AdViewListener {
    void onClickedAd(String adapterName, AdView adView);

    void onFailedToReceiveAd(int errorCode, String errorMsg, AdView adView);

    void onReceivedAd(String adapterName, AdView adView);
}
