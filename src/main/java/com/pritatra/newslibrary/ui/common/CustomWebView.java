/*
 * Wraps a WebView in an inflated frame that holds a progress bar, an error text and a fullscreen
 * container, keeping their visibility in step with loading. init builds the tree: an outer frame
 * from getLayout holds the inflated layout, whose content container holds the WebView itself.
 * PageClient toggles bar, content and error on load events, and ChromeClient feeds progress and
 * titles, swaps in fullscreen views and records one in mCustomView, which onKeyDown reads.
 */
package com.pritatra.newslibrary.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pritatra.newslibrary.DrawableResources;
import com.pritatra.newslibrary.IdRes;
import com.pritatra.newslibrary.LayoutIds;

/**
 * Custom webview with support for full screen mode and progress bar.
 */
public class CustomWebView extends WebView {

    private static final FrameLayout.LayoutParams MATCH_PARENT_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    private static final String TAG = CustomWebView.class.getSimpleName();
    private FrameLayout mContentContainer;
    private FrameLayout mRootLayout;
    private ProgressBar mProgressBar;
    private TextView mErrorView;
    private ChromeClient mChromeClient;
    private Context mContext;
    /**
     * Non-null exactly while a fullscreen view from onShowCustomView is displayed;
     * onHideCustomView clears it and onKeyDown checks it.
     */
    private View mCustomView;
    private FrameLayout mFullscreenContainer;
    /**
     * Same object as mContext, cast once in init; used to build dialogs and reach the support
     * action bar.
     */
    private AppCompatActivity mActivity;

    public CustomWebView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Suppresses the lint warning raised by enabling JavaScript further down.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        mContext = context;
        // The context must be an AppCompatActivity, otherwise this cast throws ClassCastException
        // before any view is built.
        mActivity = (AppCompatActivity) mContext;

        // The field is an outer wrapper; the local of the same name just below holds the inflated
        // layout and shadows it until init returns.
        mRootLayout = new FrameLayout(context);
        LayoutInflater mInflater = LayoutInflater.from(mActivity);

        // Inflate an always-present root layout
        FrameLayout mRootLayout = (FrameLayout) mInflater.inflate(LayoutIds.htm5_web_view, null);

        mProgressBar = (ProgressBar) mRootLayout.findViewById(IdRes.webview_progress_bar);
        mContentContainer = (FrameLayout) mRootLayout.findViewById(IdRes.main_content);
        mErrorView = (TextView) mRootLayout.findViewById(IdRes.main_content_error);
        mFullscreenContainer = (FrameLayout) mRootLayout.findViewById(IdRes.fullscreen_custom_content);

        // this.mRootLayout is the field, so the inflated layout becomes the only child of the
        // outer wrapper.
        this.mRootLayout.addView(mRootLayout, MATCH_PARENT_PARAMS);

        mChromeClient = new ChromeClient();
        this.setWebChromeClient(mChromeClient);
        this.setWebViewClient(new PageClient());

        WebSettings settings = getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // The WebView now has a parent, so the frame from getLayout is what gets attached; adding
        // the WebView elsewhere would throw IllegalStateException.
        mContentContainer.addView(this);
    }

    public FrameLayout getLayout() {
        return mRootLayout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history only while no fullscreen view is shown and there is a
        // page to return to; returning true consumes the key, otherwise default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCustomView == null && canGoBack()) {
                goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private class PageClient extends WebViewClient {

        /**
         * Returning false lets this WebView load each link itself instead of passing it to another
         * app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page starts with the content and the bar shown, whatever an earlier page left.
            mContentContainer.setVisibility(View.VISIBLE);
            mErrorView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hidden after a page finishes, until the next page starts.
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The content container holds the WebView, so the page is hidden and only the error
            // text shows until the next onPageStarted resets both.
            mContentContainer.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    private class ChromeClient extends WebChromeClient {

        private Bitmap mDefaultPoster;
        private View mLoadingView;
        private CustomViewCallback mCustomViewCallback;

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Decoded on first request and cached for later video elements.
            if (mDefaultPoster == null) {
                mDefaultPoster = BitmapFactory.decodeResource(CustomWebView.this.getResources(), DrawableResources.ic_html_video_play);
            }
            return mDefaultPoster;
        }

        @Override
        public View getVideoLoadingProgressView() {
            if (mLoadingView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                mLoadingView = inflater.inflate(LayoutIds.video_loading_progress, null);
            }
            return mLoadingView;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Each answer is passed with retain set to false, so the choice is not remembered and
            // the page may prompt again.
            new AlertDialog.Builder(mActivity)
                    .setMessage(origin + " wants to use your device location.")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Dismissing the dialog without a button counts as a denial, so the
                            // page still gets an answer.
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }

        @Override
        public void onHideCustomView() {
            if (mCustomView == null)
                return;
            mCustomView.setVisibility(View.GONE);
            mFullscreenContainer.removeView(mCustomView);
            // Clearing it lets Back walk history again and lets the next onShowCustomView be
            // accepted.
            mCustomView = null;
            mFullscreenContainer.setVisibility(View.GONE);
            mCustomViewCallback.onCustomViewHidden();

            CustomWebView.this.setVisibility(View.VISIBLE);
            if (mActivity != null && mActivity.getSupportActionBar() != null) {
                mActivity.getSupportActionBar().show();
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100 and is set on the bar as is; PageClient hides the bar
            // once the page finishes.
            mProgressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mActivity != null && mActivity.getSupportActionBar() != null) {
                mActivity.getSupportActionBar().setTitle(title);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            Log.i(TAG, "here in on ShowCustomView");
            // The WebView and action bar are hidden before the duplicate check, so they stay
            // hidden even when the new view is refused below.
            CustomWebView.this.setVisibility(View.GONE);

            if (mActivity != null && mActivity.getSupportActionBar() != null) {
                mActivity.getSupportActionBar().hide();
            }

            // Only one fullscreen view at a time: a second request is refused by reporting it
            // hidden at once, and the first view stays.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mFullscreenContainer.addView(view);
            mCustomView = view;
            // Kept so onHideCustomView can tell the WebView the view has gone.
            mCustomViewCallback = callback;
            mFullscreenContainer.setVisibility(View.VISIBLE);
        }
    }

}
