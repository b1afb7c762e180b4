/*
 * Sealed outcome type; ResultSuccess and ResultFailure carry its value or reason.
 */
package com.pelvatix.messaging.common

sealed class Result<out Success, out Failure>
