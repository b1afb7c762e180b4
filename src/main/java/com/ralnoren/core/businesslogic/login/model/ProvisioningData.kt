package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonClass

/**
 * A class to represent provisioning data
 *
 * @property users A list of [ProvisionedUser].
 */
@JsonClass(generateAdapter = true)
data class ProvisioningData(
    val users: List<ProvisionedUser>,
)
