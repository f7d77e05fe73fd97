/*
 * Shows an HTML ad inside a dialog with a title and two buttons, and reports its outcome through a
 * CloseAdListener. Callers set the title, button texts and colours and the HTML through the
 * setters before the dialog is first shown, because onCreate reads those fields only once.
 * onCreate inflates the layout, sizes the window, then initView finds the views and builds the
 * WebView, and initAdView wires the buttons and loads the HTML. Every link the page tries to
 * follow is stopped by BaseWebViewClient and handed to a UrlCallback, which fills in placeholders
 * and opens the link outside the dialog.
 */
package com.ralsalin.sdk.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralsalin.sdk.R;
import com.ralsalin.sdk.activity.BrowserActivity;
import com.ralsalin.sdk.callback.CloseAdListener;
import com.ralsalin.sdk.callback.UrlCallback;
import com.ralsalin.sdk.utils.Utils;

public class PopWebView extends Dialog {
    /**
     * Host activity: it is the context for inflating and for starting intents, and the left button
     * finishes it.
     */
    private Activity mActivity;
    /**
     * Null or empty texts leave the layout's own text in place, because initView and initAdView
     * only apply non-empty values.
     */
    private String mTitle, mLeftBtnText, mRightBtnText;
    /**
     * A colour of 0 means "keep the layout default", so fully transparent black (0x00000000)
     * cannot be applied through the setters.
     */
    private int mLeftBtnTextColor, mRightBtnTextColor;
    private int mLeftBtnBackColor, mRightBtnBackColor;
    /**
     * May be null; each callback helper below checks it before calling.
     */
    private CloseAdListener mPopAdListener;
    private TextView mTv_title;
    private TextView mTv_left, mTv_right;
    private WebView mWebView;
    /**
     * When null or empty, the WebView is hidden and neither receivedAd nor a failure callback is
     * sent.
     */
    private String mHtml;
    /**
     * True sends http(s) links to BrowserActivity; false hands them to Utils.openUrlWith.
     */
    private boolean isDefaultBrowser;

    public PopWebView(Activity context, CloseAdListener listener,boolean isDefaultBrowser) {
        super(context);
        this.mActivity = context;
        this.mPopAdListener = listener;
        this.isDefaultBrowser = isDefaultBrowser;
    }

    private void closeAd(){
        if(mPopAdListener ==null){
            return;
        }
        mPopAdListener.onCloseAdClicked();
    }

    /**
     * Its only caller is initAdView's catch block, which always passes 500.
     */
    private void failedToReceivedAd(int errorCode){
        if(mPopAdListener ==null){
            return;
        }
        mPopAdListener.onFailedToReceiveAd(errorCode);
    }

