// Stand-in for the Giphy SDK entry point: the Giphy service is not reachable here; configure only keeps the key.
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
