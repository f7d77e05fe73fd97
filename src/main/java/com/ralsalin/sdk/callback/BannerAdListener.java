/*
 * Banner reports: an ad arrived, or failed with an error code.
 */
package com.ralsalin.sdk.callback;

public interface BannerAdListener {
    void onReceivedAd();

    void onFailedToReceiveAd(int errorCode);
}
