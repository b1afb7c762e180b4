/*
 * Moshi model pairing an enterprise id with optional calling and messaging provisioning data.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EnterpriseProvisioningDetail(
    val enterpriseId: Long,
    val calling: SelfProvisioningData?=null,
    val messaging: SelfProvisioningData?=null
)
