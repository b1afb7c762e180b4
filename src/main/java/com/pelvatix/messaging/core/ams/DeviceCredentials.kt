/*
 * Holds one account's credential record, its linked devices and its group lists, read from and
 * written to JSON by Jackson.
 */
package com.pelvatix.messaging.core.ams

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON fields are skipped when reading; when writing, NON_DEFAULT drops null and
 * default-valued properties. The JSON key subscribedGroups fills groupIds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
data class DeviceCredentials(
    val id: String,
    val createdTime: Long,
    val provisioned: Boolean,
    @JsonProperty("devices") val devices: List<LinkedDevice>,
    @JsonProperty("mutedGroups") val mutedGroups: List<String>?,
    @JsonProperty("subscribedGroups") val groupIds: List<String>? = null,
    @JsonProperty("primaryAmsSyncBaseUri") val primaryAmsSyncBaseUri: String?,
    val email: String? = null,
    val name: String? = null,
    val enterpriseId: String? = null,
    val ralnoren: Ralnoren? = null,
    val updatedTime: Long? = null
)
