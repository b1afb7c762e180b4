/*
 * Wraps a core Logger so code can log at four severities on either an app channel or an SDK
 * channel. Each call tags the message with a file:method:line location taken from the current
 * thread's stack trace.
 */
package com.pelvatix.calling.sdk

import com.pelvatix.calling.sdk.core.Logger

class SdkLogger(logger: Logger) {
    val empty_param = ""
    private var logger: Logger

    // Describes the stack frame `depth` levels up as "file:method:line".
    private fun callerLocation(depth: Int): String {
        // If the index is past the end of the trace, the resulting runtime exception is caught and
        // its text is logged as the location instead.
        return try {
            val thisThread = Thread.currentThread()
            val stackTrace = thisThread.stackTrace
            (stackTrace[depth].getFileName() + ":" + stackTrace[depth].getMethodName() + ":"
                    + stackTrace[depth].getLineNumber())
        } catch (e: RuntimeException) {
            e.printStackTrace()
            e.toString()
        }
    }

    // Severity levels: 0 debug, 1 info, 2 warn, 3 error
    fun errorApp(text: String) {
        logger.writeAppLog(3, empty_param, callerLocation(STACK_LEVEL), text)
    }

    fun warnApp(text: String) {
        logger.writeAppLog(2, empty_param, callerLocation(STACK_LEVEL), text)
    }

    fun infoApp(text: String) {
        logger.writeAppLog(1, empty_param, callerLocation(STACK_LEVEL), text)
    }

    fun debugApp(text: String) {
        logger.writeAppLog(0, empty_param, callerLocation(STACK_LEVEL), text)
    }

    fun errorSdk(text: String) {
        logger.writeSdkLog(3, empty_param, callerLocation(STACK_LEVEL), text)
    }

    fun warnSdk(text: String) {
        logger.writeSdkLog(2, empty_param, callerLocation(STACK_LEVEL), text)
    }

    fun infoSdk(text: String) {
        logger.writeSdkLog(1, empty_param, callerLocation(STACK_LEVEL), text)
    }

    fun debugSdk(text: String) {
        logger.writeSdkLog(0, empty_param, callerLocation(STACK_LEVEL), text)
    }

    companion object {
        /**
         * Index into the thread's stack trace used by all eight log methods; since each calls
         * callerLocation directly, it selects the frame at the same distance above every one of
         * them.
         */
        val STACK_LEVEL = 4
    }

    init {
        this.logger = logger
    }
}
