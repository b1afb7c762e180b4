package com.rensatia.join.dialout.model

import com.squareup.moshi.JsonClass

/**
 * Moshi reads and writes this through DialOutRequestJsonAdapter; every field is required and
 * non-null.
 */
@JsonClass(generateAdapter = true)
data class DialOutRequest(

    /**Assigned participants Guid of user on cloud meeting */
    val pairedParticipantGuid: String,

    /**Phone number on which call has to be initiated*/
    val phoneNumber: String,

    /**Default country code*/
    val countryCode: String
)
