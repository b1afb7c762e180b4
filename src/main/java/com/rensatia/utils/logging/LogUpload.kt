/*
 * States of a log upload; only a failure carries its reason.
 */
package com.rensatia.utils.logging

sealed class LogUpload {
    object Uploading : LogUpload()
    object Uploaded : LogUpload()
    data class Failed(val logUploadErrorType: LogUploadErrorType) : LogUpload()
}
