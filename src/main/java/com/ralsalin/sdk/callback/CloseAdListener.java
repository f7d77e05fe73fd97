/*
 * Dialog callbacks: a close tap, a received ad, or a coded failure.
 */
package com.ralsalin.sdk.callback;

public interface CloseAdListener {
    void onCloseAdClicked();

    void onFailedToReceiveAd(int errorCode);

    void onReceivedAd();
}
