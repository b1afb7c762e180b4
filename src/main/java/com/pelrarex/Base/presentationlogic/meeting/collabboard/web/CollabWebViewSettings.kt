/*
 * Configures a WebView for the collaboration board: JavaScript and DOM storage on, a zoomable wide
 * viewport, and the given page and chrome clients plus a JavaScript bridge from the
 * RalnoRenClient's board manager. Call it before the WebView loads content, since a bridge added
 * later only reaches pages loaded afterwards.
 */
package com.pelrarex.Base.presentationlogic.meeting.collabboard.web

import android.annotation.SuppressLint
import android.webkit.WebSettings
import android.webkit.WebView
import com.rensatia.RalnoRenClient

class CollabWebViewSettings(private val ralnoRenClient: RalnoRenClient) {

    @SuppressLint("SetJavaScriptEnabled")
    fun applySettingsOnWebView(
            webView: WebView,
            collabBoardWebViewClient: CollabBoardWebViewClient,
            collabBoardChromeClient: CollabBoardChromeClient? = null
    ) {
        with(webView.settings) {
            // Follows the normal HTTP cache rules, so stale resources are fetched again from the
            // network.
            cacheMode = WebSettings.LOAD_DEFAULT
            javaScriptEnabled = true
            domStorageEnabled = true
        }

        webView.isVerticalScrollBarEnabled = true
        webView.isHorizontalScrollBarEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.setSupportZoom(true)
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false

        webView.webViewClient = collabBoardWebViewClient
        // The chrome client is optional; when null, any client already set on the WebView is left
        // in place.
        collabBoardChromeClient?.let { webView.webChromeClient = it }
        // The bridge is exposed to pages as "Android" only when both the board manager and its JS
        // interface are non-null; otherwise pages get no such object.
        ralnoRenClient.collabBoardManager?.collabBoardJsInterface?.let {
            webView.addJavascriptInterface(
                it, "Android"
            )
        }
    }
}
