package com.pelrarex.Base.presentationlogic.web

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.visible
import java.lang.ref.WeakReference

/**
 * Web view client of a single sign-on page. When the page redirects to a URL starting with
 * [filter] (the return URL of the sign-on), the URL is handed back to the opener as the fragment
 * result [WEB_VIEW_REQUEST_KEY] under [RETURN_URL] and the web view is closed.
 */
class SSOWebViewClient(
    private val filter: String?,
    private val fragment: WeakReference<out Fragment>,
    private val loader: WeakReference<ProgressBar>
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        handleReturnUrl(request.url.toString())

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        loader.get()?.visible()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        loader.get()?.gone()
    }

    private fun handleReturnUrl(url: String): Boolean {
        val returnPrefix = filter
        if (returnPrefix.isNullOrBlank() || !url.startsWith(returnPrefix)) return false
        val fragment = fragment.get() ?: return true
        if (fragment.isAdded) {
            fragment.parentFragmentManager.setFragmentResult(WEB_VIEW_REQUEST_KEY, bundleOf(RETURN_URL to url))
            fragment.parentFragmentManager.popBackStack()
        }
        return true
    }
}
