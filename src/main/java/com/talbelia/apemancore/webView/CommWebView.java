package com.talbelia.apemancore.webView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Full-size web page container for help, privacy and message pages. Set the address with
 * {@link #setCurWebUrl}, then {@link #startCallback} loads it and reports start, progress, errors
 * and completion to the callback. With a WebViewClient set, links open inside the view, so back
 * steps through them.
 */
public class CommWebView extends FrameLayout {

    private final WebView webView;
    private String curWebUrl;
    private WebViewCallback callback;

    public CommWebView(Context context) {
        this(context, null);
    }

    public CommWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        // The WebView is created in code and always fills the frame.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        configure();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configure() {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on for pages that depend on scripts and localStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport plus overview mode zooms pages built for wider screens out to fit the
        // view's width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The callback is null until startCallback, so events before that are dropped.
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (callback != null) {
                    callback.onPageFinished();
                }
            }

            /**
             * Raised for failures of the page itself (not of its images or scripts) on every
             * Android version.
             */
            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (callback != null) {
                    callback.onError(errorCode, description, failingUrl);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (callback != null) {
                    callback.onProgress(newProgress);
                }
            }
        });
    }

    public void setCurWebUrl(String url) {
        this.curWebUrl = url;
    }

    /**
     * Registers the callback and loads the address given to setCurWebUrl.
     */
    public void startCallback(WebViewCallback callback) {
        this.callback = callback;
        // Without an address only the callback is registered. Setting the address afterwards does
        // not load it by itself.
        if (curWebUrl != null) {
            webView.loadUrl(curWebUrl);
        }
    }

    /**
     * Back-key handling should call goBack only while this returns true, and otherwise leave the
     * screen.
     */
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }
}
