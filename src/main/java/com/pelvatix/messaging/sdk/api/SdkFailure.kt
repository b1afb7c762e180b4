/*
 * Wraps a failure reason; Nothing as Success lets it fit any SdkResult.
 */
package com.pelvatix.messaging.sdk.api

data class SdkFailure<out Failure>(val reason: Failure): SdkResult<Nothing, Failure>()
