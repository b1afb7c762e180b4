package com.rensatia.contact.bluejeanscontactprovider

import com.rensatia.contact.ContactProvideContext
import com.rensatia.contact.contactprovider.ContactProvider
import com.rensatia.contact.contactprovider.IContactProvider
import com.rensatia.contact.model.Contact
import com.rensatia.token.UserTokenManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

/**
 * Enterprise directory contact source: pages the enterprise's users from the server into the
 * ObjectBox contact box, and answers lookups from that box.
 */
internal class RalnorenContactsProvider(
    private val enterpriseId: String,
    private val contactProvideContext: ContactProvideContext,
    private val usersContactApi: UsersContactApi,
    private val contactSyncRepository: ContactSyncRepository,
    private val userTokenManager: UserTokenManager,
) : IContactProvider {

    /**
     * Fetches pages of contactSyncPageSize until the server's count, an empty page or
     * maxInitialSyncLimit is reached, then replaces the stored contacts with them. A failed page
     * stops the sync and keeps what was stored before.
     */
    override suspend fun syncContacts() {
        val pageSize = contactProvideContext.contactSyncPageSize
        val fetched = ArrayList<Contact>()
        var pageNumber = 1
        while (fetched.size < contactProvideContext.maxInitialSyncLimit) {
            val response = usersContactApi.fetchRemoteContacts(
                enterpriseId, pageNumber, pageSize, userTokenManager.authToken
            )
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                Timber.tag(TAG).e("Contact sync failed on page $pageNumber, code ${response.code()}")
                return
            }
            fetched.addAll(body.contacts)
            if (body.contacts.isEmpty() || fetched.size >= body.count) break
            pageNumber++
        }
        val contacts = fetched.take(contactProvideContext.maxInitialSyncLimit)
        if (contactProvideContext.shouldCallRemoteProvisioning) {
            applyProvisioning(contacts)
        }
        contactSyncRepository.removeAllData()
        contactSyncRepository.insertUserData(contacts)
        Timber.tag(TAG).i("Synced ${contacts.size} contacts")
    }

    override suspend fun getContactByPageNumber(pageNumber: Int, pageSize: Int): List<Contact>? =
        contactSyncRepository.getUsersContactList(pageNumber, pageSize)

    /**
     * Emits the stored matches, then, when the server search succeeds, the stored matches joined
     * with the server's (contacts beyond the initial sync limit are found this way).
     */
    override suspend fun searchContacts(searchText: String, topRows: Long?): Flow<List<Contact>> = flow {
        val local = contactSyncRepository.getUsersContact(searchText, topRows)
        emit(local)
        val response = usersContactApi.searchRemoteContacts(
            enterpriseId, searchText, userTokenManager.authToken
        )
        val remote = response.body()?.contacts
        if (response.isSuccessful && !remote.isNullOrEmpty()) {
            val merged = (local + remote).distinctBy { it.id }
            emit(topRows?.let { merged.take(it.toInt()) } ?: merged)
        }
    }

    override suspend fun saveAndUpdateContact(vararg contact: Contact) {
        contactSyncRepository.insertUserData(contact.toList())
    }

    override val allContacts: Flow<List<Contact>>
        get() = contactSyncRepository.getUsersContact()

    override suspend fun findContactById(id: Long): Contact? = contactSyncRepository.findContactById(id)

    override fun getContactProvider(): ContactProvider = ContactProvider.Ralnoren

    /**
     * Marks each contact messaging/calling provisioned from the server's provisioning records.
     * On failure the flags stay as they are.
     */
    private suspend fun applyProvisioning(contacts: List<Contact>) {
        if (contacts.isEmpty()) return
        val enterprise = enterpriseId.toLongOrNull() ?: return
        val response = usersContactApi.getRemoteProvisioning(
            enterpriseId = enterprise,
            accessToken = userTokenManager.authToken,
            userIds = contacts.joinToString(",") { it.id.toString() }
        )
        val detail = response.body()
        if (!response.isSuccessful || detail == null) {
            Timber.tag(TAG).e("Provisioning fetch failed, code ${response.code()}")
            return
        }
        val messaging = detail.messaging?.users.orEmpty().filter { it.enabled }.map { it.userId }.toSet()
        val calling = detail.calling?.users.orEmpty().filter { it.enabled }.map { it.userId }.toSet()
        contacts.forEach {
            it.messagingProvisioned = it.id in messaging
            it.callingProvisioned = it.id in calling
        }
    }

    private companion object {
        const val TAG = "RalnorenContactsProvider"
    }
}
