package com.pelvatix.messaging.common.log

/**
 * Logs an uncaught exception as FATAL through VZMLogger, then hands it to the handler that was in
 * place before (if any).
 */
internal class SdkUnCaughtException(
    private val previous: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            VZMLogger.fatal("uncaught exception in ${thread.name}", throwable)
        } finally {
            previous?.uncaughtException(thread, throwable)
        }
    }
}
