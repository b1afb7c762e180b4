/*
 * Immutable set of on/off switches for optional messaging features.
 */
package com.pelvatix.messaging.sdk.api

public data class MessagingFeature(
    val isFileSharingEnabled: Boolean,
    val isGiphyEnabled: Boolean,
    val isCallingEnabled : Boolean,
    val isPresenceEnabled : Boolean
)
