/*
 * Coroutine exception handler that logs any uncaught coroutine exception with its message and
 * stack trace.
 */
package com.pelvatix.messaging.sdk

import com.pelvatix.messaging.common.log.VZMLogger

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

internal class UCaasMessagingSpecialInlinedCoroutineExceptionHandler1(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // With error logging off the exception is dropped: nothing is rethrown or recorded.
        if (VZMLogger.IS_ERROR_ENABLED) {
            VZMLogger.error("app.init.sync: error = ${exception.message}", exception)
        }
    }
}
