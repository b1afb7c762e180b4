package com.pelrarex.Base.presentationlogic.event.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.rensatia.RalnoRenClient
import com.rensatia.join.JoinMode
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.event.media.EventJoinModeHelper

import io.reactivex.rxjava3.disposables.CompositeDisposable

/** Top bar of the presenter's live event screen: title, chat, roster count, event mode. */
class EventSettingsContainerViewModel(
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable,
) : BaseViewModel(compositeDisposable) {

    val eventTitle: String = ralnoRenClient.eventSession?.eventDetailsResponse?.eventTitle
        ?: ralnoRenClient.eventSession?.eventPublicDetailsResponse?.eventTitle ?: ""

    /** A presenter can chat when any of the event's chats (public, moderator, backstage) is on. */
    val isChatCapable: Boolean
        get() = ralnoRenClient.eventPublicChatManager?.isChatEnabled() == true ||
            ralnoRenClient.eventModeratorChatManager?.isChatEnabled() == true ||
            ralnoRenClient.backStageChatManager != null

    /** Unread messages over all of the event's chats. */
    val unreadChatMessageNotification: ObservableValue<Int> = ObservableComputed.create(
        ralnoRenClient.eventPublicChatManager?.newMessagesCount ?: ObservableVariable(0),
        ralnoRenClient.eventModeratorChatManager?.newMessagesCount ?: ObservableVariable(0),
        ralnoRenClient.backStageChatManager?.newMessagesCount ?: ObservableVariable(0)
    ) { public, moderator, backStage -> public + moderator + backStage }

    val participantCount: ObservableValue<Int> = ralnoRenClient.eventRosterManager?.participantList
        ?.let { list -> ObservableComputed.create(list) { it.size } } ?: ObservableVariable(0)

    /** Whether the event view (and so the top bar's buttons) is shown. */
    val controlEventViewVisibility: ObservableValue<Boolean> = ObservableVariable(true)

    private val mutableEventModeState = MutableLiveData<JoinMode>()
    val eventModeState: LiveData<JoinMode> = mutableEventModeState

    init {
        EventJoinModeHelper.fetchMeetingModeState(
            ralnoRenClient,
            compositeDisposable,
            "EventSettingsContainerViewModel",
            action = { mutableEventModeState.postValue(it) }
        )
    }

    companion object
}
