/*
 * Named integer error codes; 400, 401, 403 and 409 match the HTTP status codes of the same names.
 */
package com.pelvatix.messaging.core.common

object ErrorStatus {
    const val BADREQUEST = 400
    const val UNAUTHORIZED = 401
    const val CONFLICT = 409
    const val ACCESSDENIED = 403
    const val SDKFAILURE = 1500
    const val DOWNLOAD_ERROR = 1500
    const val BADREQUEST_INTERVAL = 499
}
