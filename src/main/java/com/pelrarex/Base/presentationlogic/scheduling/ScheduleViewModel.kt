/*
 * Keeps the form of the schedule dialog partly in LiveData and partly in plain fields that child
 * screens read and write directly, and turns it into one MeetingDetailsResponse on save. For
 * edits, setIsEdit seeds attendees and notes, and getScheduledMeeting replaces the default start
 * and end with the stored ones; both must have taken effect before scheduleMeeting for the request
 * to carry them. The service's answer is parsed into CalendarData, stored in the upcoming list and
 * published through scheduleMeetingState.
 */
package com.pelrarex.Base.presentationlogic.scheduling

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.scheduling.date.END_TIME_OFFSET
import com.pelrarex.Base.presentationlogic.scheduling.date.EXTRA_MINUTES
import com.pelrarex.Base.presentationlogic.upcomingschedule.CalendarDataDetail
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.schedule.ScheduleDataParser
import com.ralnoren.core.businesslogic.upcomingschedule.UpcomingScheduleManager
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import com.ralnoren.core.businesslogic.utils.TimeUtil
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.rensatia.RalnoRenClient
import com.rensatia.scheduling.MeetingDetailsResponse
import com.rensatia.ui.util.LiveEvent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber
import java.util.TimeZone

/**
 * State of the schedule dialog, shared by the dialog and its child screens (date, attendees, notes): the
 * attendees' emails, the notes, the chosen start/end, which overlay screen is open, and the save request.
 */
