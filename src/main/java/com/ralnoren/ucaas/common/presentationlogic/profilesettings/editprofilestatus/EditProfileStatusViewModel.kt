/*
 * Backs the edit-status screen: offers a fixed list of preset statuses with single selection,
 * tracks a chosen expiry, reads the last published social status from the presence manager and
 * publishes a new one. Selection uses the same copy-and-replace scheme over a snapshot state list.
 * The expiry defaults to the distant-future "Never" choice until setStatusExpiryTime is called.
 * Publishing checks the current network state first; when offline it raises the observable
 * networkError flag instead of publishing, and the screen clears that flag with
 * onNetWorkErrorReset.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.editprofilestatus

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.rensatia.RalnoRenClient
import com.rensatia.analytics.AnalyticsManager
import com.rensatia.presence.PresenceManager
import com.rensatia.presence.model.SocialStatusMessage
import com.rensatia.ui.base.BaseViewModel
import com.rensatia.utils.network.NetworkState
import com.ralnoren.core.businesslogic.utils.TimeUtil
import com.ralnoren.ucaas.common.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

class EditProfileStatusViewModel(
    private val ralnoRenClient: RalnoRenClient,
    timeUtil: TimeUtil,
    private val presenceManager: PresenceManager?,
    private val analyticsManager: AnalyticsManager,
    val compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    companion object {
        const val MAX_CHARACTER_LIMIT_FOR_STATUS = 100
    }

    private val _statusList = mutableStateListOf<Status>()
    val statusList: SnapshotStateList<Status> = _statusList

    private var selectedStatus: Status? = null
    /**
     * Becomes true on the first setStatusExpiryTime call and is never reset, which makes
     * getSocialStatusExpiryTime stop reporting the stored timestamp.
     */
    private var expiryTimeSet: Boolean = false
    private val _expiryTime = mutableStateOf(ClearAfter(label = "Never", time = timeUtil.distantFuture))
    val expiryTime: State<ClearAfter> = _expiryTime
    private val _networkError = mutableStateOf(false)
    val networkError: State<Boolean> = _networkError


    init {
        // Emoji values are kept as U+ code point text, not as rendered characters.
        val busy = Status(status = R.string.busy, emoji = "U+1F534")
        val outOfOffice = Status(status = R.string.out_of_office, emoji = "U+2600")
        val inAMeeting = Status(status = R.string.in_a_meeting, emoji = "U+1F5D3")
        val outSick = Status(status = R.string.out_sick, emoji = "U+1F912")
        val working_remotely =
            Status(status = R.string.working_remotely, emoji = "U+1F3E0")
        val onVacation = Status(status = R.string.on_vacation, emoji = "U+1F3DD")
        val travelling = Status(status = R.string.travelling, emoji = "U+2708")
        _statusList.addAll(
            listOf(
                busy,
                outOfOffice,
                inAMeeting,
                outSick,
                working_remotely,
                onVacation,
                travelling
            )
        )
    }


    fun onEditProfileShown() {
        analyticsManager.trackEvent("ucaasSetStatusClicked")
    }

    /**
     * Both fields become null when the presence manager, its status holder or its current value is
     * absent.
     */
    fun getLastSetSocialStatus(): SocialStatusMessage {
        return SocialStatusMessage(
            statusText = presenceManager?.socialStatus?.value?.statusText,
            statusIcon =  presenceManager?.socialStatus?.value?.statusIcon,
        )
    }

    fun getSocialStatusExpiryTime(): String? {
        // Once the user has picked an expiry here, null is returned, so the stored timestamp no
        // longer applies.
        return if (!expiryTimeSet) {
            presenceManager?.socialStatus?.value?.timestamp
        } else null
    }

    fun onNetWorkErrorReset() {
        _networkError.value = false
    }

    /**
     * Publishes the social status.
     * @return false when the network is disconnected, in which case the network error is set
     */
    fun setSocialStatus(status: String?, emoji: String?, expiryTime: Long?): Boolean {
        // Only an explicit NetworkDisconnected state blocks publishing; any other state goes
        // ahead. True is returned even when presenceManager is null and nothing is sent.
        return if (ralnoRenClient.networkUtilities.networkStatus.value is NetworkState.NetworkDisconnected) {
            _networkError.value = true
            false
        } else {
            Timber.tag(EditProfileStatusViewModel::class.java.simpleName).i("setSocialStatus initiated")
            presenceManager?.publishSocialStatus(status, emoji, expiryTime)
            true
        }
    }

    fun setStatusExpiryTime(clearAfter: ClearAfter) {
        expiryTimeSet = true
        _expiryTime.value = clearAfter
    }

    fun updateSelectedStatus(status: Status?) {
        Timber.tag(EditProfileStatusViewModel::class.java.simpleName).i("updateSelectedStatus initiated")
        when (status) {
            null -> {
                // used to unselect the selected item
                selectedStatus?.let {
                    val indexOf = _statusList.indexOf(it)
                    _statusList[indexOf] = it.copy(isSelected = false)
                }
                selectedStatus = null
            }
            else -> {
                // Same rules as in ClearStatusAfterViewModel: picking the item that is already
                // selected is ignored, and the flagged copy is kept in selectedStatus so later
                // indexOf lookups match by equality.
                if (!status.isSelected) {
                    selectedStatus?.let {
                        val indexOf = _statusList.indexOf(it)
                        _statusList[indexOf] = it.copy(isSelected = false)
                    }
                    val indexOf = _statusList.indexOf(status)
                    val selectedItem = status.copy(isSelected = true)
                    selectedStatus = selectedItem
                    _statusList[indexOf] = selectedItem
                }

            }
        }
    }
}
