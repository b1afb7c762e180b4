package com.ralnoren.ucaas.common.presentationlogic.userdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rensatia.presence.PresenceManager
import com.rensatia.presence.model.SocialStatusMessage
import com.ralnoren.ucaas.calling_core.CallingExtensionManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Presence and calling details shown on a user's detail screen: the shown contact's social
 * status and extensions, and the signed-in user's own social status.
 */
class ContactDetailOptionsViewModel : ViewModel(), KoinComponent {

    /** Registered only once presence is provisioned; without it no status is shown or followed. */
    private val presenceManager: PresenceManager? = getKoin().getOrNull()
    private val callingExtensionManager: CallingExtensionManager by inject()
    private val disposable = CompositeDisposable()

    private var subscribedContactId: Long? = null
    private val contactSocialStatus = MutableStateFlow<SocialStatusMessage?>(null)
    private val extensionNumbers = MutableStateFlow<List<String>>(emptyList())
    private var extensionJob: Job? = null

    private val ownSocialStatus = MutableStateFlow(presenceManager?.socialStatus?.value)
    /** The signed-in user's social status; null when none is set. */
    val socialStatus: StateFlow<SocialStatusMessage?> = ownSocialStatus

    init {
        presenceManager?.let { presenceManager ->
            disposable.add(presenceManager.socialStatus.subscribe({ ownSocialStatus.value = it }, { Timber.tag(TAG).e(it) }))
            disposable.add(presenceManager.contactsPresence.subscribe({ presence ->
                subscribedContactId?.let { id -> presence[id]?.let { contactSocialStatus.value = it.socialStatusMessage } }
            }, { Timber.tag(TAG).e(it) }))
        }
    }

    /**
     * Follows the presence of contact [id] and reads its extensions. Repeated calls for the same
     * contact do nothing; a new contact replaces the previous one.
     */
    fun subscribeToContactPresenceChanges(id: Long?) {
        if (id == null || id == subscribedContactId) return
        subscribedContactId?.let { presenceManager?.unsubscribeFromContactPresenceChanges(listOf(it)) }
        subscribedContactId = id
        contactSocialStatus.value = presenceManager?.getContactPresence(id)?.socialStatusMessage
        presenceManager?.subscribeToContactPresenceChanges(listOf(id))
        extensionNumbers.value = emptyList()
        extensionJob?.cancel()
        extensionJob = viewModelScope.launch {
            val numbers = withContext(Dispatchers.IO) { callingExtensionManager.getExtensionByBjnUserId(id.toString()) }
            extensionNumbers.value = numbers
        }
    }

    @JvmName("getContactSocialStatus")
    fun getSocialStatus(): StateFlow<SocialStatusMessage?> = contactSocialStatus

    fun getExtensionNumbers(): StateFlow<List<String>> = extensionNumbers

    /** Clears the signed-in user's social status. */
    fun clearSelection() {
        presenceManager?.publishSocialStatus(null, null, null)
    }

    override fun onCleared() {
        subscribedContactId?.let { presenceManager?.unsubscribeFromContactPresenceChanges(listOf(it)) }
        disposable.clear()
        super.onCleared()
    }

    private companion object {
        const val TAG = "ContactDetailOptionsViewModel"
    }
}
