package com.ralnoren.ucaas.calling.calling

import androidx.lifecycle.viewModelScope
import com.rensatia.ui.base.BaseViewModel
import com.ralnoren.ucaas.calling_core.CallLogsManager
import com.ralnoren.ucaas.calling_core.CallingSDKManager
import com.ralnoren.ucaas.calling_core.CallingViewModelHelperImpl
import com.ralnoren.ucaas.calling_core.model.TransferState
import com.ralnoren.ucaas.calling_core.model.UpdateCallLogsState
import com.ralnoren.ucaas.calling_core.model.VoiceCallState
import com.ralnoren.ucaas.common.bussinesslogic.contactcache.ContactCacheManager
import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails
import com.ralnoren.ucaas.common.presentationlogic.topandbottombaruimanager.TopAndBottomBarUIManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * State and actions of the calling screen and its transfer screen: the call state, the contacts a
 * call can be transferred to (the directory page by page, or a search) and the transfer outcome.
 */
class CallingViewModel(
    private val callingViewModelHelper: CallingViewModelHelperImpl,
    private val topAndBottomBarUIManager: TopAndBottomBarUIManager,
    private val callingSDKManager: CallingSDKManager,
    private val callLogsManager: CallLogsManager,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    private val callingManager = callingViewModelHelper.callingManager
    private val contactList = MutableStateFlow<List<UserDetails>>(emptyList())
    private val transferStateFlow = MutableStateFlow<TransferState>(TransferState.None)
    private var pageNumber = 0
    private var contactsJob: Job? = null

    val callState: StateFlow<VoiceCallState> = callingManager.voiceCallState
    val contactListStateFlow: StateFlow<List<UserDetails>> = contactList
    val transferState: StateFlow<TransferState> = transferStateFlow

    init {
        searchContacts("")
    }

    fun isBottomAppBarVisible(): Boolean =
        topAndBottomBarUIManager.bottomNavigationVisibility.value ?: true

    fun onBottomBarVisibilityChange(isVisible: Boolean) {
        topAndBottomBarUIManager.onBottomNavigationVisibilityChange(isVisible)
    }

    /**
     * An empty text lists the directory from its first page; other text replaces the list with the
     * search result.
     */
    fun searchContacts(searchText: String) {
        contactsJob?.cancel()
        pageNumber = 0
        contactList.value = emptyList()
        if (searchText.isEmpty()) {
            loadMore(searchText)
        } else {
            contactsJob = viewModelScope.launch(Dispatchers.IO) {
                callingViewModelHelper.contactManager.searchContacts(searchText)
                    .catch { Timber.tag(TAG).e("Error in searchContacts ${it.stackTraceToString()}") }
                    .collect { contacts -> contactList.value = contacts.map(ContactCacheManager::toUserDetail) }
            }
        }
    }

    /**
     * Appends the next directory page; a search result is complete, so nothing is added to it.
     */
    fun loadMore(searchText: String) {
        if (searchText.isNotEmpty() || contactsJob?.isActive == true) return
        val nextPage = ++pageNumber
        contactsJob = viewModelScope.launch {
            val page = withContext(Dispatchers.IO) {
                callingViewModelHelper.contactManager.getContactByPageNumber(nextPage, PAGE_SIZE)
            }
            if (page.isNotEmpty()) {
                contactList.value = contactList.value + page.map(ContactCacheManager::toUserDetail)
            }
        }
    }

    fun transferCall(number: String) {
        if (callingManager.activeCall == null && callingManager.incomingCall == null) {
            transferStateFlow.value = TransferState.Error
            return
        }
        transferStateFlow.value = TransferState.InProgress
        callingViewModelHelper.callTransferManager.transferCall(number)
        transferStateFlow.value = TransferState.Completed
    }

    /**
     * The contact's calling extension is dialled; a contact without one is reached on its phone
     * number.
     */
    fun transferCall(contact: UserDetails) {
        val number = callingViewModelHelper.callingExtensionManager
            .getExtensionByBjnUserId(contact.id.toString()).firstOrNull() ?: contact.phone
        if (number.isNullOrEmpty()) {
            transferStateFlow.value = TransferState.Error
        } else {
            transferCall(number)
        }
    }

    /**
     * Ends the call as the call notification's reject does, with its call-log refresh: the state is
     * read on the SDK thread after the posted hang-up, once the SDK has reported the call ended.
     */
    fun endCall() {
        callingSDKManager.endCall()
        callingSDKManager.postRunnable {
            if (callState.value is VoiceCallState.Disconnected) {
                callLogsManager.updateCallLogsState(UpdateCallLogsState.Update)
            }
        }
    }

    fun clearTransferState() {
        transferStateFlow.value = TransferState.None
    }

    private companion object {
        const val TAG = "CallingViewModel"
        const val PAGE_SIZE = 50
    }
}
