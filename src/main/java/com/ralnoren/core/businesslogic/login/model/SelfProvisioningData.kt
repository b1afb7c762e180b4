/*
 * Model for a JSON-parsed self-provisioning status, with enabled defaulting to false when omitted.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelfProvisioningData(val status: String,
                                val enabled: Boolean = false,
                                val provisionedId: String?)
