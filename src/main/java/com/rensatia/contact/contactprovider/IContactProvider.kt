/*
 * Declares what each contact source implements: syncing, paged reads, text search, saving, lookup
 * by id, a stream of all contacts, and the source key it represents.
 */
package com.rensatia.contact.contactprovider

import com.rensatia.contact.model.Contact

import kotlinx.coroutines.flow.Flow

interface IContactProvider {
    suspend fun syncContacts()
    suspend fun getContactByPageNumber(pageNumber: Int, pageSize: Int): List<Contact>?
    suspend fun searchContacts(searchText: String, topRows: Long? = null): Flow<List<Contact>>?
    suspend fun saveAndUpdateContact(vararg contact: Contact)
    val allContacts: Flow<List<Contact>>
    suspend fun findContactById(id: Long): Contact?
    fun getContactProvider(): ContactProvider
}
