/*
 * Boolean checks for whether Giphy, calling and presence are enabled.
 */
package com.pelvatix.messaging.sdk.api

interface AppFeature {
    fun isGiphyEnabled(): Boolean
    fun isCallingEnabled(): Boolean
    fun isPresenceEnabled(): Boolean
}
