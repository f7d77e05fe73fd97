/*
 * Gives subclasses helpers that build ad objects for AdMixer and Google Mobile Ads, plain and
 * round image views for custom ads, and a WebView for HTML ads. Each network helper first
 * initializes the SDKs it needs, with the app id stripped of spaces and a blank id choosing the
 * MobileAds.initialize overload that takes no id. It then builds the ad object and adapts the
 * network's listener to the SDK's own callback interface, skipping each callback when that
 * listener is null. Of these helpers, only initBannerAdMob starts a load itself; the others return
 * objects the caller must load or show. The class has no fields, so the helpers share no state.
 */
package com.ralsalin.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.admixer.ads.AdInfo;
import com.admixer.ads.AdMixer;
import com.admixer.ads.AdView;
import com.admixer.ads.AdViewListener;
import com.admixer.ads.InterstitialAd;
import com.admixer.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.ralsalin.sdk.activity.BrowserActivity;
import com.ralsalin.sdk.callback.BannerAdListener;
import com.ralsalin.sdk.callback.InternalAdListener;
import com.ralsalin.sdk.utils.NLog;
import com.ralsalin.sdk.utils.Utils;
import com.ralsalin.sdk.views.RoundImageView;

import java.util.ArrayList;

public class BaseAds {
    // 애드믹서 배너 생성 예외처리
    protected AdView initBannerAdMixer(Activity activity, BannerAdListener adListener, String channel_id, String unit_id, String app_id){
        try{

            // AdMixer.init gets channel_id plus a one-element list holding unit_id, the same id
            // later given to AdInfo.
            ArrayList<String> channel_list = new ArrayList<>();
            channel_list.add(unit_id);
            AdMixer.init(activity, channel_id, channel_list);
            // A null app_id is treated as empty. For example, "a b" becomes "ab" and uses the
            // two-argument initialize, while " " becomes "" and uses the one-argument one.
            if(app_id==null){
                app_id ="";
            }
            app_id = app_id.replace(" ","");

            if(app_id.equalsIgnoreCase("")){
                MobileAds.initialize(activity);
            }else{
                MobileAds.initialize(activity, app_id);
            }

            AdInfo adInfo = new AdInfo(unit_id);
            adInfo.setMaxRetryCountInSlot(-1);
            AdView adView = new AdView(activity);
            adView.setAdInfo(adInfo, activity);
            adView.setAdAnimation(AdView.AdAnimation.None);

            adView.setAdViewListener(new AdViewListener() {
                @Override
                public void onClickedAd(String s, AdView adView) {

                }

                @Override
                public void onFailedToReceiveAd(int errorCode, String s, AdView adView) {
                    if(adListener == null){
                        return;
                    }
                    adListener.onFailedToReceiveAd(errorCode);
                }

                @Override
                public void onReceivedAd(String s, AdView adView) {
                    if(adListener == null){
                        return;
                    }
                    adListener.onReceivedAd();
                }
            });
            return adView;
        }catch(Exception e){
            // Any exception, including one from SDK initialization, yields null, so callers must
            // check the result.
            return null;
        }
    }

