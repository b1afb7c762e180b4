package com.ralnoren.core.businesslogic.utils

import android.content.Context
import android.net.ConnectivityManager
import com.rensatia.RalnoRenClient

/**
 * Tells whether the system's data saver keeps this app from using data in the background, and
 * remembers whether the user has already been told about it.
 */
class DataSaverUtil(private val ralnoRenClient: RalnoRenClient) {

    private var informedOnce = false

    /**
     * True on a metered network while data saver restricts this app's background data.
     */
    fun isBackgroundDataUsageDisabled(context: Context = ralnoRenClient.ralnoRenContext.context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return connectivityManager.isActiveNetworkMetered &&
            connectivityManager.restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
    }

    fun isInformedOnce(): Boolean = informedOnce

    fun setInformedOnce(informed: Boolean) {
        informedOnce = informed
    }
}
