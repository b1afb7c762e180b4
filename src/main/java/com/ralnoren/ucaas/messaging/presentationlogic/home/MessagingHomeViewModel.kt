package com.ralnoren.ucaas.messaging.presentationlogic.home

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.rensatia.contact.ContactManager
import com.rensatia.contact.model.Contact
import com.rensatia.meeting.MeetingState
import com.rensatia.meeting.MeetingStateManager
import com.rensatia.ui.base.BaseViewModel
import com.rensatia.ui.util.LiveEvent
import com.rensatia.ui.util.extensions.postEvent
import com.ralnoren.core.businesslogic.sync.ProvisioningStatus
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.ralnoren.ucaas.common.bussinesslogic.message.model.RemoteChannelSearchResult
import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.GlobalNavigationBundle
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.ralnoren.ucaas.common.presentationlogic.topandbottombaruimanager.TopAndBottomBarUIManager
import com.pelvatix.messaging.sdk.api.contact.IContact
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * State of the Messages tab: hands the messaging UI's requests (calls, meetings, bar visibility,
 * contact profiles) to the other modules, and relays the other modules' requests to open a chat
 * or a joined channel.
 */
class MessagingHomeViewModel(
    private val meetingStateManager: MeetingStateManager,
    private val moduleUIEventsManager: ModuleUIEventsManager,
    private val topAndBottomBarUIManager: TopAndBottomBarUIManager,
    private val userProvisioningManager: UserProvisioningManager,
    private val contactManager: ContactManager,
    compositeDisposable: CompositeDisposable,
) : BaseViewModel(compositeDisposable) {

    /** Contact, chat and message ids of a message button pressed elsewhere in the app. */
    private val onNewMessageData = MutableLiveData<LiveEvent<Triple<Long?, Long?, Long?>>>()
    val onNewMessage: LiveData<LiveEvent<Triple<Long?, Long?, Long?>>> = onNewMessageData

    private val redirectToJoinedChannelData = MutableLiveData<LiveEvent<RemoteChannelSearchResult>>()
    val redirectToJoinedChannelLiveData: LiveData<LiveEvent<RemoteChannelSearchResult>> = redirectToJoinedChannelData

    private val contactDetailData = MutableLiveData<UserDetails?>()
    val contactDetail: LiveData<UserDetails?> = contactDetailData

    private val showProgressState = MutableStateFlow(false)
    val showProgress: StateFlow<Boolean> = showProgressState

    private val meetingInProgressState = MutableStateFlow(false)

    /** Id of the contact whose details are loaded or being loaded, so recompositions don't reload. */
    private var requestedContactId: Long? = null

    init {
        compositeDisposable.add(moduleUIEventsManager.messageButtonClickEvent
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onNewMessageData.postEvent(it) }, { Timber.tag(TAG).e(it) }))
        compositeDisposable.add(moduleUIEventsManager.redirectToJoinedChannel
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ redirectToJoinedChannelData.postEvent(it) }, { Timber.tag(TAG).e(it) }))
    }

    /** Loads the details of the contact with id [contactInfo] into [contactDetail]. */
    fun onContactDetailRequested(contactInfo: String) {
        val id = contactInfo.toLongOrNull() ?: return
        if (requestedContactId == id) return
        requestedContactId = id
        contactDetailData.value = null
        showProgressState.value = true
        viewModelScope.launch {
            try {
                contactManager.findContactById(id)?.let { contactDetailData.value = it.toUserDetails() }
            } catch (e: Exception) {
                Timber.tag(TAG).e(e, "contact $id not loaded")
                requestedContactId = null
            } finally {
                showProgressState.value = false
            }
        }
    }

    /** Calls the first contact with a number. */
    fun onCallButtonClick(contacts: List<IContact>) {
        val contact = contacts.firstOrNull { !it.phone.isNullOrBlank() } ?: return
        moduleUIEventsManager.onCallClick(contact.phone!!, contact.name, contact.avatar?.toString())
    }

    fun onOnetoOneChatOpened(contact: IContact) {
        Timber.tag(TAG).d("1:1 chat opened with ${contact.id}")
    }

    /** Starts a meeting with the members of the chat, unless a meeting is already running. */
    fun onVideoButtonClick(chatId: Long) {
        if (isInMeeting()) meetingInProgressState.value = true
        else moduleUIEventsManager.onMeetNowClick(GlobalNavigationBundle(chatId = chatId))
    }

    fun isCallingProvisioned(): Boolean =
        userProvisioningManager.isCallingProvisioned.value is ProvisioningStatus.Provisioned

    /** Joins the meeting of an invite through its link, unless a meeting is already running. */
    fun onJoinMeeting(id: String, joinLink: String, passcode: String) {
        if (isInMeeting()) {
            meetingInProgressState.value = true
            return
        }
        Timber.tag(TAG).d("join meeting $id")
        moduleUIEventsManager.onJoinMeeting(Uri.parse(joinLink))
    }

    /** The bottom bar follows the messaging UI only while the Messages tab is shown. */
    fun onBottomNavigationVisibilityChange(show: Boolean, isHidden: Boolean) {
        if (!isHidden) topAndBottomBarUIManager.onBottomNavigationVisibilityChange(show)
    }

    fun isMeetingInProgress(): StateFlow<Boolean> = meetingInProgressState

    fun onMeetingInProgressClose() {
        meetingInProgressState.value = false
    }

    /** Another tab gets the bottom bar back when the Messages tab is hidden. */
    fun onMessageAppHidden(hidden: Boolean) {
        if (hidden) topAndBottomBarUIManager.resetBottomNavigation()
    }

    private fun isInMeeting() =
        meetingStateManager.meetingState.value !is MeetingState.OutOfMeeting

    private fun Contact.toUserDetails() = UserDetails(
        email = email, firstName = firstName, id = id, lastName = lastName, phone = phone, uri = uri,
        username = username, timezone = timeZone, company = company, title = title,
        profilePictureUrl = profilePictureUrl, languageCode = languageCode,
        availabilityStatus = availabilityStatus, socialStatus = socialStatus,
        socialStatusEmoji = socialStatusEmoji, callingProvisioned = callingProvisioned,
        messagingProvisioned = messagingProvisioned
    )
}