    /**
     * Must run after initView, since it uses the views that method assigns; if those are still
     * null, the resulting exception is caught and reported as failure 500.
     */
    private void initAdView() {
        try{
            mTv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The left button ends the host activity as well as the dialog; the right
                    // button only closes the ad.
                    mActivity.finish();
                    dismiss();
                }
            });
            mTv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAd();
                    dismiss();
                }
            });
            if(mTitle !=null && !mTitle.equalsIgnoreCase("")){
                mTv_title.setText(mTitle);
            }
            if ((mHtml != null) && (!mHtml.equalsIgnoreCase(""))) {
                mWebView.setVisibility(View.VISIBLE);
                // Both the base URL and the history URL are empty. receivedAd fires as soon as
                // loading is queued, not when the page finishes.
                mWebView.loadDataWithBaseURL("", mHtml ,"text/html", "UTF-8", "");
                receivedAd();
            }else{
                mWebView.setVisibility(View.GONE);
            }
        }catch(Exception e){
            e.printStackTrace();
            failedToReceivedAd(500);
        }

    }






    /**
     * Sets the dialog width to 346 dp, converted to pixels by Utils.getRawSize, and leaves the
     * height unchanged. Any exception is ignored, so the dialog keeps its default size.
     */
    private void initDialogConfig(Activity activity) {
        try {
            Window window = getWindow();
            activity.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = (int) Utils.getRawSize(mActivity, TypedValue.COMPLEX_UNIT_DIP, 346); //다이얼로그 넓이
            window.setAttributes(attributes);
            // The back key can close the dialog but a touch outside cannot; closing with back
            // calls neither listener method, because only the button handlers do.
            setCancelable(true);
            setCanceledOnTouchOutside(false);
        } catch (Exception e) {
        }
    }

    private void initView(View root) {
        try {
            mWebView = root.findViewById(R.id.wv_adshub_pop);
            // The returned WebView is not used. The callback receives every URL the page tries to
            // navigate to, after BaseWebViewClient has already cancelled that navigation.
            initWebSetting(mActivity, mWebView, "paranpopweb", new UrlCallback() {
                @Override
                public void getUrl(String url) {
                    String uuid = Utils.getUUID(mActivity);
                    // 링크의 광고 ID 자리표시자 치환
                    url = url.replace("{google_aid}", uuid);
                    url = url.replace("{gaid}", uuid);
                    url = url.replace("{admax_gid}", uuid);

                    // The "http" prefix also matches "https".
                    if (url.startsWith("http")) {
                        if(isDefaultBrowser){
                            Intent intent = new Intent(mActivity, BrowserActivity.class);
                            intent.putExtra("URL", url);
                            // NEW_TASK lets the activity start even though the dialog is still
                            // showing over the host.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mActivity.startActivity(intent);
                        }else{
                            Utils.getDefaultBrowser(mActivity);
                            Utils.openUrlWith(mActivity, url);
                        }
                    } else {
                        // Other schemes go to whatever app handles ACTION_VIEW. If none does,
                        // startActivity throws, and the raw URL is used as a Play Store search
                        // query instead.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mActivity.startActivity(intent);
                        } catch (Exception e) {
                            Utils.openUrlWith(mActivity, "market://search?q=" + url);
                            e.printStackTrace();
                        }
                    }
                }
            });

            mTv_title = root.findViewById(R.id.close_ad_tv_title);
            mTv_left = root.findViewById(R.id.close_ad_tv_left);
            mTv_right = root.findViewById(R.id.close_ad_tv_right);

            // Zero means unset, so only colours passed to the setters are applied.
            if(mLeftBtnBackColor != 0){
                mTv_left.setBackgroundColor(mLeftBtnBackColor);
            }
            if(mRightBtnBackColor != 0){
                mTv_right.setBackgroundColor(mRightBtnBackColor);
            }

            if(mLeftBtnTextColor != 0){
                mTv_left.setTextColor(mLeftBtnTextColor);
            }
            if(mRightBtnTextColor != 0){
                mTv_right.setTextColor(mRightBtnTextColor);
            }

            if(mTitle !=null && !mTitle.equalsIgnoreCase("")){
                mTv_title.setText(mTitle);
            }
            if(mLeftBtnText !=null && !mLeftBtnText.equalsIgnoreCase("")){
                mTv_left.setText(mLeftBtnText);
            }

            if(mRightBtnText !=null && !mRightBtnText.equalsIgnoreCase("")){
                mTv_right.setText(mRightBtnText);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Applies the WebView settings and installs the link-intercepting client. It returns the same
     * view, or null if any setting throws.
     */
    private WebView initWebSetting(Activity context, WebView webview, String processName, UrlCallback urlCallback) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    // On API 28 and up the suffix separates this WebView's data directory. Any
                    // exception from the call is ignored so that setup continues.
                    WebView.setDataDirectorySuffix(processName);
                } catch (Exception exception) {

                }
            }
            // File access and file-URL cross-origin access are off, while JavaScript, DOM storage
            // and database storage are on for the ad markup.
            webview.getSettings().setAllowFileAccess(false);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setDefaultTextEncodingName("UTF-8");
            webview.getSettings().setDomStorageEnabled(true);
            webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webview.getSettings().setAppCacheEnabled(true);
            webview.getSettings().setDatabaseEnabled(true);
            webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
            webview.getSettings().setAllowFileAccessFromFileURLs(false);
            webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webview.getSettings().setLoadWithOverviewMode(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                webview.getSettings().setPluginState(WebSettings.PluginState.ON);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webview.getSettings().setDisplayZoomControls(false);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lets an https page load http resources without blocking them.
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            webview.setWebViewClient(new BaseWebViewClient(context, urlCallback));

            return webview;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }




    /**
     * Bridges WebView navigation to the UrlCallback so that the dialog code decides where each
     * link opens.
     */
    private class BaseWebViewClient extends WebViewClient {
        private Context mContext;
        private UrlCallback mUrlCallback;

        public BaseWebViewClient(Context context, UrlCallback listener) {
            mContext = context;
            mUrlCallback = listener;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (mUrlCallback != null) {

                mUrlCallback.getUrl(url);
            }
            // Returning true and stopping the load keeps the ad page in place instead of
            // navigating the WebView away.
            view.stopLoading();
            return true;
        }
    }

    private void receivedAd(){
        if(mPopAdListener ==null){
            return;
        }
        mPopAdListener.onReceivedAd();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the framework's default dialog title; the layout's own title view is used instead.
        final View titleView = findViewById(android.R.id.title);
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // This suffix is set before the layout is inflated; initWebSetting later tries
                // "paranpopweb".
                WebView.setDataDirectorySuffix("paranpop");
            } catch (Exception exception) {

            }
        }
        try {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the root is attached only by setContentView.
            View root = inflater.inflate(R.layout.popwebad_container_layout, null, false);
            // A null root returns without any listener callback.
            if (root == null) return;
            // Content is set before the window attributes are changed and before initView and
            // initAdView look up views in the root.
            setContentView(root);
            initDialogConfig(mActivity);
            initView(root);
            initAdView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * These setters only store values; call them before show(), because onCreate reads them once.
     */
    public void setBtnBackgroundColor(int left_color, int right_color){
        mLeftBtnBackColor = left_color;
        mRightBtnBackColor = right_color;
    }

    public void setBtnText(String left_text, String right_text){
        mLeftBtnText = left_text;
        mRightBtnText = right_text;
    }

    public void setBtnTextColor(int left_color, int right_color){
        mLeftBtnTextColor = left_color;
        mRightBtnTextColor = right_color;
    }

    public void setHtml(String html){
        mHtml = html;
    }

    /**
     * This overloads Dialog.setTitle with a String parameter. A String argument picks this method,
     * which only stores the text for the layout's title view, and the framework title stays
     * hidden.
     */
    public void setTitle(String title){
        mTitle = title;
    }

}