class ScheduleViewModel(
    private val ralnoRenClient: RalnoRenClient,
    private val dataStore: DataStore,
    private val timeUtil: TimeUtil,
    private val bjnScheduler: BjnScheduler,
    private val upcomingScheduleManager: UpcomingScheduleManager,
    private val compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    /**
     * Set only by setIsEdit; scheduleMeeting also needs a numeric scheduled id before it updates
     * instead of creating.
     */
    var isEdit: Boolean = false
        private set
    /**
     * The meeting being edited, source of the scheduled and unique ids sent on save; null for a
     * new meeting.
     */
    private var calendarDetail: CalendarDataDetail? = null

    /**
     * Starts as an empty list; DoneClickHandler in the attendee screen writes the filtered
     * addresses here.
     */
    val emailList = MutableLiveData<List<String>>(emptyList())
    val notes = MutableLiveData<String>()

    /** Start and end of the meeting; the date screen keeps them up to date. Default as the date screen's. */
    var startTime: Long = timeUtil.addExtraMinuteToCurrentTime(EXTRA_MINUTES)
    /**
     * Computed once from the initial startTime, so later changes to startTime do not move it.
     */
    var endTime: Long = startTime + END_TIME_OFFSET

    /**
     * Plain flags that the screens set directly, e.g. CloseClickHandler clears
     * attendeeScreenVisible; hideAll clears all three.
     */
    var attendeeScreenVisible = false
    var displayAttendeeScreenVisible = false
    var notesScreenVisible = false

    private val editStartTime = MutableLiveData<LiveEvent<Long>>()
    private val editEndTime = MutableLiveData<LiveEvent<Long>>()
    private val scheduleMeetingStateInternal = MutableLiveData<CalendarData?>()

    /** The saved meeting once the service answered; null before. */
    val scheduleMeetingState: LiveData<CalendarData?> = scheduleMeetingStateInternal

    fun getEmailList(): LiveData<List<String>> = emailList
    fun getEditStartTime(): LiveData<LiveEvent<Long>> = editStartTime
    fun getEditEndTime(): LiveData<LiveEvent<Long>> = editEndTime

    /**
     * Posts the current start time, wrapped in LiveEvent, for the date screen; setValue must run
     * on the main thread.
     */
    fun editStartTime() = editStartTime.setValue(LiveEvent(startTime))
    fun editEndTime() = editEndTime.setValue(LiveEvent(endTime))

    fun isAttendeeScreenVisible() = attendeeScreenVisible
    fun isDisplayAttendeeScreenVisible() = displayAttendeeScreenVisible
    fun isNotesScreenVisible() = notesScreenVisible

    fun hideAll() {
        attendeeScreenVisible = false
        displayAttendeeScreenVisible = false
        notesScreenVisible = false
    }

    /** Edit mode for an existing meeting: its attendees and notes fill the screens. */
    fun setIsEdit(isEdit: Boolean, calendarDataDetail: CalendarDataDetail) {
        this.isEdit = isEdit
        calendarDetail = calendarDataDetail
        // A null email list becomes empty, while a null description leaves notes unchanged.
        emailList.value = calendarDataDetail.emailList.orEmpty()
        calendarDataDetail.description?.let { notes.value = it }
    }

    /** Loads the stored meeting being edited, for its start and end. */
    fun getScheduledMeeting(calendarUniqueId: Int) {
        // Asynchronous: startTime and endTime change only when the lookup returns, and a null
        // meeting or null time keeps the current value.
        compositeDisposable += upcomingScheduleManager.getScheduledMeetingFromUniqueId(calendarUniqueId)
            .compose(bjnScheduler.applySingleScheduler())
            .subscribe({ calendarData ->
                calendarData?.startTime?.let { startTime = it }
                calendarData?.endTime?.let { endTime = it }
            }, { Timber.tag(TAG).e("Fetching meeting $calendarUniqueId failed: ${it.message}") })
    }

    /** Creates the meeting (or updates the one being edited) and stores it in the upcoming list. */
    fun scheduleMeeting(title: String) {
        // Without a stored token the call goes out with user id -1.
        val userId = dataStore.userToken?.scope?.userId ?: -1
        val accessToken = dataStore.userToken?.accessToken ?: ""
        // Built from the values at call time; attendees hold one AttendeesItem per email, with its
        // second argument null.
        val request = MeetingDetailsResponse(
            scheduledId = calendarDetail?.scheduledId,
            isLargeMeeting = false,
            emailList = emailList.value,
            recurrencePattern = null,
            attendees = emailList.value?.map { com.rensatia.scheduling.AttendeesItem(it, null) },
            timezone = TimeZone.getDefault().id,
            start = startTime,
            description = notes.value,
            isScheduled = true,
            meetingTitle = title,
            eventIndex = null,
            meetingMode = null,
            endPointType = null,
            addAttendeePasscode = null,
            endPointVersion = null,
            end = endTime,
            uniqueId = calendarDetail?.calendarUniqueId
        )
        // Example: "12345" gives 12345 and, in edit mode, an update; a null or non-numeric id such
        // as "abc" makes even an edit create a new meeting.
        val scheduledId = calendarDetail?.scheduledId?.toLongOrNull()
        val call = if (isEdit && scheduledId != null) {
            ralnoRenClient.scheduleManager.updateMeeting(userId, scheduledId, accessToken, request)
        } else {
            ralnoRenClient.scheduleManager.scheduleMeeting(userId, request, accessToken)
        }
        // The response is parsed and inserted into the upcoming list inside map, before the result
        // is posted; in edit mode the parsed meeting first takes the edited meeting's unique id.
        compositeDisposable += call
            .map { response ->
                ScheduleDataParser().parseScheduledMeetings(listOf(response)).first().also { calendarData ->
                    calendarDetail?.let { calendarData.calendarUniqueId = it.calendarUniqueId }
                    upcomingScheduleManager.insertMeeting(calendarData)
                }
            }
            .compose(bjnScheduler.applySingleScheduler())
            .subscribe({ scheduleMeetingStateInternal.postValue(it) },
                { Timber.tag(TAG).e("Scheduling meeting failed: ${it.message}") })
    }

    companion object {
        private const val TAG = "ScheduleViewModel"
    }
}
