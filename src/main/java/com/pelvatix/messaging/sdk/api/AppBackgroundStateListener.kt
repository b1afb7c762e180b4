/*
 * Reports whether the app is in the background, now and as a Flow.
 */
package com.pelvatix.messaging.sdk.api

import kotlinx.coroutines.flow.Flow

interface AppBackgroundStateListener {
    fun isAppInBackground(): Boolean
    val subscribeBackgroundChanges: Flow<Boolean>
}
