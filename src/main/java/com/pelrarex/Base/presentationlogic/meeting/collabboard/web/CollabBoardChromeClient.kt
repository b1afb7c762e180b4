package com.pelrarex.Base.presentationlogic.meeting.collabboard.web

import android.net.Uri
import android.os.Message
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import timber.log.Timber

/**
 * A [WebChromeClient] for the collab board [WebView] that logs console messages and
 * forwards file chooser requests.
 *
 * @param onChromeClientEvent listener that receives the emitted [CollabChromeClientEvent]
 */
class CollabBoardChromeClient(
    private val onChromeClientEvent: (CollabChromeClientEvent) -> Unit
) : WebChromeClient() {

    /**
     * Logs console messages of the [WebView].
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        // A null message is still logged, as the text "null".
        Timber.tag(TAG).i(consoleMessage?.message().toString())
        return super.onConsoleMessage(consoleMessage)
    }

    /**
     * This only logs the call. Creating windows is left to the default handling.
     */
    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        Timber.tag(TAG).i("onCreateWindow")
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
    }

    /**
     * Forwards a file selection request of the [WebView] as [CollabChromeClientEvent.ShowFileChooser].
     */
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        Timber.tag(TAG).i("onShowFileChooser called")
        onChromeClientEvent.invoke(
            CollabChromeClientEvent.ShowFileChooser(
                webView = webView,
                filePathCallback = filePathCallback,
                fileChooserParams = fileChooserParams
            )
        )
        // Returning true claims the request. The event listener then becomes responsible for
        // answering filePathCallback.
        return true
    }

    companion object {
        private const val TAG = "CollabBoardChromeClient"
    }
}
