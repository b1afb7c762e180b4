/*
 * Success outcome; its Nothing failure type fits any Result with this Success.
 */
package com.pelvatix.messaging.common

data class ResultSuccess<out Success>(val value: Success)
    : Result<Success, Nothing>()
