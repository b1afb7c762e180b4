/*
 * Shared keys for the web view's arguments and fragment results.
 */
@file:JvmName("WebViewFragmentKt")

package com.pelrarex.Base.presentationlogic.web

const val WEB_VIEW_BUNDLE = "WEB_VIEW_BUNDLE"
const val RETURN_URL = "returnUrl"
const val WEB_VIEW_REQUEST_KEY = "webViewRequestKey"
