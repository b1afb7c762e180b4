/*
 * Settings for contact providers: the supported providers, the sync page size, an initial sync
 * limit and a remote provisioning flag.
 */
package com.rensatia.contact

import com.rensatia.contact.contactprovider.ContactProvider

interface ContactProvideContext {
    val supportedContactsProvider: List<ContactProvider>
    val contactSyncPageSize: Int
    val maxInitialSyncLimit: Int
    val shouldCallRemoteProvisioning: Boolean
}
