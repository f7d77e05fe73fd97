// Stand-in for the Google Mobile Ads SDK (an ad service, not served here): no network; a load is answered from
// whether the SDK was initialized and an ad unit id was set.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    static final int ERROR_CODE_INTERNAL_ERROR = 0;
    static final int ERROR_CODE_INVALID_REQUEST = 1;
    private static boolean sInitialized;

    public static void initialize(Context context) {
        sInitialized = true;
    }

    public static void initialize(Context context, String applicationCode) {
        sInitialized = true;
    }

    // 로드 결과를 메인 루퍼로 알림
    static void load(String adUnitId, AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (!sInitialized) {
                listener.onAdFailedToLoad(ERROR_CODE_INTERNAL_ERROR);
            } else if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
            } else {
                listener.onAdLoaded();
            }
        });
    }
}
