/*
 * Relays events between UI modules: a module calls an on... method, and the method posts a value
 * to a private ObservableEvent. Other modules subscribe to that event's read-only Observable view,
 * so outside code gets only the streams and the methods. Most methods log a Timber line tagged
 * ModuleUIEventsManager before posting, but onChannelClick and
 * onUpdateMeetingFloatingActionUiState do not. Some calls post more than one event:
 * onContactInviteForMeeting posts the contact id before it forwards the whole bundle as a meet-now
 * event. Host-tab navigation is the only event carried by LiveData instead of Rx.
 */
package com.ralnoren.ucaas.common.presentationlogic.moduleUIManager

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.ui.util.LiveEvent
import com.rensatia.ui.util.extensions.postEvent
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.ucaas.common.bussinesslogic.message.model.RemoteChannelSearchResult
import com.ralnoren.ucaas.common.presentationlogic.notification.Notify
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

class ModuleUIEventsManager {

    // Common action events which need occur between modules
    private val addCalendarClickEventInternal = ObservableEvent<Unit>(false)
    val addCalendarClickEvent: Observable<Unit> = addCalendarClickEventInternal.readOnly()

    private val switchToEventInternal = ObservableEvent<SwitchTo>(false)
    /**
     * onCallClick, onMessageClick and switchTo all post here, so one subscriber sees Calling,
     * Messaging and any other SwitchTo variant.
     */
    val switchToEvent: Observable<SwitchTo> = switchToEventInternal.readOnly()

    private val messageButtonClickEventInternal = ObservableEvent<Triple<Long?, Long?, Long?>>(false)
    /**
     * The Triple holds contact id, chat id and message id in that order, and any of them may be
     * null. Only onSwitchEvent fills it, from a SwitchTo.Messaging.
     */
    val messageButtonClickEvent: Observable<Triple<Long?, Long?, Long?>> = messageButtonClickEventInternal.readOnly()

    private val meetNowEventInternal = ObservableEvent<GlobalNavigationBundle>(false)
    val meetNowEvent: Observable<GlobalNavigationBundle> = meetNowEventInternal.readOnly()

    private val contactInviteForEventInternal = ObservableEvent<Long>(false)
    /**
     * A null contactId in the bundle arrives here as 0L, so subscribers cannot tell a missing
     * contact from id 0.
     */
    val contactInviteForEvent: Observable<Long> = contactInviteForEventInternal.readOnly()

    private val joinMeetingInternal = ObservableEvent<Uri>(false)
    val joinMeetingEvent = joinMeetingInternal.readOnly()

    private val logoutInternal = ObservableEvent<Unit>(false)
    val logoutInitiated = logoutInternal.readOnly()

    private val hideMoreOptionsInternal = ObservableEvent<Unit>(false)
    val hideMoreOptions: Observable<Unit> = hideMoreOptionsInternal.readOnly()

    private val switchToGlobalSearchPageInternal = ObservableEvent<Unit>(false)
    val switchToGlobalSearchPage: Observable<Unit> = switchToGlobalSearchPageInternal.readOnly()

    private val reorderTriggeredInternal = ObservableEvent<Unit>(false)
    val reorderTabs: Observable<Unit> = reorderTriggeredInternal.readOnly()

    private val removeNotificationStackInternal = ObservableEvent<Long>(false)
    /**
     * Only non-null chat ids reach this stream, because a null passed to
     * onRemoveMeetingInviteNotificationFromStack posts nothing.
     */
    val removeMeetingNotificationStack: Observable<Long> = removeNotificationStackInternal.readOnly()

    private val meetingFloatingActionsInternal = ObservableEvent<MeetingFloatingActionUIState>()
    val meetingFloatingActionsUIState = meetingFloatingActionsInternal.readOnly()

    private val navigateToHostPageData = MutableLiveData<LiveEvent<Int>>()
    /**
     * Unlike the other events, this one is LiveData, so it is observed through Android's
     * lifecycle-aware observe API rather than by subscribing to an Rx Observable.
     */
    val navigateToHostPage: LiveData<LiveEvent<Int>> = navigateToHostPageData

    private val redirectToJoinedChannelInternal = ObservableEvent<RemoteChannelSearchResult>(false)
    val redirectToJoinedChannel = redirectToJoinedChannelInternal.readOnly()

    private val selectedNotificationInternal = ObservableEvent<Notify>(false)
    val selectedNotification = selectedNotificationInternal.readOnly()

    fun onCallClick(extension: String, name: String, profilePic: String?) {
        Timber.tag("ModuleUIEventsManager").i("onCallClick initiated")
        switchToEventInternal.postEvent(SwitchTo.Calling(extension, name, profilePic))
    }

    fun onAddCalendarClick() {
        Timber.tag("ModuleUIEventsManager").i("onAddCalendarClick initiated")
        addCalendarClickEventInternal.postEvent(Unit)
    }

