/*
 * Keeps the call-log screen's state in one CallLogsState flow, which is mapped to uiState and
 * changed by pager swipes, tab selection, the details actions and refreshes, each time by copying
 * the whole value. On creation it loads page one from the local sync repository. Once calling is
 * activated, it pulls fresh logs from the call-logs manager, which replace both the shown list and
 * the stored logs and reset paging. fetchMoreCallLogs appends later repository pages after the
 * rows already shown. Update signals from the manager go through refreshData, which reloads only
 * when calling is activated and the network is up.
 */
package com.ralnoren.ucaas.calling

import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.viewModelScope
import com.rensatia.RalnoRenClient
import com.rensatia.contact.calllogs.CallLogEntity
import com.rensatia.ui.base.BaseViewModel
import com.ralnoren.core.businesslogic.sync.ProvisioningStatus
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.ralnoren.ucaas.calling_core.CallingLogsViewModelHelper
import com.ralnoren.ucaas.calling_core.CallingLogsViewModelHelperImpl
import com.ralnoren.ucaas.calling_core.model.CallLogTabs
import com.ralnoren.ucaas.calling_core.model.UpdateCallLogsState
import com.ralnoren.ucaas.common.bussinesslogic.contactcache.ContactCacheManager
import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.ralnoren.ucaas.common.presentationlogic.topandbottombaruimanager.TopAndBottomBarUIManager
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * callingManager, callLogsManager, callingSyncRepository and contactManager are not declared here;
 * they are reached through the delegation to the injected CallingLogsViewModelHelperImpl.
 */
