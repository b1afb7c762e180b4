package com.pelrarex.Base.presentationlogic.meeting.collabboard.web

import android.webkit.WebView
import androidx.lifecycle.LiveData
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.util.livedata.BjnWebViewLiveData
import com.rensatia.RalnoRenClient
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

/**
 * The owner's list of whiteboards in a WebView of its own: loads the board list page and, once a
 * page has finished loading, runs the owner context (auth) script once. Picking a board there
 * comes back as a BoardSelect event of the collab board manager.
 */
class ViewBoardsViewModel(
    private val ralnoRenClient: RalnoRenClient,
    private val collabWebViewSettings: CollabWebViewSettings,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    private var initialized = false
    private var authCommandExecuted = false

    private val webViewLiveData = BjnWebViewLiveData(ralnoRenClient.ralnoRenContext.context)
    val collabWebView: LiveData<WebView> get() = webViewLiveData

    private val webViewClient = CollabBoardWebViewClient { clientState ->
        if (clientState is CollabWebViewClientState.PageFinished && !authCommandExecuted) {
            ralnoRenClient.collabBoardManager?.collabBoardAuthCommands?.value?.let { authCommand ->
                authCommandExecuted = true
                collabWebView.value?.evaluateJavascript(authCommand, TimePositiveListener())
            }
        }
    }

    /** Sets the WebView up and loads the board list; later calls do nothing. */
    fun initialize() {
        if (initialized) return
        val webView = webViewLiveData.value ?: return
        initialized = true
        collabWebViewSettings.applySettingsOnWebView(webView, webViewClient)
        ralnoRenClient.collabBoardManager?.viewCollabBoards()?.let { url ->
            Timber.tag(TAG).d("Loading board list $url")
            webView.loadUrl(url)
        }
    }

    override fun onCleared() {
        super.onCleared()
        webViewLiveData.value?.let { webView ->
            webView.clearCache(true)
            webView.clearHistory()
            webView.destroy()
        }
    }

    private companion object {
        const val TAG = "ViewBoardsViewModel"
    }
}
