/*
 * Wraps the SDK's Logger so that app code writes logs through one object. Construction applies an
 * initial log mode. Each write method passes a fixed level number together with the text.
 */
package com.ralnoren.ucaas.calling_core

import com.pelvatix.calling.sdk.CallingSdk
import com.pelvatix.calling.sdk.core.Logger

/********************************************************************************************************
CallingSDKLogger - class to write logs over CallingSdk.

logger: Logger
*********************************************************************************************************/
class CallingSDKLogger(callingSdk: CallingSdk) {
    /**
     * Internal, so code in the same module can reach the SDK logger directly and bypass these
     * wrappers.
     */
    internal val logger: Logger = callingSdk.logger

    init {
        // initial log mode flags
        logger.setLogMode(23)
    }

    /**
     * This replaces the mode applied in init, which is the only place a default is set.
     */
    fun setLogMode(mode: Int) {
        logger.setLogMode(mode)
    }

    fun writeAppLog(text: String) {
        logger.writeAppLog(0, text)
    }

    /**
     * Error text goes through the same app-log call as writeAppLog, differing only in the level
     * argument, 3 instead of 0.
     */
    fun writeErrorLog(text: String){
        logger.writeAppLog(3, text)
    }
    
    fun writeSdkLog(text: String) {
        logger.writeSdkLog(0, text)
    }

}
