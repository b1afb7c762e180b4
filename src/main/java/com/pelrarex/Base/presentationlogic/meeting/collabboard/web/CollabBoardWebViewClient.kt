/*
 * Reports the collab board page lifecycle to the lambda its owner passes in, as
 * CollabWebViewClientState values: started, finished, or a failed main-frame HTTP response. Every
 * override logs and keeps the base behavior; the page callbacks also call the lambda. URL
 * overriding is the exception: it reloads each link the page navigates to inside the same WebView.
 */
package com.pelrarex.Base.presentationlogic.meeting.collabboard.web

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import timber.log.Timber

/**
 * WebViewClient implementation which listens to the url lifecycles and reports them to [onWebViewInteraction]
 */
class CollabBoardWebViewClient(private val onWebViewInteraction: (CollabWebViewClientState) -> Unit) :
    WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        Timber.tag(TAG).d("onPageFinished called:{$url}")
        onWebViewInteraction(CollabWebViewClientState.PageFinished)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Timber.tag(TAG).d("onPageStarted called $url")
        onWebViewInteraction(CollabWebViewClientState.PageStarted)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        // Called for HTTP errors on any resource the page requests; only main-frame failures
        // report Error.
        Timber.tag(TAG).d("WEB_VIEW: onReceivedHttpError ${errorResponse?.statusCode}")
        if (request?.isForMainFrame == true) onWebViewInteraction(CollabWebViewClientState.Error)
        super.onReceivedHttpError(view, request, errorResponse)
    }

    /**
     * Returning true tells the WebView the app handled the navigation. The URL is loaded into this
     * same view instead, so links never open elsewhere.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url.toString()
        view?.loadUrl(url)
        Timber.tag(TAG).d("shouldOverrideUrlLoading called $url")
        return true
    }

    companion object {
        private const val TAG = "CollabBoardWebViewClient"
    }
}
