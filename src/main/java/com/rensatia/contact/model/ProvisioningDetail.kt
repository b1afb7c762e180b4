/*
 * Enterprise provisioning record whose messaging and calling data default to null when absent.
 */
package com.rensatia.contact.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProvisioningDetail(
    val enterpriseId: Long,
    val provisioningStatus: String?,
    val messaging: ProvisioningData? = null,
    val calling: ProvisioningData? = null
)
