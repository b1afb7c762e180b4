package com.pelrarex.Base.presentationlogic.meeting.polls

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelrarex.Base.businesslogic.meeting.polls.PollNotificationManager
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.utils.AssetManager
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.meetingPolls.MeetingPollsJsInterface
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

/** Whether the poll indicator in the top bar is shown. */
data class PollingIndicatorUiState(val isVisible: Boolean)

/**
 * Activity-scoped state of the meeting polls drawer: the polls web view (kept across the
 * fragment's recreation) and the indicator shown while polls are active.
 */
class MeetingPollsViewModel(
    private val ralnoRenClient: RalnoRenClient,
    private val assetManager: AssetManager,
    private val pollNotificationManager: PollNotificationManager,
    compositeDisposable: CompositeDisposable,
    private val dataStore: DataStore
) : BaseViewModel(compositeDisposable) {

    private val pollingIndicatorUiState = MutableLiveData(PollingIndicatorUiState(false))
    val pollingIndicatorUiStateLiveData: LiveData<PollingIndicatorUiState> = pollingIndicatorUiState

    private val jsInterface = MeetingPollsJsInterface()
    private val webView = MutableLiveData<WebView>()
    private var loaded = false
    var isPollReopenedAfterConfigChanges = false
        private set

    /**
     * The web view outlives the fragment's view; it is taken out of its previous parent here so a
     * new view can add it.
     */
    val pollsWebView: LiveData<WebView>
        get() {
            val view = webView.value ?: createWebView().also { webView.value = it }
            (view.parent as? ViewGroup)?.removeView(view)
            return webView
        }

    init {
        ralnoRenClient.meetingPollsManager?.activePolls?.subscribe(
            { pollingIndicatorUiState.postValue(PollingIndicatorUiState(it.isNotEmpty())) },
            {}
        )?.addTo(compositeDisposable)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView() = WebView(ralnoRenClient.ralnoRenContext.context).apply {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = WebViewClient()
        addJavascriptInterface(jsInterface, "Android")
    }

    /**
     * Loads the polls page once; a click on a poll notification also refreshes the active polls.
     */
    fun initialize(isNotificationClick: Boolean) {
        isPollReopenedAfterConfigChanges = true
        if (isNotificationClick) ralnoRenClient.meetingPollsManager?.fetchActivePolls()
        if (!loaded) {
            webView.value?.loadUrl(assetManager.getPollingWebviewURI(ralnoRenClient.ralnoRenContext.environment, true))
            loaded = true
        }
    }

    fun shouldPollBeReopenedAfterConfigChanges(reopen: Boolean) {
        isPollReopenedAfterConfigChanges = reopen
    }

    override fun onCleared() {
        webView.value?.destroy()
        super.onCleared()
    }
}
