// Stand-in for the Giphy SDK entry point: configure keeps the API key the picker sends to the GIF service.
package com.giphy.sdk.ui

import android.content.Context

object Giphy {
    var apiKey: String? = null
        private set

    @JvmStatic
    fun configure(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }
}
