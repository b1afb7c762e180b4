/*
 * Wraps a success value; Nothing as Failure lets it fit any SdkResult.
 */
package com.pelvatix.messaging.sdk.api

data class SdkSuccess<out Success>(val value: Success) : SdkResult<Success, Nothing>()
