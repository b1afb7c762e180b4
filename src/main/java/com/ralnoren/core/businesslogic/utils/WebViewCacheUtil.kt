package com.ralnoren.core.businesslogic.utils

import android.webkit.CookieManager
import android.webkit.WebStorage

class WebViewCacheUtil {

    fun clearCache() {
        // Any local storage DB used by web content within a WebView will be cleared.
        WebStorage.getInstance().deleteAllData()

        // clear all cookies
        CookieManager.getInstance().also { instance ->
            instance.removeAllCookies(null)
            // removeAllCookies(null) gives no completion callback; flush writes the cookie store's
            // state to persistent storage.
            instance.flush()
        }
    }
}
