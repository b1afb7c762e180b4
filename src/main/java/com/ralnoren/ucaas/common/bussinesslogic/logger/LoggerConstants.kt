package com.ralnoren.ucaas.common.bussinesslogic.logger

/**
 * [LoggerConstants] provides constants used by logger to adopt various file structures for different SDKs.
 */
object LoggerConstants {
    const val CALLING_SDK_FILES_HOME: String = "CallingSdkFiles"
    const val CALLING_SDK_LOGS_PATH: String = "log"
    const val CALLING_SDK_CALL_RECORDING_PATH: String = "callrecording"
    const val CALLING_SDK_VOICEMAIL_PATH: String = "voicemail"

    const val MESSAGING_SDK_FILES_HOME: String = "MessagingSdkFiles"
    /**
     * Capital "L" differs from the calling SDK's "log", so on case-sensitive file systems these
     * are different folders.
     */
    const val MESSAGING_SDK_LOGS_PATH: String = "Log"
}