class CallLogsViewModel(
    private val ralnoRenClient: RalnoRenClient,
    callingLogsViewModelHelperImpl: CallingLogsViewModelHelperImpl,
    private val topAndBottomBarUIManager: TopAndBottomBarUIManager,
    private val moduleUIEventsManager: ModuleUIEventsManager,
    private val userProvisioningManager: UserProvisioningManager,
    compositeDisposable: CompositeDisposable,
) : BaseViewModel(compositeDisposable), CallingLogsViewModelHelper by callingLogsViewModelHelperImpl {

    /**
     * These are pager page indexes; any index other than 0 or 1 maps to the voicemail tab.
     */
    companion object {
        const val RECENT_TAB = 0
        const val MISSED_TAB = 1
        const val VOICE_MAIL_TAB = 2
    }

    /**
     * Starts on the Recent tab, and every later change replaces this value with a copy so that
     * uiState sees it.
     */
    private val callLogsState = MutableStateFlow(CallLogsState(null, CallLogTabs.Recent, 1, false, null, false))
    /**
     * Holds the last repository page requested; collectData sets it back to 1 after it replaces
     * the stored logs.
     */
    private var pageNumber = 1
    private var selectedUser: UserDetails = UserDetails()
    /**
     * Sharing starts eagerly, and the initial value maps the current state at once, so collectors
     * always get a ready UI state.
     */
    val uiState = callLogsState.map {
        it.toUiState()
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = callLogsState.value.toUiState()
    )
    /**
     * Page swipes reach callLogsState through the snapshotFlow in init, which reads currentPage
     * from this object.
     */
    @OptIn(ExperimentalPagerApi::class)
    var pagerState = PagerState(0)

    init {
        Timber.tag("CallLogsViewModel").d("init")
        // pageNumber is still 1 here, so this is the first local page.
        fetchCallData(pageNumber)
        viewModelScope.launch(ralnoRenClient.bjnDispatcher.dispatcher) {
            callLogsManager.getUpdateCallLogsState().filter {
                it is UpdateCallLogsState.Update
            }.catch {
                Timber.tag("CallLogsViewModel")
                    .e("Error in update ${it.stackTraceToString()}")
            }.collect {
                // Sets the signal back to None before reloading, so the manager no longer reports
                // a pending update.
                callLogsManager.updateCallLogsState(UpdateCallLogsState.None)
                refreshData()
            }
        }
        // This waits until either flow emits while calling is activated, and take(1) makes this
        // first server load run only once; later reloads come from refreshData.
        viewModelScope.launch(ralnoRenClient.bjnDispatcher.dispatcher) {
            combine(
                callingManager.sdkState,
                callingManager.registrationState
            ) { _, _ ->
                callingManager.isActivated()
            }.filter { it }.take(1).collect {
                collectData()
            }
        }
        viewModelScope.launch {
            snapshotFlow { pagerState.currentPage }.catch {
                    Timber.tag("CallLogsViewModel")
                        .e("Error in pager ${it.stackTraceToString()}")
                }.collect {
                // Keeps the position and the tab in step with the same mapping as setSelectedPage,
                // so page 2 or any higher page gives Voicemails.
                callLogsState.value = callLogsState.value.copy(
                    viewPagerPosition = it,
                    selectedTab = when (it) {
                        RECENT_TAB -> CallLogTabs.Recent
                        MISSED_TAB -> CallLogTabs.Missed
                        else -> CallLogTabs.Voicemails
                    }
                )
            }
        }
    }

    /**
     * Removes the row in place from the snapshot-state list, so Compose redraws, and also deletes
     * it from the repository; the list is left alone when no data has loaded.
     */
    fun deleteItem(item: CallLogEntity) {
        callLogsState.value.recentCallData?.remove(item)
        callingSyncRepository.deleteCallLog(item)
    }

    fun enableCallDebuggingUI() {
        callingManager.enableCallDebuggingUI()
    }

    fun fetchMoreCallLogs() {
        // The counter is incremented before the call, so after the first load this requests page
        // 2.
        fetchCallData(++pageNumber)
    }

    suspend fun getContact(contactName: String) {
        withContext(ralnoRenClient.bjnDispatcher.dispatcher) {
            // Searches by the first word only, then keeps the result whose "first last" equals the
            // whole name; for example, "Ana Li" searches "Ana" and matches only Ana with last name
            // Li. Each emission that has a match overwrites selectedUser.
            contactManager.searchContacts(contactName.split(" ")[0]).catch {
                Timber.tag("CallLogsViewModel").e("Error in getContact ${it.stackTraceToString()}")
            }.collect { result ->
                result.find { "${it.firstName} ${it.lastName}" == contactName }?.let { contact ->
                    setList(ContactCacheManager.toUserDetail(contact))
                }
            }
        }
    }

    fun getUserDetails(): UserDetails {
        return selectedUser
    }

    fun onBottomBarVisibilityChange(isBottomBarVisible: Boolean) {
        topAndBottomBarUIManager.onBottomNavigationVisibilityChange(isBottomBarVisible)
    }

    fun onCallClick(extension: String, name: String, profilePic: String?) {
        moduleUIEventsManager.onCallClick(extension, name, profilePic)
    }

    /**
     * on profile click, for the top bar
     */
    fun onProfileClick() {
        topAndBottomBarUIManager.onProfileClick()
    }

    fun onSearchClick() {
        topAndBottomBarUIManager.onSearchClick()
    }

    /** Calls [number]; with none, the other party of the selected record (if any). */
    fun onCall(number: String?) {
        // Without a number, it uses the selected record's other party: the callee when the call
        // was outbound, otherwise the caller; with no record nothing is dialled.
        val target = number ?: callLogsState.value.selectedRecord?.let {
            if (it.outbound) it.calleeIdNumber else it.callerIdNumber
        } ?: return
        // The number also serves as the display name, and no picture is sent.
        onCallClick(target, target, null)
    }

    fun onBack() = onDetailsBack()

    fun onSearch() = onSearchClick()

    fun onDetailsCall() = onCall(null)

    /** Closes the details of the selected record. */
    fun onDetailsBack() {
        callLogsState.value = callLogsState.value.copy(selectedRecord = null, isDetailsScreenOpen = false)
    }

    /** The trailing button of the details bar is the search button. */
    fun onDetailsMore() = onSearchClick()

    fun refreshData() {
        // Offline or before activation this does nothing; the refreshing flag is set only when a
        // reload really starts, and collectData clears it.
        if (callingManager.isActivated() && ralnoRenClient.networkUtilities.isNetworkAvailable) {
            callLogsState.value = callLogsState.value.copy(isRecentCallLogsRefreshing = true)
            collectData()
        }
    }

    fun setList(users: UserDetails) {
        selectedUser = users
    }

    fun setSelectedPage(ordinal: Int) {
        callLogsState.value = callLogsState.value.copy(
            viewPagerPosition = ordinal,
            selectedTab = when (ordinal) {
                RECENT_TAB -> CallLogTabs.Recent
                MISSED_TAB -> CallLogTabs.Missed
                else -> CallLogTabs.Voicemails
            }
        )
    }

    /**
     * This is read on every access, not cached.
     */
    val displaySearchIcon: Boolean
        get() = userProvisioningManager.isContactsProvisioned.value is ProvisioningStatus.Provisioned

    private fun fetchCallData(pageNumber: Int) {
        viewModelScope.launch(ralnoRenClient.bjnDispatcher.dispatcher) {
            val calLogsByPage = callingSyncRepository.getCallLogsByPage(pageNumber)

            // An empty page leaves the state unchanged.
            if (calLogsByPage.isEmpty()) {
                return@launch
            }

            callLogsState.update { state ->
                val current = state.recentCallData?.toList().orEmpty()
                // A first page is dropped when rows are already shown, so a late local load does
                // not append onto data that collectData has already placed.
                if (pageNumber == 1 && current.isNotEmpty()) return@update state
                // Only the new page is sorted by header before it goes after the existing rows, so
                // the order holds within each page.
                val list = current + calLogsByPage.sortedBy { it.header }
                state.copy(recentCallData = list.toMutableStateList())
            }
        }
    }

    private fun collectData() {
        viewModelScope.launch(ralnoRenClient.bjnDispatcher.dispatcher) {
            // last() suspends until the manager's flow completes and keeps its final pair: second
            // holds the logs, and first is a string used for the follow-up getCallLog request.
            callLogsManager.getFirstFiftyCallLogs().map { Pair(it.first, it.second) }.last().also {
                if (it.second.isNotEmpty()) {
                    callLogsState.update { state ->
                        state.copy(
                            recentCallData = it.second.sortedBy { it.header }.toMutableStateList(),
                            isRecentCallLogsRefreshing = false
                        )
                    }
                    // Server data replaces the shown list, so paging starts over and the
                    // repository is rewritten with the same sorted logs.
                    pageNumber = 1
                    callingSyncRepository.removeAndInsertCallLogs(it.second.sortedBy { it.header })
                } else {
                    // Clears the refreshing flag even when no logs came back.
                    callLogsState.update { state -> state.copy(isRecentCallLogsRefreshing = false) }
                }
                // A null or blank string means no follow-up request is made.
                if (it.first.isNullOrBlank()) {
                    return@launch
                }
                // These extra logs go only into the repository, not into callLogsState.
                callLogsManager.getCallLog(it.first ?: "").catch {
                    Timber.tag("CallLogsViewModel")
                        .e("Error in getCallLogs ${it.stackTraceToString()}")
                }.collect { result ->
                    callingSyncRepository.insertCallLogs(result)
                }
            }
        }
    }
}
