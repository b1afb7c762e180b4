/*
 * Two provisioning states, each carrying its own name as a string.
 */
package com.ralnoren.core.businesslogic.sync

sealed class ProvisioningStatus(val name: String) {
    object NotProvisioned : ProvisioningStatus("NotProvisioned")
    object Provisioned : ProvisioningStatus("Provisioned")
}
