package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonClass

/**
 * A class to represent the provisioning details
 *
 * @property enterpriseId The enterprise ID for which details are given.
 * @property provisioningStatus The provisioning status.
 * @property messaging The [ProvisioningData] to represent messaging data.
 * @property calling The [ProvisioningData] to represent calling data.
 */
@JsonClass(generateAdapter = true)
data class ProvisioningDetail(
    val enterpriseId: Long,
    val provisioningStatus: String,
    val messaging: ProvisioningData? = null,
    val calling: ProvisioningData? = null,
)
