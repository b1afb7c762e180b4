/*
 * Builds the ordered list of search tabs once, when the object is constructed. All, Contacts and
 * Meetings are always included, and the provisioning status decides the others.
 */
package com.ralnoren.ucaas.common.presentationlogic.search

import com.ralnoren.core.businesslogic.sync.ProvisioningStatus
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager

class SearchTabs constructor(val userProvisioningManager: UserProvisioningManager) {
    // Messaging-related tabs are only offered when messaging is provisioned for the user
    val listOfTabs: List<SearchTab> = buildList {
        add(SearchTab.All)
        // Each check reads the provisioning value at construction time, so a later status change
        // does not alter listOfTabs.
        if (userProvisioningManager.isMessagingProvisioned.value is ProvisioningStatus.Provisioned) {
            add(SearchTab.Message)
        }
        add(SearchTab.Contacts)
        if (userProvisioningManager.isMessagingProvisioned.value is ProvisioningStatus.Provisioned) {
            add(SearchTab.Channels)
        }
        if (userProvisioningManager.isMessagingProvisioned.value is ProvisioningStatus.Provisioned) {
            add(SearchTab.Files)
        }
        add(SearchTab.Meetings)
    }
}
