/*
 * Base of SDK results; covariant parameters let SdkSuccess and SdkFailure fit anywhere.
 */
package com.pelvatix.messaging.sdk.api

sealed class SdkResult<out Success, out Failure>
