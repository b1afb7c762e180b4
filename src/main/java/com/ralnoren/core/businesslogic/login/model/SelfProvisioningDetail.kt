/*
 * Holds a user id with optional calling and messaging provisioning data, both of which default to
 * null.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelfProvisioningDetail(
    val userId: Long,
    val calling: SelfProvisioningData? = null,
    val messaging: SelfProvisioningData? = null
)
