/*
 * Static helpers the ad code shares: converting a size in some unit to pixels, a per-install ID
 * kept in private shared preferences, and starting activities for links through Android intents.
 * The class holds no state itself; the ID persists in the preferences file under its fixed name
 * and key.
 */
package com.ralsalin.sdk.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.TypedValue;

import java.util.UUID;

public class Utils {
    private static final String PREFS_NAME = "ralsalin_sdk";
    private static final String KEY_UUID = "uuid";

    // 단위(unit)의 크기를 기기의 픽셀 크기로 변환
    public static float getRawSize(Context context, int unit, float size) {
        // Example: TypedValue.COMPLEX_UNIT_DIP with size 50 on a density 2.0 screen gives 100.0
        // pixels.
        return TypedValue.applyDimension(unit, size, context.getResources().getDisplayMetrics());
    }

    // 설치마다 한 번 만들어 보관하는 기기 ID
    public static String getUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        // The first call makes and stores the ID; later calls, even after restarts, read it back
        // until the app's data is cleared.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    // 웹 링크를 기본으로 여는 앱의 패키지 이름, 없으면 null
    public static String getDefaultBrowser(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null) {
            return null;
        }
        return info.activityInfo.packageName;
    }

    // 앱 밖에서 링크 열기, 받는 앱이 없으면 조용히 끝냄
    public static void openUrlWith(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
