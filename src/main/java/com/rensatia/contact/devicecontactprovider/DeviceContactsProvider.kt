/*
 * Implements IContactProvider for the device contact source. allContacts and searchContacts each
 * emit the current contacts list once. Paging returns an empty list, and lookup by id returns
 * null. Saving an enterprise contact is passed on to ContactSaveManager.
 */
package com.rensatia.contact.devicecontactprovider

import android.content.Context
import android.graphics.Bitmap
import com.rensatia.contact.contactprovider.ContactProvider
import com.rensatia.contact.contactprovider.IContactProvider
import com.rensatia.contact.model.Contact
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class DeviceContactsProvider(
    private val context: Context,
    private val contactSaveManager: ContactSaveManager
) : IContactProvider {

    private var contacts = ArrayList<Contact>()
    override suspend fun syncContacts() {
    }

    override suspend fun getContactByPageNumber(
        pageNumber: Int,
        pageSize: Int
    ): List<Contact>? {
        return listOf()
    }

    /**
     * The flow is cold, so each collector calls getContactList again and gets the list as it is at
     * that moment.
     */
    override val allContacts: Flow<List<Contact>>
        get() = flow {
            emit(getContactList())
        }

    override suspend fun findContactById(id: Long): Contact? {
        return null
    }

    override suspend fun saveAndUpdateContact(vararg contact: Contact) {
    }

    override suspend fun searchContacts(
        searchText: String,
        topRows: Long?
    ): Flow<List<Contact>> = flow {
        emit(getContactList())
    }

    /**
     * The backing ArrayList itself is returned, not a copy, so later changes to contacts show
     * through it.
     */
    fun getContactList(): List<Contact> = contacts

    // Columns to read when querying device contacts
    private fun getFieldListProjection(): List<String> = listOf(
        "contact_id",
        "display_name",
        "data1",
        "data4",
        "data1",
        "has_phone_number",
        "photo_uri"
    )

    override fun getContactProvider(): ContactProvider = ContactProvider.Device
    /**
     * No dispatcher switch is made here, so the batch insert runs in the caller's coroutine
     * context.
     */
    suspend fun saveEnterpriseContactInDevice(contact : Contact, profileImage: Bitmap?){
        contactSaveManager.saveContactInDevice(contact, profileImage)
    }

    companion object
}
