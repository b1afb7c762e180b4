/*
 * Maps each supported ContactProvider key to its implementation, resolving the implementations
 * from Koin's root scope while the object is constructed. Callers can then look one up by key or
 * read all registered implementations.
 */
package com.rensatia.contact.contactprovider

import androidx.collection.ArrayMap

import com.rensatia.contact.ContactProvideContext
import com.rensatia.contact.bluejeanscontactprovider.RalnorenContactsProvider
import com.rensatia.contact.devicecontactprovider.DeviceContactsProvider

import org.koin.core.component.KoinComponent

class ContactProviders(
    private val contextProvider: ContactProvideContext,
): KoinComponent {
    private var contactProvidersMap: ArrayMap<ContactProvider, IContactProvider> = ArrayMap()
    /**
     * Each read builds a new list from the map's current values.
     */
    val contactProviders: List<IContactProvider>
        get() = contactProvidersMap.values.toList()

    init {
        // The context's supported set chooses which implementations get registered; if the set is
        // empty, both sources are registered.
        if (contextProvider.supportedContactsProvider.isNotEmpty()) {
            if (contextProvider.supportedContactsProvider.contains(ContactProvider.Ralnoren)) {
                // This uses Koin's get, so a definition for the type must already be registered,
                // or construction throws.
                contactProvidersMap[ContactProvider.Ralnoren] = getKoin().scopeRegistry.rootScope.get<RalnorenContactsProvider>()
            }

            if (contextProvider.supportedContactsProvider.contains(ContactProvider.Device)) {
                contactProvidersMap[ContactProvider.Device] = getKoin().scopeRegistry.rootScope.get<DeviceContactsProvider>()
            }
        } else {
            contactProvidersMap[ContactProvider.Ralnoren] = getKoin().scopeRegistry.rootScope.get<RalnorenContactsProvider>()
            contactProvidersMap[ContactProvider.Device] = getKoin().scopeRegistry.rootScope.get<DeviceContactsProvider>()
        }
    }

    /**
     * Returns null for a source that was not registered at construction.
     */
    fun getProvider(contactProvider: ContactProvider): IContactProvider? {
        return contactProvidersMap[contactProvider]
    }
}
