/*
 * Names the two contact sources as singletons, each with a fixed provider name.
 */
package com.rensatia.contact.contactprovider

sealed class ContactProvider(val providerName: String) {
    object Ralnoren: ContactProvider("RalnorenContactProvider")
    object Device: ContactProvider("DeviceContactProvider")

    open fun getName() = providerName
}