    // 구글 배너 생성 예외처리
    protected com.google.android.gms.ads.AdView initBannerAdMob(Activity activity, BannerAdListener adListener,String app_id, String unit_id){
        com.google.android.gms.ads.AdView mAdView = null;
        if(app_id==null){
            app_id ="";
        }
        try{
            app_id = app_id.replace(" ","");
            if(app_id.equalsIgnoreCase("")){
                MobileAds.initialize(activity);
            }else{
                MobileAds.initialize(activity, app_id);
            }
            mAdView = new com.google.android.gms.ads.AdView(activity);
            // The banner size is always AdSize.BANNER; unit_id is applied unchanged.
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(unit_id);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if(adListener != null){
                        adListener.onFailedToReceiveAd(errorCode);
                    }
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdLoaded() {
                    if(adListener != null){
                        adListener.onReceivedAd();
                    }
                }

                @Override
                public void onAdOpened() {
                }
            });
            // Loading starts here, so onReceivedAd or onFailedToReceiveAd can arrive before the
            // caller adds the view to a layout.
            mAdView.loadAd(adRequest);
        }catch (Exception e){
            e.printStackTrace();
        }
        return mAdView;
    }

    // 커스텀 이미지 광고 뷰 생성
    protected ImageView initCustomAds(Activity activity){
        try{
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }catch (Exception exception){
            return null;
        }
    }

    // 커스텀 원형 이미지 광고 뷰 생성
    protected RoundImageView initCustomRoundAds(Activity activity){
        try{
            RoundImageView imageView = new RoundImageView(activity);
            // Starts GONE, so the caller must make it visible once an image is ready.
            imageView.setVisibility(View.GONE);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }catch (Exception exception){
            return null;
        }
    }

    // 애드믹서 전면 관련 생성 예외처리
    protected InterstitialAd initInterstitialAdMixer(Activity activity, InternalAdListener adListener, String channel_id,String unit_id, String app_id ){
        try{

            ArrayList<String> channel_list = new ArrayList<>();
            channel_list.add(unit_id);
            AdMixer.init(activity, channel_id, channel_list);

            if(app_id==null){
                app_id ="";
            }
            app_id = app_id.replace(" ","");
            if(app_id.equalsIgnoreCase("")){
                MobileAds.initialize(activity);
            }else{
                MobileAds.initialize(activity, app_id);
            }

            AdInfo adInfo = new AdInfo(unit_id);
            adInfo.setMaxRetryCountInSlot(-1);
            adInfo.setInterstitialTimeout(0);
            InterstitialAd interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdInfo(adInfo, activity);
            interstitialAd.setInterstitialAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialAdClosed(InterstitialAd interstitialAd) {
                    if(adListener ==null){
                        return;
                    }
                    adListener.onClosed();
                }

                @Override
                public void onInterstitialAdFailedToReceive(int errorCode, String s, InterstitialAd interstitialAd) {
                    if(adListener ==null){
                        return;
                    }
                    adListener.onFailedToReceiveAd(errorCode);
                }

                @Override
                public void onInterstitialAdReceived(String s, InterstitialAd interstitialAd) {
                    if(adListener ==null){
                        return;
                    }
                    adListener.onReceivedAd();
                }

                @Override
                public void onInterstitialAdShown(String s, InterstitialAd interstitialAd) {
                    if(adListener ==null){
                        return;
                    }
                    adListener.onShown();
                }

                @Override
                public void onLeftClicked(String s, InterstitialAd interstitialAd) {

                }

                @Override
                public void onRightClicked(String s, InterstitialAd interstitialAd) {

                }
            });

            return interstitialAd;
        }catch(Exception e){
            e.printStackTrace();
            // Any failure, including one from SDK initialization, returns null after printing the
            // stack trace.
            return null;
        }
    }

    // 구글 전면 생성 예외처리
    protected com.google.android.gms.ads.InterstitialAd initInterstitialAdMob(Activity activity, com.ralsalin.sdk.callback.InterstitialAdListener adListener,String app_id, String unit_id){
        com.google.android.gms.ads.InterstitialAd mInterstitialAdmob = null;
        if(app_id==null){
            app_id ="";
        }
        try{
            app_id = app_id.replace(" ","");
            if(app_id.equalsIgnoreCase("")){
                MobileAds.initialize(activity);
            }else{
                MobileAds.initialize(activity, app_id);
            }
            mInterstitialAdmob = new com.google.android.gms.ads.InterstitialAd(activity);
            mInterstitialAdmob.setAdUnitId(unit_id);
            mInterstitialAdmob.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if(adListener != null){
                        adListener.onFailedToReceiveAd(errorCode);
                    }
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdLoaded() {
                    if(adListener != null){
                        adListener.onReceivedAd();
                    }
                }

                @Override
                public void onAdOpened() {
                }
            });

        }catch(Exception e){
        }
        return mInterstitialAdmob;
    }

    /**
     * Creates a transparent WebView for HTML ads whose link taps are handled by BaseWebViewClient,
     * or returns null if setup throws.
     */
    protected WebView initWebAd(Activity context,boolean isDefaultBrowser){
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    // Uses the "adshub" data-directory suffix on API 28 and up; any exception is
                    // ignored.
                    WebView.setDataDirectorySuffix("adshub");
                } catch (Exception exception) {

                }
            }
            WebView webView = new WebView(context);
            // File access is allowed here, but access from file URLs to other origins stays off.
            // Plugins are set OFF in this WebView.
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webView.getSettings().setDomStorageEnabled(true);
            // A transparent background lets the host layout show through any part the ad markup
            // does not paint.
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setLoadWithOverviewMode(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                webView.getSettings().setPluginState(WebSettings.PluginState.OFF);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.getSettings().setDisplayZoomControls(false);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            webView.setWebViewClient(new BaseWebViewClient(context,isDefaultBrowser));

            return webView;

        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Static, so it holds no reference to BaseAds. Every navigation attempt in the web ad is
     * diverted here.
     */
    private static class BaseWebViewClient extends WebViewClient {
        private Context mContext;
        private boolean isDefaultBrowser;
        public BaseWebViewClient(Context context, boolean isDefaultBrowser) {
            mContext = context;
            this.isDefaultBrowser = isDefaultBrowser;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each navigation fetches the id again and substitutes it into any of the three
            // placeholder forms.
            String uuid = Utils.getUUID(mContext);
            // 링크의 광고 ID 자리표시자 치환
            url = url.replace("{google_aid}",uuid);
            url = url.replace("{gaid}",uuid);
            url = url.replace("{admax_gid}",uuid);

            if (url.startsWith("http")) {
                if(isDefaultBrowser){
                    Intent intent = new Intent(mContext, BrowserActivity.class);
                    intent.putExtra("URL", url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // With NEW_TASK the context need not be an Activity; startActivity is called
                    // on the stored Context.
                    mContext.startActivity(intent);
                }else{
                    Utils.getDefaultBrowser(mContext);
                    Utils.openUrlWith(mContext, url);
                }
            } else {
                // For non-http schemes, failure to find a handler makes startActivity throw, and
                // the fallback opens a Play Store search for the whole URL.
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }catch (Exception e) {
                    Utils.openUrlWith(mContext,  "market://search?q=" + url);
                    e.printStackTrace();
                }
            }
            // Logs the URL after placeholder substitution, so the id value appears in the log.
            NLog.i("==>"+url);
            // Stopping the load and returning true keeps the WebView on the ad page whatever the
            // link was.
            view.stopLoading();
            return true;
        }
    }
}
