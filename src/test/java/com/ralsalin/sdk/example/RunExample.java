/*
 * Runs a demo host screen under Robolectric and prints what it holds, with no assertions.
 * HostActivity's onCreate fills a vertical LinearLayout through HostAds, then shows a PopWebView
 * whose callbacks print. The test creates that Activity, idles the main looper so posted ad
 * results print, then prints the pop-up's title, buttons and HTML and each screen child's class
 * and visibility.
 */
package com.ralsalin.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsalin.sdk.R;
import com.ralsalin.sdk.ads.PopWebView;
import com.ralsalin.sdk.base.BaseAds;
import com.ralsalin.sdk.callback.BannerAdListener;
import com.ralsalin.sdk.callback.CloseAdListener;
import com.ralsalin.sdk.views.RoundImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The example: a host app's screen with the library's ads, run under Robolectric; it prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    /** The host app's Activity. */
    public static class HostActivity extends Activity {
        /**
         * Kept in a field so the test can walk the added views after creation.
         */
        LinearLayout screen;

        /** The host's ad class, built on BaseAds as the library's ad classes are. */
        static class HostAds extends BaseAds {
            /**
             * Adds the two banners and then a 200 by 200 pixel round image, in that order on
             * screen.
             */
            void place(Activity activity, LinearLayout screen) {
                screen.addView(initBannerAdMob(activity, printing("AdMob banner"), "", "banner-unit"));
                screen.addView(initBannerAdMixer(activity, printing("AdMixer banner"), "channel", "banner-unit", ""));
                RoundImageView round = initCustomRoundAds(activity);
                round.setImageDrawable(new ColorDrawable(Color.MAGENTA));
                // The round view starts hidden, so it is made visible here.
                round.setVisibility(View.VISIBLE);
                screen.addView(round, 200, 200);
            }
        }

        /**
         * Each banner gets a listener that prints its callbacks prefixed with that ad's name.
         */
        static BannerAdListener printing(String ad) {
            return new BannerAdListener() {
                @Override
                public void onReceivedAd() {
                    System.out.println(ad + " heard: received");
                }

                @Override
                public void onFailedToReceiveAd(int errorCode) {
                    System.out.println(ad + " heard: failed " + errorCode);
                }
            };
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            screen = new LinearLayout(this);
            screen.setOrientation(LinearLayout.VERTICAL);
            setContentView(screen);
            new HostAds().place(this, screen);

            PopWebView popup = new PopWebView(this, new CloseAdListener() {
                @Override
                public void onCloseAdClicked() {
                    System.out.println("Pop-up ad heard: close clicked");
                }

                @Override
                public void onFailedToReceiveAd(int errorCode) {
                    System.out.println("Pop-up ad heard: failed " + errorCode);
                }

                @Override
                public void onReceivedAd() {
                    System.out.println("Pop-up ad heard: received");
                }
            }, true);
            popup.setTitle("Before you go");
            popup.setHtml("<p>Winter sale: <a href='https://shop.example/sale?aid={gaid}'>see the deals</a></p>");
            popup.setBtnText("Exit app", "Keep browsing");
            // Shown from onCreate; Robolectric records the dialog so the test can fetch it
            // afterwards.
            popup.show();
        }
    }

    @Test
    public void run() {
        HostActivity host = Robolectric.setupActivity(HostActivity.class);
        // Delivers ad results queued on the main looper, which print through the listeners above.
        shadowOf(Looper.getMainLooper()).idle();

        // The latest dialog is this pop-up, the only one onCreate shows.
        PopWebView popup = (PopWebView) ShadowDialog.getLatestDialog();
        System.out.println("Pop-up title: " + ((TextView) popup.findViewById(R.id.close_ad_tv_title)).getText());
        System.out.println("Pop-up buttons: " + ((TextView) popup.findViewById(R.id.close_ad_tv_left)).getText()
                + " | " + ((TextView) popup.findViewById(R.id.close_ad_tv_right)).getText());
        WebView webView = popup.findViewById(R.id.wv_adshub_pop);
        System.out.println("Pop-up HTML loaded: " + shadowOf(webView).getLastLoadDataWithBaseURL().data);
        for (int i = 0; i < host.screen.getChildCount(); i++) {
            View ad = host.screen.getChildAt(i);
            // isShown also needs every ancestor visible and attached, so it tells whether each
            // view could actually appear.
            System.out.println("On screen: " + ad.getClass().getName() + (ad.isShown() ? ", shown" : ", hidden"));
        }
    }
}
