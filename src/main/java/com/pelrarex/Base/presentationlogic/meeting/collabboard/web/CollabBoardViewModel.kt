/*
 * Hosts the collab board WebView for the view layer. It configures the WebView once, loads each
 * board URL and runs each JavaScript command that the collabBoardManager emits, and turns page
 * lifecycle callbacks into one-shot UI events. A page's file chooser request goes out through
 * showFileChooser, while the page's callback waits in fileChooserCallback. The view answers either
 * by calling onImageSelected or by pushing image bytes into fileSelected; those bytes are saved to
 * a cache file on an IO thread and handed back on the main thread. onCleared destroys the WebView.
 */
package com.pelrarex.Base.presentationlogic.meeting.collabboard.web

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged

import com.rensatia.RalnoRenClient
import com.rensatia.ui.util.LiveEvent
import com.rensatia.ui.util.extensions.postEvent
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.util.livedata.BjnWebViewLiveData

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File
import java.io.IOException
import java.io.InputStream

import timber.log.Timber

/**
 * ViewModel which listens for CollabBoard URLs and subscribes to them and returns
 * the events in the form of [CollabBoardUIEvents] to the view layer. It also handles the
 * actions needed to be done like displaying the FileChooser
 */
class CollabBoardViewModel(
    private val ralnoRenClient: RalnoRenClient,
    private val collabWebViewSettings: CollabWebViewSettings,
    private val compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    /**
     * Set on the first initialize call so that settings and subscriptions are applied only once;
     * it is never reset.
     */
    private var initialized = false

    // Flag to know whether Auth command has been already executed or not to
    // avoid running it twice
    private var authCommandExecuted = false

    /**
     * Built from the client's context, it supplies the WebView that gets the settings, URLs and
     * scripts, and that onCleared destroys.
     */
    private val webViewLiveData: BjnWebViewLiveData =
        BjnWebViewLiveData(ralnoRenClient.ralnoRenContext.context)

    val collabWebView: LiveData<WebView> get() = webViewLiveData

    /**
     * The callback the page is waiting on. chromeClient stores it and onImageSelected answers and
     * clears it. A new request overwrites one that has not been answered.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Posts the page's chooser parameters each time it asks to pick a file; the view answers
     * through onImageSelected or [fileSelected].
     */
    private val fileChooserInternal = MutableLiveData<LiveEvent<WebChromeClient.FileChooserParams>>()

    val showFileChooser: LiveData<LiveEvent<WebChromeClient.FileChooserParams>> get() = fileChooserInternal

    /** Picked image content: stored in the app's cache and handed to the page like a picked file. */
    val fileSelected: PublishSubject<InputStream> = PublishSubject.create()

    private val uiEventsInternal = MutableLiveData<LiveEvent<CollabBoardUIEvents>>()

    val collabBoardUIEvent: LiveData<LiveEvent<CollabBoardUIEvents>> =
        uiEventsInternal.distinctUntilChanged()

    /**
     * Maps each page state to a UI event. The auth script runs at most once, and the flag is set
     * only when collabBoardAuthCommands has a value. If that value is still null at the first
     * PageFinished, the next PageFinished tries again.
     */
    private val webViewClient = CollabBoardWebViewClient { clientState ->
        when (clientState) {
            is CollabWebViewClientState.PageFinished -> {
                uiEventsInternal postEvent CollabBoardUIEvents.PageFinished

                if (!authCommandExecuted) {
                    val collabBoardManager = ralnoRenClient.collabBoardManager
                    collabBoardManager?.collabBoardAuthCommands?.value?.let { authCommand ->
                        Timber.tag(TAG).i("Webview Auth command executed after PageFinished Finished")
                        authCommandExecuted = true
                        collabWebView.value?.evaluateJavascript(authCommand, TimePositiveListener())
                    }
                }
            }
            is CollabWebViewClientState.PageStarted -> {
                uiEventsInternal postEvent CollabBoardUIEvents.PageStarted
            }
            is CollabWebViewClientState.Error -> {
                uiEventsInternal postEvent CollabBoardUIEvents.PageError
            }
        }
    }

    /**
     * The params are posted only when they are non-null, but the callback is stored either way, so
     * a request without params still waits for onImageSelected.
     */
    private val chromeClient = CollabBoardChromeClient { clientEvent ->
        when (clientEvent) {
            is CollabChromeClientEvent.ShowFileChooser -> {
                clientEvent.fileChooserParams?.let { fileChooserInternal postEvent it }
                fileChooserCallback = clientEvent.filePathCallback
            }
        }
    }

    init {
        // Copying runs on an IO scheduler to keep file work off the main thread. The result is
        // posted back to the main looper, where the WebView and its callbacks run. A failed write
        // yields a null Uri, which onImageSelected turns into an empty selection.
        compositeDisposable += fileSelected.observeOn(Schedulers.io()).subscribe({ stream ->
            val imageUri = try {
                // createTempFile gives each pick a unique name in the cache dir, so repeated picks
                // don't overwrite one another.
                val file = File.createTempFile("collab_board_image", ".jpg", ralnoRenClient.ralnoRenContext.context.cacheDir)
                // use closes both streams, even when copying throws.
                stream.use { input -> file.outputStream().use { input.copyTo(it) } }
                Uri.fromFile(file)
            } catch (e: IOException) {
                Timber.tag(TAG).e(e, "Could not store the picked image")
                null
            }
            Handler(Looper.getMainLooper()).post { onImageSelected(imageUri) }
        }, { Timber.tag(TAG).e(it, "Could not store the picked image") })
    }

    /**
     * Initialize the webView settings and also collect the urls and js command and feed to the webView.
     */
    fun initialize() {
        // Later calls return without doing anything.
        if (!initialized) {
            Timber.tag(TAG).i("Initialized called")
            initialized = true
            // If the LiveData has no WebView at this point, the settings are skipped and are not
            // applied by a later call, since initialized is already true.
            webViewLiveData.value?.let { webView ->
                collabWebViewSettings.applySettingsOnWebView(
                    webView,
                    webViewClient,
                    chromeClient
                )
            }

            // Without a collabBoardManager, no URLs or scripts are collected. Both subscriptions
            // go into compositeDisposable, null emissions are ignored and errors are only logged.
            ralnoRenClient.collabBoardManager?.let { collabBoardManager ->
                // Collecting Urls and passing them on the WebView
                compositeDisposable += collabBoardManager.collabBoardUrl.subscribe(
                    ralnoRenClient.bjnScheduler.applyUIScheduler(), { url ->
                        url?.let { collabBoardUrl ->
                            Timber.tag(TAG).d("Collab board url emitted:$collabBoardUrl")
                            collabWebView.value?.loadUrl(collabBoardUrl)
                        }
                    }, {
                        Timber.tag(TAG).e("Error occurred collabBoardManager.collabBoardUrl subscription ${it.stackTraceToString()}")
                    })


                // Collecting Js commands and executing from the WebView
                compositeDisposable += collabBoardManager.collabBoardJsCommands.subscribe(
                    ralnoRenClient.bjnScheduler.applyUIScheduler(), { jsCommand ->
                        jsCommand?.let { javaScriptCommand ->
                            collabWebView.value?.evaluateJavascript(
                                javaScriptCommand,
                                JsCommandResultListener()
                            )
                        }
                    }, {
                        Timber.tag(TAG).e("Error occurred collabBoardManager.collabBoardJsCommands subscription ${it.stackTraceToString()}")
                    })
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the cache, including disk files because true is passed, then form data, history
        // and SSL choices, and then destroys the WebView. All of this is skipped when the LiveData
        // holds no WebView.
        webViewLiveData.value?.let { webView ->
            Timber.tag(TAG).i("clearing webView Data")
            webView.clearCache(true)
            webView.clearFormData()
            webView.clearHistory()
            webView.clearSslPreferences()
            webView.destroy()
        }
        Timber.tag(TAG).i("onCleared called")

    }

    // Passes the selected image to the pending file chooser callback
    fun onImageSelected(imageUri: Uri?) {
        // A null Uri answers with an empty array rather than a one-element array. The callback is
        // then dropped, so a second call does nothing.
        fileChooserCallback?.onReceiveValue(
            imageUri?.let { arrayOf(it) } ?: arrayOf()
        )
        fileChooserCallback = null
    }

    companion object {
        private const val TAG = "CollabBoardViewModel"
    }

}
