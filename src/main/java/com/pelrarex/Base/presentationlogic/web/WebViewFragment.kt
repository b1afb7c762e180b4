/*
 * Hosts a WebView whose behaviour is driven by a nested bundle stored under WEB_VIEW_BUNDLE. When
 * the network is up, onViewCreated reads the options, applies the background colour, optional
 * cache clearing, loader and settings, then loads the URL and picks a web view client. A missing
 * URL instead shows a non-cancelable dialog, whose result finishes the activity. Without a network
 * it only shows the error dialog.
 */
package com.pelrarex.Base.presentationlogic.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.rensatia.ui.util.extensions.visible
import com.rensatia.utils.network.NetworkUtilities
import com.ralnoren.core.businesslogic.utils.WebViewCacheUtil
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.WebviewBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.util.extensions.forcePortraitMode
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.lang.ref.WeakReference

class WebViewFragment : BaseFragment<WebviewBinding>() {

    private val networkUtilities: NetworkUtilities by inject()
    private val webViewCacheUtil: WebViewCacheUtil by inject()

    /**
     * Read from the bundle in onViewCreated, then handed to SSOWebViewClient.
     */
    var filter: String? = null

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {

        setViewBindingInternal(WebviewBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (networkUtilities.isNetworkAvailable) {
            val bundle = this.arguments?.getBundle(WEB_VIEW_BUNDLE)
            val loadUrl = bundle?.getString("loadUrl")
            // This is a colour resource id, so 0 (missing key or no bundle) means the default
            // background is kept.
            val backgroundColor = bundle?.getInt("CUSTOM_BACKGROUND_COLOR", 0) ?: 0
            filter = bundle?.getString("filter")
            // A missing key defaults to true, but a missing bundle gives false, so the loader only
            // shows when a bundle exists.
            val isProgressRequired = bundle?.getBoolean("isProgressRequired", true) ?: false
            val clientType = bundle?.getString("WEB_VIEW_CLIENT_TYPE")
            val clearCache = bundle?.getBoolean("clearCache", false) ?: false
            val isZoomEnabled = bundle?.getBoolean("IS_ZOOM_ENABLED", false) ?: false

            if (backgroundColor > 0 && activity != null) {
                activity?.let { activity ->
                    viewBinding.appWebView.setBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            backgroundColor
                        )
                    )
                }
            }

            // clear the cache before loading the URL
            if (clearCache) {
                // Runs before loadUrl below, so the page is not served from stale cache.
                webViewCacheUtil.clearCache()
            }

            if (isProgressRequired) {
                viewBinding.webViewLoader.visible()
            }
            viewBinding.appWebView.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                builtInZoomControls = isZoomEnabled
                displayZoomControls = false
                loadWithOverviewMode = true
                useWideViewPort = true
            }
            // Blank or null URLs log an error and raise the dialog, and nothing is loaded.
            if (!loadUrl.isNullOrBlank()) {
                viewBinding.appWebView.loadUrl(loadUrl)
            } else {
                Timber.tag(WebViewFragment::class.java.simpleName).e("URL is null or blank")
                val message = getString(R.string.something_went_wrong)
                val positiveButton: String? = context?.resources?.getString(android.R.string.ok)

                val dialog: BaseDialogFragment = BaseDialogFragment.builder(
                    message = message,
                    positiveButtonMessage = positiveButton,
                    type = "NO_URL_FOUND",
                    isCancelable = false
                )
                activity?.supportFragmentManager?.let {
                    dialog.show(
                        it,
                        "NO_URL_FOUND"
                    )
                }
            }
            // The client is set after loadUrl has been called; any client type other than the
            // tele-health string falls back to SSOWebViewClient.
            viewBinding.appWebView.webViewClient = if (clientType == "TELE_HEALTH_WEB_VIEW_CLIENT") {
                TeleHealthWebViewClient(
                    WeakReference(viewBinding.appWebView),
                    WeakReference(viewBinding.webViewLoader)
                )
            } else {
                // Only the SSO path forces portrait orientation.
                activity?.forcePortraitMode()
                // Weak references keep the client from holding the fragment and loader strongly.
                SSOWebViewClient(
                    filter = filter,
                    WeakReference(this),
                    WeakReference(viewBinding.webViewLoader)
                )
            }
            // The key matches the dialog's type and tag, so closing the no-URL dialog finishes the
            // activity; it is registered even when a URL loaded.
            activity?.supportFragmentManager?.setFragmentResultListener(
                "NO_URL_FOUND",
                this
            ) { _, _ -> activity?.finish() }
        } else {
            showNetworkErrorDialog.invoke()
        }
    }

    companion object {
        // Creates the fragment with the given bundle wrapped in its arguments
        fun newInstance(bundle: Bundle): WebViewFragment {
            return WebViewFragment().apply {
                // The caller's bundle is nested rather than used as the arguments directly,
                // matching the getBundle lookup in onViewCreated.
                arguments = bundleOf(WEB_VIEW_BUNDLE to bundle)
            }
        }
    }
}
