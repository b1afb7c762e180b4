/*
 * Adapts the app's contact directory to the messaging SDK's ContactManager interface. Every
 * directory contact goes through toMessagingContact, which marks it as self when its id matches
 * the signed-in user's. The self contact is built again from UserManager and DataStore on every
 * read. Search returns its whole result as a single page. Listing shifts the SDK's page number to
 * the directory's numbering. The presence calls only write a log.
 */
package com.ralnoren.ucaas.messaging.bussinesslogic.contactmanager

import com.pelvatix.messaging.sdk.api.contact.ContactManager
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.api.contact.Page
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.ucaas.messaging.bussinesslogic.contactmanager.model.MessagingContact
import com.rensatia.contact.model.Contact
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * The messaging SDK's view of the app's contacts: the enterprise directory of the app's contact
 * manager as [MessagingContact]s, and the signed-in user as the self contact.
 */
class MessagingContactManager(
    private val contactManager: com.rensatia.contact.ContactManager,
    private val userManager: UserManager,
    private val dataStore: DataStore,
) : ContactManager {

    /**
     * Only the first emission of the search flow is used. pageSize is passed as the search limit,
     * while pageNumber is only copied into the returned Page and does not change which contacts
     * are found.
     */
    override suspend fun searchContact(terms: String, pageNumber: Int, pageSize: Int): Page<IContact> {
        val found = contactManager.searchContacts(terms, pageSize.toLong()).first().map { it.toMessagingContact() }
        return Page(found, found.size.toLong(), 1, pageNumber, pageSize)
    }

    /**
     * runBlocking holds the calling thread until the lookup finishes; a contact that is not found
     * gives null.
     */
    override fun getContactById(id: Long): IContact? =
        runBlocking { contactManager.findContactById(id) }?.toMessagingContact()

    override suspend fun getContactList(pageNumber: Int, pageSize: Int): Page<IContact> {
        // The SDK's pages start at 0, the directory's at 1.
        val page = contactManager.getContactByPageNumber(pageNumber + 1, pageSize).map { it.toMessagingContact() }
        return Page(page, page.size.toLong(), pageNumber + 1, pageNumber, pageSize)
    }

    override val selfContact: IContact
        get() {
            // This is read again on each access, so a new sign-in or picture shows on the next
            // read. With no user, the id is -1 and both names are empty strings.
            val user = userManager.userInfo
            val profile = user?.userProfile
            return MessagingContact(
                _id = user?.userId ?: -1, _firstName = profile?.firstName.orEmpty(),
                _lastName = profile?.lastName.orEmpty(), _email = profile?.emailId, isMySelf = true,
                _profilePicture = dataStore.profilePictureURL, _title = profile?.title, _phone = profile?.phone,
                _messagingEnabled = true
            )
        }

    /**
     * Neither presence call subscribes to anything; both only write a debug log.
     */
    override suspend fun subscribePresenceStatus(contactId: Long) {
        Timber.tag(TAG).d("presence of $contactId follows the contact directory")
    }

    override suspend fun unsubscribePresenceStatus(contactId: Long) {
        Timber.tag(TAG).d("presence of $contactId no longer followed")
    }

    /**
     * isMySelf is decided against the signed-in user's id at mapping time, and the calling and
     * messaging flags come from the contact's own provisioning.
     */
    private fun Contact.toMessagingContact() = MessagingContact(
        _id = id, _firstName = firstName.orEmpty(), _lastName = lastName.orEmpty(), _email = email,
        isMySelf = id == userManager.userInfo?.userId, _profilePicture = profilePictureUrl, _title = title,
        _phone = phone, _callingEnabled = callingProvisioned, _messagingEnabled = messagingProvisioned
    )

    companion object {
        private const val TAG = "MessagingContactManager"
    }
}
