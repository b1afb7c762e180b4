package com.pelrarex.Base.presentationlogic.web

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.visible
import java.lang.ref.WeakReference

/**
 * Keeps every page of a tele-health visit inside the web view and shows the loader while a page
 * loads.
 */
class TeleHealthWebViewClient(
    private val webView: WeakReference<WebView>,
    private val loader: WeakReference<ProgressBar>
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        webView.get()?.loadUrl(request.url.toString())
        return true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        loader.get()?.visible()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        loader.get()?.gone()
    }
}
