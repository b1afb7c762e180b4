/*
 * Pairs a URI string with an optional Intent as one notification payload.
 */
package com.ralnoren.ucaas.common.presentationlogic.notification

import android.content.Intent

data class Notify(
        val uriString: String,
        val intent: Intent?,
)
