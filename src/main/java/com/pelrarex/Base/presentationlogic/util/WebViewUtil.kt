/*
 * Sets up a WebView in one call: scrollbars overlay the content and fade, pinch zoom works without
 * on-screen zoom buttons, and JavaScript, DOM storage and automatic image loading are on.
 */
package com.pelrarex.Base.presentationlogic.util

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebView

class WebViewUtil {

    @SuppressLint("SetJavaScriptEnabled")
    fun pollAndQnASettings(webView: WebView) {
        with(webView) {
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            setScrollbarFadingEnabled(true)

            settings.apply {
                setSupportZoom(true)
                javaScriptEnabled = true
                displayZoomControls = false
                loadsImagesAutomatically = true
                // Overview mode zooms the page out on first load so its full width fits the view.
                loadWithOverviewMode = true
                domStorageEnabled = true
            }
        }
    }
}
