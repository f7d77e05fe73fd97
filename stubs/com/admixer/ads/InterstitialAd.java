// Stand-in for the AdMixer SDK (an ad service, not served here): asks for its ad once it has an AdInfo; a received ad
// is shown and, with no screen to keep it on, closed at once, each step reported on the main looper.
package com.admixer.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private InterstitialAdListener mListener;

    public InterstitialAd(Context context) {
    }

    public void setAdInfo(AdInfo adInfo, Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener == null) {
                return;
            }
            if (AdMixer.hasAd(adInfo)) {
                mListener.onInterstitialAdReceived("admixer", this);
                mListener.onInterstitialAdShown("admixer", this);
                mListener.onInterstitialAdClosed(this);
            } else {
                mListener.onInterstitialAdFailedToReceive(AdMixer.ERROR_UNKNOWN_UNIT, "no ad for unit " + adInfo.adUnitId, this);
            }
        });
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }
}
