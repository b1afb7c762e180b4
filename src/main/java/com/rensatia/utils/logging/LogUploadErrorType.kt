/*
 * Reasons a log upload can fail: a network error or an unknown one.
 */
package com.rensatia.utils.logging

sealed class LogUploadErrorType {
    object UnknownError : LogUploadErrorType()
    object NetworkError : LogUploadErrorType()
}
