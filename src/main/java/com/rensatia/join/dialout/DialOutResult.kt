/*
 * Outcomes of initiateDialOut: success, a server-reported error, three local validation failures,
 * or a network failure.
 */
package com.rensatia.join.dialout

import com.squareup.moshi.JsonClass

sealed class DialOutResult {
    object Success : DialOutResult()
    /**
     * All four fields default to null.
     */
    @JsonClass(generateAdapter = true)
    data class Error(
        val errorMessage: String? = null,
        val errorCode: String? = null,
        val errorMsg: String? = null,
        val customErrorCode: String? = null
    ) : DialOutResult()
    object NotSupported : DialOutResult()
    object InvalidPhoneNumber : DialOutResult()
    object CountryCodeNotSupported : DialOutResult()
    object NetworkError : DialOutResult()
}
