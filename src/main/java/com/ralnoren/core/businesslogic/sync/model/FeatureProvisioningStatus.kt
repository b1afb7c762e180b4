package com.ralnoren.core.businesslogic.sync.model

import com.ralnoren.core.businesslogic.sync.ProvisioningStatus
import com.squareup.moshi.JsonClass

/**
 * Each status is stored as a ProvisioningStatus name string. A key missing from the JSON falls
 * back to NotProvisioned, while an explicit null is rejected by the adapter.
 */
@JsonClass(generateAdapter = true)
data class FeatureProvisioningStatus(
    /**
     * Represents the name of a [ProvisioningStatus].
     */
    val contactProvisioningStatus: String = ProvisioningStatus.NotProvisioned.name,

    /**
     * Represents the name of a [ProvisioningStatus].
     */
    val callingProvisionedStatus: String = ProvisioningStatus.NotProvisioned.name,

    /**
     * Represents the name of a [ProvisioningStatus].
     */
    val messagingProvisionedStatus: String = ProvisioningStatus.NotProvisioned.name,

    /**
     * Represents the name of a [ProvisioningStatus].
     */
    val fileTransferProvisionedStatus: String = ProvisioningStatus.NotProvisioned.name,

    /**
     * Represents the name of a [ProvisioningStatus].
     */
    val giphyProvisionedStatus: String = ProvisioningStatus.NotProvisioned.name,

    /**
     * Represents the name of a [ProvisioningStatus].
     */
    val presenceProvisionedStatus: String = ProvisioningStatus.NotProvisioned.name
)
