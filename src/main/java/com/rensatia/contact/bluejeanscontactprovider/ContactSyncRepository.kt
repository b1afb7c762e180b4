/*
 * Stores Contact entities in an ObjectBox store and supports bulk insert and removal, a live Flow
 * of every contact, case-insensitive text search, and paged reads ordered by first name. All calls
 * go through the one contactBox taken from the store when the object is built.
 */
package com.rensatia.contact.bluejeanscontactprovider

import com.rensatia.contact.model.Contact
import com.rensatia.contact.model.Contact_

import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.kotlin.toFlow
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow

internal class ContactSyncRepository(
    private val boxStore: BoxStore,
) {
    private val contactBox: Box<Contact> = boxStore.boxFor(Contact::class.java)

    suspend fun insertUserData(contact: List<Contact>) {
        contactBox.put(contact)
    }

    suspend fun removeAllData() {
        contactBox.removeAll()
    }

    /**
     * The built query is subscribed and turned into a Flow. Collectors get the full contact list
     * again each time the box changes.
     */
    fun getUsersContact(): Flow<List<Contact>> =
        contactBox.query().build().subscribe().toFlow()

    suspend fun removeUser(contact: Contact) = contactBox.remove(contact)

    suspend fun removeUser(contact: List<Contact>) = contactBox.remove(contact)

    suspend fun getUsersContact(searchText: String, topRows: Long? = null): List<Contact> {
        val query = contactBox.query()
            .contains(Contact_.fullName, searchText, QueryBuilder.StringOrder.CASE_INSENSITIVE).or()
            .contains(Contact_.title, searchText, QueryBuilder.StringOrder.CASE_INSENSITIVE).or()
            .contains(Contact_.email, searchText, QueryBuilder.StringOrder.CASE_INSENSITIVE).or()
            .contains(Contact_.phone, searchText, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .build()
        // If topRows is set, find(0, topRows) returns at most that many matches, starting from the
        // first one. Otherwise every match is returned. The query is closed after its results are
        // read.
        return (topRows?.let { query.find(0, it) } ?: query.find())
            .also { query.close() }
    }

    suspend fun getUsersContactList(pageNumber: Int, pageSize: Int): List<Contact> {
        return coroutineScope {
            val query: Query<Contact> = contactBox.query().order(Contact_.firstName).build()
            // Page numbers start at 1. For example, page 3 with size 20 gives offset 40 and limit
            // 20. The Long conversion makes the offset product a Long.
            return@coroutineScope query.find((pageNumber - 1) * pageSize.toLong(), pageSize.toLong())
                .also { query.close() }
        }
    }

    /**
     * use closes the query even if findFirst throws. The result is null when no contact has that
     * id.
     */
    suspend fun findContactById(id: Long): Contact? {
        return contactBox.query().equal(Contact_.id, id).build().use { query ->
            query.findFirst()
        }
    }
}
