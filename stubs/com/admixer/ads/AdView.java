// Stand-in for the AdMixer SDK (an ad service, not served here): a banner view that asks for its ad once it has an
// AdInfo, and hears on the main looper whether a registered unit has one.
package com.admixer.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public enum AdAnimation { None }

    private AdViewListener mListener;
    private AdAnimation mAdAnimation = AdAnimation.None;

    public AdView(Context context) {
        super(context);
    }

    public void setAdInfo(AdInfo adInfo, Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener == null) {
                return;
            }
            if (AdMixer.hasAd(adInfo)) {
                mListener.onReceivedAd("admixer", this);
            } else {
                mListener.onFailedToReceiveAd(AdMixer.ERROR_UNKNOWN_UNIT, "no ad for unit " + adInfo.adUnitId, this);
            }
        });
    }

    public void setAdAnimation(AdAnimation adAnimation) {
        mAdAnimation = adAnimation;
    }

    public void setAdViewListener(AdViewListener listener) {
        mListener = listener;
    }
}
