/*
 * Keeps the directory in a map keyed by contact id. A background collection of getAllContacts on
 * the IO dispatcher feeds the map, and each emission is treated as the full directory. The
 * ContactCacheManagerDelegate members are forwarded to an implementation built from the same
 * dependencies. Lookups read the map without suspending and return null or an empty list until the
 * first emission arrives.
 */
package com.ralnoren.ucaas.common.bussinesslogic.contactcache

import com.rensatia.contact.ContactManager
import com.rensatia.contact.favorites.FavoritesContactManager
import com.rensatia.contact.model.Contact
import com.rensatia.presence.PresenceManager
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the enterprise directory in memory (filled from ContactManager.getAllContacts and kept
 * up to date with it), so contacts can be looked up by id or email without suspending.
 */
class ContactCacheManager(
    userManager: UserManager,
    contactManager: ContactManager,
    dataStore: DataStore,
    presenceManager: PresenceManager?,
    favoritesContactManager: FavoritesContactManager
) : ContactCacheManagerDelegate by ContactCacheManagerDelegateImpl(
    userManager, contactManager, dataStore, presenceManager, favoritesContactManager
) {

    /**
     * A concurrent map lets callers on any thread read while the IO collector writes.
     */
    private val contactsById = ConcurrentHashMap<Long, Contact>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        scope.launch {
            // An error is logged and ends collection, and the cache keeps whatever it last held.
            contactManager.getAllContacts()
                .catch { Timber.tag(TAG).e("Error in getAllContacts ${it.stackTraceToString()}") }
                .collect { contacts ->
                    contacts.forEach { contactsById[it.id] = it }
                    // New and changed contacts are written first, then ids missing from the
                    // emission are dropped. Between the two steps a reader can still see removed
                    // contacts. An empty emission empties the cache, and with duplicate ids the
                    // last contact wins.
                    contactsById.keys.retainAll(contacts.map { it.id }.toSet())
                }
        }
    }

    fun findContactById(id: Long): Contact? = contactsById[id]

    /**
     * Emails are compared without case; emails with no cached contact are skipped.
     */
    fun findContactsByEmails(emails: List<String>): List<Contact> {
        val wanted = emails.map { it.lowercase() }.toSet()
        return contactsById.values.filter { it.email?.lowercase() in wanted }
    }

    companion object {
        private const val TAG = "ContactCacheManager"

        /**
         * Copies the contact field by field. meetingId, passcode and extensionNumber keep their
         * defaults.
         */
        fun toUserDetail(contact: Contact): UserDetails = UserDetails(
            email = contact.email,
            firstName = contact.firstName,
            id = contact.id,
            lastName = contact.lastName,
            phone = contact.phone,
            uri = contact.uri,
            username = contact.username,
            timezone = contact.timeZone,
            company = contact.company,
            title = contact.title,
            profilePictureUrl = contact.profilePictureUrl,
            languageCode = contact.languageCode,
            availabilityStatus = contact.availabilityStatus,
            socialStatus = contact.socialStatus,
            socialStatusEmoji = contact.socialStatusEmoji,
            callingProvisioned = contact.callingProvisioned,
            messagingProvisioned = contact.messagingProvisioned
        )
    }
}
