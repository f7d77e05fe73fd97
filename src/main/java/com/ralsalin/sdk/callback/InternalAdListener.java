/*
 * Ad lifecycle reports: received, failed with a code, shown, and closed.
 */
package com.ralsalin.sdk.callback;

public interface InternalAdListener {
    void onReceivedAd();

    void onFailedToReceiveAd(int errorCode);

    void onShown();

    void onClosed();
}
