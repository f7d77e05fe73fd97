/*
 * Robolectric tests for the PopWebView dialog on a live Activity with a recording CloseAdListener.
 * Callbacks are logged as strings in heard, so one assertion checks which ran and their order.
 * Links are tapped by calling the WebView client's shouldOverrideUrlLoading directly. acceptOnly
 * and BrokenLayoutActivity fake a store app and a failing inflater; BaseAdsTest reuses acceptOnly.
 */
package com.ralsalin.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralsalin.sdk.R;
import com.ralsalin.sdk.activity.BrowserActivity;
import com.ralsalin.sdk.callback.CloseAdListener;
import com.ralsalin.sdk.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopWebViewTest {
    private final List<String> heard = new ArrayList<>();
    private final CloseAdListener listener = new CloseAdListener() {
        @Override
        public void onCloseAdClicked() {
            heard.add("close clicked");
        }

        @Override
        public void onFailedToReceiveAd(int errorCode) {
            heard.add("failed " + errorCode);
        }

        @Override
        public void onReceivedAd() {
            heard.add("received");
        }
    };
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * isDefaultBrowser goes straight to the constructor; the link tests expect true to keep links
     * inside BrowserActivity.
     */
    private PopWebView show(String html, boolean isDefaultBrowser) {
        PopWebView dialog = new PopWebView(activity, listener, isDefaultBrowser);
        dialog.setTitle("Today's deal");
        dialog.setHtml(html);
        dialog.show();
        return dialog;
    }

    private static void tap(PopWebView dialog, String url) {
        WebView webView = dialog.findViewById(R.id.wv_adshub_pop);
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    @Test
    public void showsTitleHtmlAndButtonsAsSet() {
        PopWebView dialog = new PopWebView(activity, listener, false);
        dialog.setTitle("Today's deal");
        dialog.setHtml("<p>Sale</p>");
        dialog.setBtnText("Quit", "Later");
        dialog.setBtnTextColor(Color.WHITE, Color.BLACK);
        dialog.setBtnBackgroundColor(Color.RED, Color.YELLOW);
        dialog.show();

        TextView title = dialog.findViewById(R.id.close_ad_tv_title);
        TextView left = dialog.findViewById(R.id.close_ad_tv_left);
        TextView right = dialog.findViewById(R.id.close_ad_tv_right);
        WebView webView = dialog.findViewById(R.id.wv_adshub_pop);
        assertEquals("Today's deal", title.getText().toString());
        assertEquals(View.VISIBLE, webView.getVisibility());
        // The HTML is expected to arrive through loadDataWithBaseURL, whose last data
        // Robolectric's shadow records.
        assertEquals("<p>Sale</p>", shadowOf(webView).getLastLoadDataWithBaseURL().data);
        assertEquals("Quit", left.getText().toString());
        assertEquals("Later", right.getText().toString());
        assertEquals(Color.WHITE, left.getCurrentTextColor());
        assertEquals(Color.BLACK, right.getCurrentTextColor());
        assertEquals(Color.RED, ((ColorDrawable) left.getBackground()).getColor());
        assertEquals(Color.YELLOW, ((ColorDrawable) right.getBackground()).getColor());
        // Expected window width: 346dp in pixels, cut to an int, e.g. 692 at density 2.0 or 519 at
        // 1.5.
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 346, activity.getResources().getDisplayMetrics());
        assertEquals((int) width, dialog.getWindow().getAttributes().width);
        assertEquals(List.of("received"), heard);
    }

    @Test
    public void emptyHtmlHidesTheWebViewAndIsNoAd() {
        PopWebView dialog = show("", false);

        // Empty HTML is expected to hide the WebView and fire no callback, neither received nor
        // failed.
        assertEquals(View.GONE, dialog.findViewById(R.id.wv_adshub_pop).getVisibility());
        assertEquals(List.of(), heard);
    }

    @Test
    public void failingToBuildTheAdViewReports500() {
        BrokenLayoutActivity broken = Robolectric.setupActivity(BrokenLayoutActivity.class);
        PopWebView dialog = new PopWebView(broken, listener, false);
        // Set after the constructor but before show(), so only the inflation show() triggers gets
        // the bare FrameLayout; the failure is expected to reach the listener as code 500 instead
        // of escaping show().
        broken.inflatesNoAdViews = true;
        dialog.show();

        assertEquals(List.of("failed 500"), heard);
    }

    @Test
    public void leftButtonFinishesTheActivityAndCloses() {
        PopWebView dialog = show("<p>Sale</p>", false);

        dialog.findViewById(R.id.close_ad_tv_left).performClick();

        // Besides dismissing, the left button is expected to finish the host Activity.
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rightButtonTellsTheListenerAndCloses() {
        PopWebView dialog = show("<p>Sale</p>", false);

        dialog.findViewById(R.id.close_ad_tv_right).performClick();

        // 'received' comes first because it fired on show(); the right button adds only the close
        // callback and leaves the Activity running.
        assertEquals(List.of("received", "close clicked"), heard);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void linkWithDeviceIdOpensInBrowserActivity() {
        PopWebView dialog = show("<a href='https://ad.example/'>Sale</a>", true);

        // Each brace placeholder is expected to become the per-install ID from Utils.getUUID, and
        // with the flag true the result goes to BrowserActivity in its URL extra.
        tap(dialog, "https://ad.example/c?aid={google_aid}&g={gaid}&m={admax_gid}");

        Intent started = shadowOf(activity).getNextStartedActivity();
        String id = Utils.getUUID(activity);
        String url = "https://ad.example/c?aid=" + id + "&g=" + id + "&m=" + id;
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("URL"));
        // Runs BrowserActivity from the captured intent: its single content child is the WebView,
        // which must load that same url.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, started).setup().get();
        WebView page = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void linkOpensOutsideOrFallsBackToAMarketSearch() {
        PopWebView dialog = show("<a href='https://ad.example/'>Sale</a>", false);

        // With the flag false, a web link leaves the app as an implicit ACTION_VIEW intent with no
        // component.
        tap(dialog, "https://ad.example/c");
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("https://ad.example/c"), outside.getData());
        assertNull(outside.getComponent());

        // From here startActivity throws for intents nothing resolves, so the unknown scheme
        // cannot open; the test expects a market search carrying the whole url as q instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        acceptOnly(activity, "market://search?q=shop://deal");
        tap(dialog, "shop://deal");
        assertEquals(Uri.parse("market://search?q=shop://deal"), shadowOf(activity).getNextStartedActivity().getData());
    }

    /** Lets one app take just this link, as a store app takes its market links. */
    public static void acceptOnly(Context context, String url) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store.app";
        store.activityInfo.name = "store.app.Search";
        // Registers the ResolveInfo for exactly this ACTION_VIEW intent, so only that data
        // resolves; the names need not belong to an installed app.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), store);
    }

    /** Once asked, its inflater gives a root without the ad's views, so building the ad view throws. */
    public static class BrokenLayoutActivity extends Activity {
        /**
         * False during setupActivity so the Activity itself builds normally; tests set it just
         * before show().
         */
        boolean inflatesNoAdViews;

        @Override
        public Object getSystemService(String name) {
            if (!inflatesNoAdViews || !LAYOUT_INFLATER_SERVICE.equals(name)) {
                return super.getSystemService(name);
            }
            return new LayoutInflater(this) {
                @Override
                public LayoutInflater cloneInContext(Context newContext) {
                    // A Dialog's themed context gets its inflater by cloning the base one, so
                    // returning this keeps the fake in use there.
                    return this;
                }

                @Override
                public View inflate(int resource, ViewGroup root, boolean attachToRoot) {
                    // Ignores the resource and root; lookups of the ad's view ids in this empty
                    // layout find nothing.
                    return new FrameLayout(getContext());
                }
            };
        }
    }
}
