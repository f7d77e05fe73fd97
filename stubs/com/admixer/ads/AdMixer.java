// Stand-in for the AdMixer SDK (an ad service, not served here): no network; ads are answered from the registered units.
package com.admixer.ads;

import android.content.Context;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdMixer {
    static final int ERROR_UNKNOWN_UNIT = 1;
    private static final Set<String> sAdUnits = new HashSet<>();

    public static void init(Context context, String appCode, List<String> adUnits) {
        sAdUnits.addAll(adUnits);
    }

    static boolean hasAd(AdInfo adInfo) {
        String unit = adInfo.adUnitId;
        return unit != null && !unit.isEmpty() && sAdUnits.contains(unit);
    }
}
