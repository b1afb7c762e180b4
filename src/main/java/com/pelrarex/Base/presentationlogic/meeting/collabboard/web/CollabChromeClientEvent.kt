/*
 * Wraps a page's file chooser request: the WebView, the callback to answer with picked Uris, and
 * the chooser parameters, all nullable.
 */
package com.pelrarex.Base.presentationlogic.meeting.collabboard.web

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

sealed class CollabChromeClientEvent {
    data class ShowFileChooser(
        val webView: WebView?,
        val filePathCallback: ValueCallback<Array<Uri>>?,
        val fileChooserParams: WebChromeClient.FileChooserParams?
    ) : CollabChromeClientEvent()
}