    fun onContactInviteForMeeting(globalNavigationBundle: GlobalNavigationBundle) {
        Timber.tag("ModuleUIEventsManager").i("onContactInviteForMeeting initiated")
        // The Elvis operator maps a null contact id to 0L. For example, a bundle with contactId =
        // null posts 0 here.
        contactInviteForEventInternal.postEvent(globalNavigationBundle.contactId ?: 0L)
        // This runs after the invite post and forwards the bundle unchanged, so meetNowEvent still
        // sees the original, possibly null, contactId.
        onMeetNowClick(globalNavigationBundle)
    }

    fun onSearchedDetailBackClick() {
        Timber.tag("ModuleUIEventsManager").i("onSearchedDetailBackClick initiated")
        switchToGlobalSearchPageInternal.postEvent(Unit)
    }

    fun onMessageClick(
        contactId: Long? = null,
        chatId: Long? = null,
        messageId: Long? = null
    ) {
        Timber.tag("ModuleUIEventsManager").i("onMessageClick initiated")
        // All three ids default to null, so calling onMessageClick() with no arguments posts
        // Messaging(null, null, null).
        switchToEventInternal.postEvent(SwitchTo.Messaging(contactId, chatId, messageId))
    }

    fun onChannelClick(remoteChannelSearchResult: RemoteChannelSearchResult) {
        // No log line is written here, unlike most handlers.
        redirectToJoinedChannelInternal.postEvent(remoteChannelSearchResult)
    }

    /** Posts a switch to every subscriber of [switchToEvent]. */
    fun switchTo(switchTo: SwitchTo) {
        Timber.tag("ModuleUIEventsManager").i("switchTo $switchTo")
        switchToEventInternal.postEvent(switchTo)
    }

    // Only messaging switches are forwarded, as a message button click
    fun onSwitchEvent(switchTo: SwitchTo) {
        Timber.tag("ModuleUIEventsManager").i("onSwitchEvent initiated")
        // Unlike switchTo, this never posts to switchToEvent. Calling, Contact and any other
        // variant are dropped with nothing posted.
        when (switchTo) {
            is SwitchTo.Calling -> {}
            is SwitchTo.Contact -> {}
            is SwitchTo.Messaging -> {
                // For example, Messaging(5, null, 9) becomes Triple(5, null, 9) on
                // messageButtonClickEvent.
                messageButtonClickEventInternal.postEvent(
                    Triple(switchTo.selectedContactId, switchTo.chatId, switchTo.messageId)
                )
            }
            else -> {}
        }
    }

    fun onUpdateMeetingFloatingActionUiState(meetingFloatingActionUIState: MeetingFloatingActionUIState) {
        // This posts Show or Hide unchanged and writes no log line.
        meetingFloatingActionsInternal.postEvent(meetingFloatingActionUIState)
    }

    fun onMeetNowClick(globalNavigationBundle: GlobalNavigationBundle) {
        Timber.tag("ModuleUIEventsManager").i("onMeetNowClick initiated")
        meetNowEventInternal.postEvent(globalNavigationBundle)
    }

    fun onRemoveMeetingInviteNotificationFromStack(chatId: Long?) {
        Timber.tag("ModuleUIEventsManager").i("onRemoveMeetingInviteNotificationFromStack initiated")
        // The let block skips the post when chatId is null, and inside it chatId is smart-cast to
        // a non-null Long.
        chatId?.let {
            removeNotificationStackInternal.postEvent(chatId)
        }
    }

    fun onJoinMeeting(uri: Uri) {
        Timber.tag("ModuleUIEventsManager").i("onJoinMeeting initiated")
        joinMeetingInternal.postEvent(uri)
    }

    fun onLogout() {
        Timber.tag("ModuleUIEventsManager").i("onLogout initiated")
        logoutInternal.postEvent(Unit)
    }

    fun onHideMoreOptionsClick() {
        Timber.tag("ModuleUIEventsManager").i("onHideMoreOptionsClick initiated")
        hideMoreOptionsInternal.postEvent(Unit)
    }

    fun onNavigateToHostPage(tabId: Int) {
        Timber.tag("ModuleUIEventsManager").i("onNavigateToHostPage initiated")
        // The Int is handed to the postEvent extension imported for this LiveData, instead of to
        // an ObservableEvent.
        navigateToHostPageData.postEvent(tabId)
    }

    fun onReorderClick() {
        Timber.tag("ModuleUIEventsManager").i("onReorderClick initiated")
        reorderTriggeredInternal.postEvent(Unit)
    }

    fun onNotificationsSelected(data: Notify) {
        Timber.tag("ModuleUIEventsManager").i("Notification selected")
        selectedNotificationInternal.postEvent(data)
    }

    companion object
}
