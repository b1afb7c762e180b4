/*
 * Closed set of provisioning states, each carrying the status string it maps to.
 */
package com.ralnoren.core.businesslogic.sync

sealed class ApiProvisioningStatus(open val status: String) {
    object Success : ApiProvisioningStatus("success")
    object InProgress : ApiProvisioningStatus("inProgress")
    object Failed : ApiProvisioningStatus("failed")
}
