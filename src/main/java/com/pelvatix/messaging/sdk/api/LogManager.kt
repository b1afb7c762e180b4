/*
 * Sends logs to the SDK team; needs a Context and may throw IOException.
 */
package com.pelvatix.messaging.sdk.api

import android.content.Context
import java.io.IOException

interface LogManager {
    @Throws(IOException::class)
    suspend fun sendLogsToSdkTeam(context: Context)
}
