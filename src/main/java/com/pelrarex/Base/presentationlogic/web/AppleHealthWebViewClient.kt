package com.pelrarex.Base.presentationlogic.web

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.lang.ref.WeakReference

/**
 * Keeps every page of the shared health summary inside its web view.
 */
class AppleHealthWebViewClient(private val webView: WeakReference<WebView>) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        webView.get()?.loadUrl(request.url.toString())
        return true
    }
}
