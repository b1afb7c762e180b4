/*
 * Creates one web view from the app context and hands that same view to observers whenever the
 * LiveData becomes active. When the last observer leaves, the view is pulled out of its layout so
 * another screen can host it.
 */
package com.pelrarex.Base.presentationlogic.util.livedata

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import com.microsoft.intune.mam.client.widget.MAMWebView

@StabilityInferred(parameters = 0)
class BjnWebViewLiveData(appContext: Context) : LiveData<WebView>() {
    val webView: MAMWebView = MAMWebView(appContext)

    public override fun onActive() {
        // Set again on each activation, so an observer that returns gets the same instance.
        value = webView
    }

    // Detaches the shared web view from its current parent so it can be attached elsewhere.
    public override fun onInactive() {
        val parent = webView.parent
        val viewGroup = if (parent is ViewGroup) parent else null
        if (viewGroup != null) {
            viewGroup.removeView(webView)
        }
    }
}
