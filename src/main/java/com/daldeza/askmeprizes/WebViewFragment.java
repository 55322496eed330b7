package com.daldeza.askmeprizes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Fragment that owns one WebView. getWebView returns null outside the span from onCreateView to
 * onDestroyView.
 */
public class WebViewFragment extends android.support.v4.app.Fragment {
    protected WebView webView;
    private boolean webViewReady;

    public WebView getWebView() {
        if (this.webViewReady) {
            return this.webView;
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated view replaces the previous WebView, so the old one is destroyed first.
        if (this.webView != null) {
            this.webView.destroy();
        }
        this.webView = new WebView(getActivity());
        this.webViewReady = true;
        return this.webView;
    }

    // Resumes the web view before the fragment itself.
    @Override
    public void onResume() {
        // webView is created in onCreateView, so this relies on the view existing before resume.
        this.webView.onResume();
        super.onResume();
    }

    // Pauses the web view after the fragment itself.
    @Override
    public void onPause() {
        super.onPause();
        this.webView.onPause();
    }

    // The view is gone, so the web view is no longer handed out.
    @Override
    public void onDestroyView() {
        this.webViewReady = false;
        super.onDestroyView();
    }

    // Releases the web view.
    @Override
    public void onDestroy() {
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }
}
