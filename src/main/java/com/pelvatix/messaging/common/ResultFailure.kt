/*
 * Failure outcome; its Nothing success type fits any Result with this Failure.
 */
package com.pelvatix.messaging.common

data class ResultFailure<out Failure>(
        val reason: Failure)
    : Result<Nothing, Failure>()
