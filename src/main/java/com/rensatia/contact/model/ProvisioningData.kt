/*
 * Holds the list of provisioned users read from one "users" JSON array.
 */
package com.rensatia.contact.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProvisioningData(
    val users: List<ProvisionedUser>
)
