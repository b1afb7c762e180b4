/*
 * Backs a meeting detail screen: it cancels a scheduled meeting on the server and then in the
 * local calendar store, looks up attendee emails in the contact cache, and passes module switch
 * events to the UI. Cancellation progress goes into a private MutableLiveData and is exposed as a
 * de-duplicated LiveData, while switch events arrive as one-shot LiveEvent wrappers. Every Rx
 * subscription except the local calendar delete is added to the CompositeDisposable shared with
 * BaseViewModel, so those subscriptions end when it is disposed.
 */
package com.pelrarex.Base.presentationlogic.scheduledetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import com.rensatia.RalnoRenClient
import com.rensatia.contact.model.Contact
import com.rensatia.ui.util.LiveEvent
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.upcomingschedule.UpcomingScheduleManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.ralnoren.ucaas.common.bussinesslogic.contactcache.ContactCacheManager
import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.upcomingschedule.CalendarDataDetail
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

private const val TAG = "ScheduleDetailViewModel"

class ScheduleDetailViewModel(
    private val ralnoRenClient: RalnoRenClient,
    private val upcomingScheduleManager: UpcomingScheduleManager,
    private val userManager: UserManager,
    private val compositeDisposable: CompositeDisposable,
    private val contactCacheManager: ContactCacheManager?,
    private val dataStore: DataStore,
    moduleUIEventsManager: ModuleUIEventsManager
) : BaseViewModel(compositeDisposable) {
    /**
     * Starts at NONE, then moves to LOADING and on to SUCCESS or ERROR on each cancelMeeting call.
     */
    private val deleteMeetingStateInternal =
        MutableLiveData<DeleteMeetingUIState<Unit>>(DeleteMeetingUIState.NONE)

    /**
     * Screen state held in the view model so it outlives the view; no method of this class reads
     * or writes it.
     */
    var calendarDataDetail: CalendarDataDetail? = null

    var isAttendeeScreenVisible: Boolean = false
    private val bjnScheduler: BjnScheduler = ralnoRenClient.bjnScheduler

    private val ucaasSwitchToPageEventInternal = MutableLiveData<LiveEvent<Unit>>()



    /**
     * Only fetchContactsFromEmails fills this list, and callers read it directly, so its contents
     * change on each fetch.
     */
    val contactList = ArrayList<Contact>()

    fun fetchContactsFromEmails(emails: List<String>) {
        // Clearing first keeps only the latest lookup; when there is no ContactCacheManager the
        // list stays empty.
        contactList.clear()
        contactCacheManager?.let {
            contactList.addAll(contactCacheManager.findContactsByEmails(emails))
        }

        Timber.tag(TAG).i("fetchContactsFromEmails " + "Size:"+contactList.size +", List:"+ contactList + "}")
    }


    /**
     * Consecutive equal states are dropped, so observers see each transition once.
     */
    val deleteMeetingState =
        deleteMeetingStateInternal.distinctUntilChanged()

    val ucaasSwitchToPageEvent: LiveData<LiveEvent<Unit>> = ucaasSwitchToPageEventInternal

    /**
     * The server delete runs first; the local calendar step follows whether the server call
     * succeeds or fails, because doAfterTerminate runs on both completion and error.
     */
    fun cancelMeeting(scheduledId: Long, calendarUniqueId: Int) {
        deleteMeetingStateInternal.value = DeleteMeetingUIState.LOADING
        // When no user token is stored, -1 and a fallback token are sent instead of failing
        // locally.
        compositeDisposable += ralnoRenClient.scheduleManager.deleteMeeting(
            dataStore.userToken?.scope?.userId ?: -1,
            scheduledId,
            dataStore.userToken?.accessToken ?: "", ""
        )
            .compose(bjnScheduler.applyCompletableScheduler())
            .doAfterTerminate {
                // The local delete runs only when calendarUniqueId is neither -1 nor 0; for
                // example, 5 leads to upcomingScheduleManager.deleteMeeting(5), while 0 or -1 skip
                // it.
                if (calendarUniqueId != -1) {
                    if (calendarUniqueId != 0) {
                        // This subscription is not added to compositeDisposable, and its result is
                        // only logged, so it does not affect deleteMeetingState.
                        Single.fromCallable { upcomingScheduleManager.deleteMeeting(calendarUniqueId) }
                            .compose(bjnScheduler.applySingleScheduler())
                            .subscribe({ t ->
                                Timber.i("DeleteEventStatus -> $t")
                            }
                            ) { t: Throwable ->
                                Timber.e(
                                    "Delete event on EventStatusHandler failed : ${t.message}"
                                )
                            }
                    }
                }
            }
            .subscribe({
                // postValue works from any thread, so the update does not depend on which thread
                // applyCompletableScheduler delivers on.
                deleteMeetingStateInternal.postValue(DeleteMeetingUIState.SUCCESS(Unit))
            },
                {
                    // The ERROR state carries both the message and the throwable, so the UI can
                    // show or inspect them.
                    deleteMeetingStateInternal.postValue(
                        DeleteMeetingUIState.ERROR(
                            it.message,
                            it
                        )
                    )
                    Timber.tag(TAG).e("Error in deleting meeting ${it.message}")
                })
    }

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below
     * ucaasSwitchToPageEventInternal; moved above it, the block would post to a field that is not
     * yet set.
     */
    init {
        // Forwards UCaaS "switch to" events to the UI as one-shot events
        compositeDisposable += moduleUIEventsManager.switchToEvent
            .compose(ralnoRenClient.bjnScheduler.applyScheduler()).subscribe({
            ucaasSwitchToPageEventInternal.postValue(LiveEvent(Unit))
        }, {
            Timber.tag(TAG).e("Error in observing switch to event ${it.message}")
        })
    }

    fun getModeratorPasscode(): String? {
        // Null when there is no user info or no personal meeting room.
        return userManager.getUserInfo()?.personalMeetingRoom?.moderatorPasscode
    }

    fun getUserName(): String? {
        // Reads the holder's current value once and does not follow later changes.
        return dataStore.userName.value
    }

    /**
     * Calls the companion-level ContactCacheManager.toUserDetail, so it works even when the
     * injected contactCacheManager is null.
     */
    fun parseContactToUserDetail(contact: Contact): UserDetails {
        return ContactCacheManager.toUserDetail(contact)
    }
}
