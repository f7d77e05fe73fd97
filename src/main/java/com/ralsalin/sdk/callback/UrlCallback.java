/*
 * One-method callback that hands a URL string back to its caller.
 */
package com.ralsalin.sdk.callback;

public interface UrlCallback {
    void getUrl(String url);
}
