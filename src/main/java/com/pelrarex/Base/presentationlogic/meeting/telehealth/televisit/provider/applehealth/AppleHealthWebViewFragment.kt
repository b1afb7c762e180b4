/*
 * Shows a web page for the currently selected owner inside a WebView, with a share fragment
 * mounted beside it. onViewCreated sets up the WebView, its JavaScript bridge and client, and the
 * child share fragment before any page loads. Two triggers then call loadWebView: a change of the
 * selected owner id, and each new patient map from the activity-scoped ChiefComplaintViewModel.
 * loadWebView matches the map against the owner id held in TeleVisitProviderViewModel and either
 * loads the resolved URL or hides the view group.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.applehealth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.collection.ArrayMap
import androidx.fragment.app.commit
import com.rensatia.inmeeting.telehealth.des.model.DesResource
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.visible
import com.ralnoren.core.businesslogic.utils.AssetManager
import com.ralnoren.core.businesslogic.utils.WebViewCacheUtil
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.AppleHealthBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.chiefcomplaint.ChiefComplaintViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.TeleVisitProviderViewModel
import com.pelrarex.Base.presentationlogic.web.AppleHealthWebViewClient
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber
import java.lang.ref.WeakReference

class AppleHealthWebViewFragment : BaseFragment<AppleHealthBinding>() {
    private val webViewCacheUtil by inject<WebViewCacheUtil>()
    private val assetManager by inject<AssetManager>()
    private val teleVisitModeratorViewModel by activityViewModel<TeleVisitProviderViewModel>()
    private val chiefComplaintViewModel by activityViewModel<ChiefComplaintViewModel>()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setViewBindingInternal(AppleHealthBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, before any URL is loaded.
        webViewCacheUtil.clearCache()
        val jsInterface = WebAppInterface()
        // Pages reach the bridge as the global JavaScript object appInterface. It is registered
        // here, before the first loadUrl.
        viewBinding.appleWebView.addJavascriptInterface(jsInterface, "appInterface")

        // The client receives the web view only through a WeakReference.
        viewBinding.appleWebView.webViewClient =
            AppleHealthWebViewClient(WeakReference(viewBinding.appleWebView))

        val webSettings: WebSettings = viewBinding.appleWebView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true

        childFragmentManager.commit {
            // Reuse an existing share fragment if one is already attached
            replace(
                R.id.appleShareContainer,
                childFragmentManager.findFragmentByTag("APPLE_SHARE_FRAGMENT")
                    ?: AppleHealthShareFragment(),
                "APPLE_SHARE_FRAGMENT"
            )
        }

        // An owner change reloads from the last patient map already held. If the list or its value
        // is null, nothing happens.
        teleVisitModeratorViewModel.selectedOwnerId.observe(viewLifecycleOwner) {
            chiefComplaintViewModel.listOfPatientsWithAppleHealth?.value?.let { patients ->
                loadWebView(patients, false)
            }
        }

        // Every patient map emission reloads the page. An error is logged, and by Rx rules it ends
        // this subscription, so later updates come only through the owner observer above. The
        // subscription is disposed with the fragment's disposable.
        chiefComplaintViewModel.listOfPatientsWithAppleHealth?.rxObservable?.compose(
            bjnScheduler.applyUIScheduler()
        )?.subscribe({ patients -> loadWebView(patients, false) }, { error ->
            Timber.tag("AppleHealthWebViewFragment").e(error)
        })?.addTo(disposable)

        // Listen for the share result
        childFragmentManager.setFragmentResultListener(APPLE_HEALTH_SHARE_RESULT, this) { _, bundle ->
            val summaryJson = bundle.getString(SHOW_SUMMARY_VIEW)

        }


    }

    inner class WebAppInterface {
        /**
         * Android calls this on a WebView background thread, not the main thread.
         */
        @JavascriptInterface
        fun postMessage(jsonString: String?) {
            Timber.tag("AppleHealthWebViewFragment").i("PostMessage:$jsonString")

            activity?.runOnUiThread {
            }
        }
    }

    /**
     * Confirms every alert at once and returns true, so no dialog appears and the page script
     * continues. It is installed only when a URL is loaded.
     */
    class YourWebChromeClient : WebChromeClient() {
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {

            Timber.tag("AppleHealthWebViewFragment").i("CallBack From Web view-$result");
            result.confirm()
            return true
        }
    }

    companion object {
        /**
         * Keys for the result Bundle that the child share fragment sends back.
         */
        const val APPLE_HEALTH_SHARE_RESULT = "APPLE_HEALTH_SHARE_RESULT"
        const val SHOW_SUMMARY_VIEW = "SHOW_SUMMARY_VIEW"
    }


    /**
     * Example: with entries {a: owner 1, url null; b: owner 1, url "u"} and selected owner 1, the
     * URL is "u". With owner 2 nothing matches, so the group is hidden. If the selected id is
     * null, only entries whose ownerId is null match. Both callers pass false for proposedFlow.
     */
    fun loadWebView(patients: ArrayMap<String, DesResource>, proposedFlow: Boolean) {
        Timber.tag("AppleHealthWebViewFragment").i("loadWebView")
        viewBinding.apply{
            val ownerId = teleVisitModeratorViewModel.selectedOwnerId.value

            val filteredMap= patients.filter {
                it.value.ownerId == ownerId
            }
            // Takes the first non-null resourceUrl in the filtered map's iteration order. Any
            // other URLs for the same owner are ignored.
            val url = filteredMap.values.let { resourceUrl->
                resourceUrl.firstNotNullOfOrNull{
                    it.resourceUrl
                }
            }

            // A blank URL hides the group, the same as a missing one.
            if (!url.isNullOrBlank()) {
                appleHealthGroup.visible()

                val newUrl = assetManager.getAppleHealthWebViewURI(url, proposedFlow)
                appleWebView.loadUrl(newUrl)
                appleWebView.settings.defaultTextEncodingName = "utf-8"
                // A new chrome client is attached on each successful load.
                appleWebView.webChromeClient = YourWebChromeClient()
            } else {
                appleHealthGroup.gone()
            }

        }
    }
}
