package com.pelrarex.Base.presentationlogic.meeting.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.rensatia.RalnoRenClient
import com.rensatia.media.events.MediaConnectivityStatus
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

/**
 * State of the in-meeting top bar: participant count, media connectivity, chat availability and
 * unread count, restricted meeting and the log upload shortcut.
 */
class MeetingSettingsContainerViewModel(
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    private val participantsCountMutable = MutableLiveData<Int?>()
    val participantsCount: LiveData<Int?> = participantsCountMutable

    val mediaConnectivityStatus: ObservableValue<MediaConnectivityStatus>?
        get() = ralnoRenClient.mediaConnectivityManager?.connectivityStatus

    /** Chat is offered when the meeting has chat enabled. */
    val isChatCapable: Boolean
        get() = ralnoRenClient.chatManager != null && ralnoRenClient.liveMeetingManager?.isChatEnabled?.value == true

    /** Number of unread public chat messages (0 without chat). */
    val unreadChatMessageNotification: ObservableValue<Int>
        get() = ralnoRenClient.chatManager?.unreadMessageCount ?: ObservableVariable(0).readonly()

    val isRestrictedMeeting: Boolean
        get() = ralnoRenClient.meetingSession?.isRestrictedMeeting ?: false

    val showLogUploadShortcut: Boolean
        get() = ralnoRenClient.meetingFeatures?.isLogUploadShortcutEnabled ?: false

    init {
        ralnoRenClient.rosterManager?.participants?.subscribe(
            { participantsCountMutable.postValue(it.size) },
            {}
        )?.addTo(compositeDisposable)
    }
}
