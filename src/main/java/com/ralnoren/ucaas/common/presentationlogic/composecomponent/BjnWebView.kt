/*
 * Hosts a caller-supplied WebView inside Compose and loads the given url into it.
 */
package com.ralnoren.ucaas.common.presentationlogic.composecomponent

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun BjnWebView(
    webView: WebView,
    url: String,
    modifier: Modifier
) {
    // update runs after factory and on later recompositions, calling loadUrl with the current url
    // each time.
    AndroidView(
        factory = {
            webView.loadUrl(url)
            webView
        },
        update = { view ->
            view.loadUrl(url)
        },
        modifier = modifier
    )
}
