/*
 * Carries a feature's disabled flag with optional string key-value data.
 */
package com.pelvatix.messaging.sdk.api

data class MessagingFeatureEvent(val feature: FeatureType, val disabled: Boolean, val data:Map<String,String>? = null)
