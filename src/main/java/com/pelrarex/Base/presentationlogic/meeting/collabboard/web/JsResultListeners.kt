package com.pelrarex.Base.presentationlogic.meeting.collabboard.web

import android.webkit.ValueCallback
import timber.log.Timber

/** Result of the board's auth (context) script: only logged, with the time it came back. */
class TimePositiveListener : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        Timber.tag("CollabBoardWebView").i("Auth command result at ${System.currentTimeMillis()}: $value")
    }
}

/** Result of a board command script: only logged. */
class JsCommandResultListener : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        Timber.tag("CollabBoardWebView").d("Js command result: $value")
    }
}
