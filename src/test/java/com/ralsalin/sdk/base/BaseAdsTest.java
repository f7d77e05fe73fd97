/*
 * Robolectric tests for BaseAds through an empty anonymous subclass: banner and interstitial setup
 * for both ad SDKs, the custom image views, and how web ads open links. One Recorder implements
 * all three listener interfaces and logs each callback as a string, so logs grow across calls
 * within a test. Load results are posted to the main looper, so each check idles it first.
 */
package com.ralsalin.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.ralsalin.sdk.activity.BrowserActivity;
import com.ralsalin.sdk.ads.PopWebViewTest;
import com.ralsalin.sdk.callback.BannerAdListener;
import com.ralsalin.sdk.callback.InternalAdListener;
import com.ralsalin.sdk.callback.InterstitialAdListener;
import com.ralsalin.sdk.utils.Utils;
import com.ralsalin.sdk.views.RoundImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseAdsTest {
    private final BaseAds ads = new BaseAds() {
    };
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final Recorder recorder = new Recorder();

    private static class Recorder implements BannerAdListener, InternalAdListener, InterstitialAdListener {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onReceivedAd() {
            heard.add("received");
        }

        @Override
        public void onFailedToReceiveAd(int errorCode) {
            heard.add("failed " + errorCode);
        }

        @Override
        public void onShown() {
            heard.add("shown");
        }

        @Override
        public void onClosed() {
            heard.add("closed");
        }
    }

    /**
     * Runs every message queued on the main looper, where load results land, then returns the
     * whole log so far.
     */
    private List<String> heardOnceIdle() {
        shadowOf(Looper.getMainLooper()).idle();
        return recorder.heard;
    }

    @Test
    public void adMixerBannerReportsReceivedOrFailed() {
        ads.initBannerAdMixer(activity, recorder, "channel", "banner_unit", " ");
        assertEquals(List.of("received"), heardOnceIdle());

        // An empty unit is expected to fail with code 1; the first call's 'received' stays in
        // front of it.
        ads.initBannerAdMixer(activity, recorder, "channel", "", null);
        assertEquals(List.of("received", "failed 1"), heardOnceIdle());
    }

    @Test
    public void adMobBannerIsBannerSizedAndReportsLoadedOrFailed() {
        com.google.android.gms.ads.AdView banner = ads.initBannerAdMob(activity, recorder, "app~1", "banner_unit");
        // Expected minimum height: 50dp rounded to pixels, e.g. 100 at density 2.0 or 75 at 1.5.
        assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), banner.getMinimumHeight());
        assertEquals(List.of("received"), heardOnceIdle());

        ads.initBannerAdMob(activity, recorder, null, "");
        assertEquals(List.of("received", "failed 1"), heardOnceIdle());
    }

    @Test
    public void adMixerInterstitialReportsReceivedShownClosedOrFailed() {
        ads.initInterstitialAdMixer(activity, recorder, "channel", "full_unit", "app~1");
        // A received interstitial is expected to report shown and closed right after it, all
        // within one idle.
        assertEquals(List.of("received", "shown", "closed"), heardOnceIdle());

        ads.initInterstitialAdMixer(activity, recorder, "channel", "", "app~1");
        assertEquals(List.of("received", "shown", "closed", "failed 1"), heardOnceIdle());
    }

    @Test
    public void adMobInterstitialReportsLoadedOrFailedOnLoad() {
        // Each setup is expected to report once, so the result comes from this loadAd call alone.
        ads.initInterstitialAdMob(activity, recorder, "app~1", "full_unit").loadAd(new AdRequest.Builder().build());
        assertEquals(List.of("received"), heardOnceIdle());

        ads.initInterstitialAdMob(activity, recorder, "", "").loadAd(new AdRequest.Builder().build());
        assertEquals(List.of("received", "failed 1"), heardOnceIdle());
    }

    @Test
    public void customAdsStretchTheirPictureAndTheRoundOneStartsHidden() {
        // Only the round view starts GONE, so callers must make it visible before it can appear.
        assertEquals(ImageView.ScaleType.FIT_XY, ads.initCustomAds(activity).getScaleType());
        RoundImageView round = ads.initCustomRoundAds(activity);
        assertEquals(ImageView.ScaleType.FIT_XY, round.getScaleType());
        assertEquals(View.GONE, round.getVisibility());
    }

    /**
     * Native graphics mode really rasterizes the clip, so drawn pixels can be read back from the
     * bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundAdDrawsItsPictureInACircle() {
        RoundImageView round = ads.initCustomRoundAds(activity);
        round.setImageDrawable(new ColorDrawable(Color.RED));
        round.setVisibility(View.VISIBLE);
        // The 100 by 100 layout gives onDraw a circle of radius 50 around (50, 50).
        round.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);

        round.draw(new Canvas(bitmap));

        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        // (50, 2) lies 48 from the center, inside the circle; (3, 3) and (96, 96) lie about 66 and
        // 65 away, so they stay transparent.
        assertEquals(Color.RED, bitmap.getPixel(50, 2));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(3, 3));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(96, 96));
    }

    private static void tap(WebView webView, String url) {
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    @Test
    public void webAdLinksOpenWithDeviceIdAndAreLogged() {
        // With true the link is expected to open in BrowserActivity with each brace placeholder
        // replaced by the per-install ID.
        tap(ads.initWebAd(activity, true), "https://ad.example/c?aid={google_aid}&g={gaid}&m={admax_gid}");
        String id = Utils.getUUID(activity);
        String url = "https://ad.example/c?aid=" + id + "&g=" + id + "&m=" + id;
        Intent inApp = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), inApp.getComponent().getClassName());
        assertEquals(url, inApp.getStringExtra("URL"));
        // The first line logged under NLog's tag is expected to be the final url behind the '==>'
        // marker.
        assertEquals("==>" + url, ShadowLog.getLogsForTag("RalsalinSdk").get(0).msg);

        WebView outsideAd = ads.initWebAd(activity, false);
        tap(outsideAd, "https://ad.example/c");
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://ad.example/c"), outside.getData());
        assertNull(outside.getComponent());

        // From here unresolvable intents throw, so the unknown scheme is expected to fall back to
        // a market search, the only link acceptOnly makes resolvable.
        shadowOf(activity.getApplication()).checkActivities(true);
        PopWebViewTest.acceptOnly(activity, "market://search?q=shop://deal");
        tap(outsideAd, "shop://deal");
        assertEquals(Uri.parse("market://search?q=shop://deal"), shadowOf(activity).getNextStartedActivity().getData());
    }
}
