package com.rensatia.contact

import android.graphics.Bitmap
import com.rensatia.contact.contactprovider.ContactProvider
import com.rensatia.contact.contactprovider.ContactProviders
import com.rensatia.contact.devicecontactprovider.DeviceContactsProvider
import com.rensatia.contact.model.Contact
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import timber.log.Timber

/**
 * Entry point to contacts: each call goes to the registered contact provider it names (the
 * enterprise directory unless told otherwise). A provider that is not registered gives empty
 * results.
 */
class ContactManager(private val contactProviders: ContactProviders) {

    /**
     * Syncs every registered provider in turn.
     */
    suspend fun syncContacts() {
        contactProviders.contactProviders.forEach {
            Timber.tag(TAG).i("Syncing contacts of ${it.getContactProvider().getName()}")
            it.syncContacts()
        }
    }

    suspend fun searchContacts(
        searchText: String,
        topRows: Long? = null,
        contactProvider: ContactProvider = ContactProvider.Ralnoren
    ): Flow<List<Contact>> =
        contactProviders.getProvider(contactProvider)?.searchContacts(searchText, topRows) ?: flowOf(emptyList())

    suspend fun getContactByPageNumber(
        pageNumber: Int,
        pageSize: Int,
        contactProvider: ContactProvider = ContactProvider.Ralnoren
    ): List<Contact> =
        contactProviders.getProvider(contactProvider)?.getContactByPageNumber(pageNumber, pageSize).orEmpty()

    fun getAllContacts(contactProvider: ContactProvider = ContactProvider.Ralnoren): Flow<List<Contact>> =
        contactProviders.getProvider(contactProvider)?.allContacts ?: flowOf(emptyList())

    /**
     * The first provider that knows the id answers; null when none does.
     */
    suspend fun findContactById(id: Long): Contact? {
        contactProviders.contactProviders.forEach { provider ->
            provider.findContactById(id)?.let { return it }
        }
        return null
    }

    /**
     * Copies an enterprise contact into the device's address book.
     */
    suspend fun saveEnterpriseContactInDevice(contact: Contact, profileImage: Bitmap?) {
        (contactProviders.getProvider(ContactProvider.Device) as? DeviceContactsProvider)
            ?.saveEnterpriseContactInDevice(contact, profileImage)
            ?: Timber.tag(TAG).e("Device contact provider not registered, contact not saved")
    }

    private companion object {
        const val TAG = "ContactManager"
    }
}
