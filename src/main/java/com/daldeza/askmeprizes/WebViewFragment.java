package com.daldeza.askmeprizes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class WebViewFragment extends android.support.v4.app.n {
    protected WebView webView;
    private boolean webViewReady;

    public WebView getWebView() {
        if (this.webViewReady) {
            return this.webView;
        }
        return null;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.webView != null) {
            this.webView.destroy();
        }
        this.webView = new WebView(b());
        this.webViewReady = true;
        return this.webView;
    }

    // Resumes the web view before the fragment itself.
    @Override
    public void i() {
        this.webView.onResume();
        super.i();
    }

    // Pauses the web view after the fragment itself.
    @Override
    public void j() {
        super.j();
        this.webView.onPause();
    }

    // The view is gone, so the web view is no longer handed out.
    @Override
    public void l() {
        this.webViewReady = false;
        super.l();
    }

    // Releases the web view.
    @Override
    public void m() {
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
        super.m();
    }
}
