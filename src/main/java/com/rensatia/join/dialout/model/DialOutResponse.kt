package com.rensatia.join.dialout.model

import com.squareup.moshi.JsonClass

/**
 * Every field is optional, so both success and error bodies parse; absent keys stay null.
 */
@JsonClass(generateAdapter = true)
data class DialOutResponse(

    /** The guid of the call associated with the new endpoint created */
    val connectionGuid: String? = null,

    /** On successful dial out, this field contains the guid of the endpoint */
    val endpointGuid: String? = null,

    /** On error, this field describes the error */
    val errorMessage: String? = null,

    /** On error, this field describes the type of error */
    val errorCode: String? = null,

    /** On error, this field describes the error */
    val errorMsg: String? = null,

    /** On error, this field describes the type of error */
    val customErrorCode: String? = null
)
