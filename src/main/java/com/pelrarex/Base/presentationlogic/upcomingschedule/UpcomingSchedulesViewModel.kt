/*
 * Exposes upcoming calendar meetings and sync status to the UI. In init it subscribes to the
 * manager's schedule-list and sync-event streams: it keeps and posts each list, and maps each sync
 * event to a UI event on upcomingScheduleEvents. onGetUpcomingMeetings logs analytics, posts
 * Loading and asks the manager to sync, so the result arrives later through that event
 * subscription. It also answers UI questions: whether to offer the alarm permission prompt,
 * whether UCaaS is enabled, and whether an active call's meeting view is collapsed or hidden. Both
 * subscriptions are added to the compositeDisposable handed to BaseViewModel.
 */
package com.pelrarex.Base.presentationlogic.upcomingschedule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.rensatia.RalnoRenClient
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.analytics.AnalyticsManager
import com.rensatia.utils.network.NetworkUtilities
import com.ralnoren.core.businesslogic.calendar.CalendarManager
import com.ralnoren.core.businesslogic.calendar.CalendarState
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.ralnoren.core.businesslogic.upcomingschedule.ErrorType
import com.ralnoren.core.businesslogic.upcomingschedule.SyncCalendarDataEvent
import com.ralnoren.core.businesslogic.upcomingschedule.UpcomingScheduleManager
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import com.ralnoren.rxextensions.ObservableValue
import com.pelrarex.Base.businesslogic.di.EXTENDED_MEETING_APP_SCOPE_ID
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.meeting.MeetingViewState
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.meeting.MeetingViewUIStateManager

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

import org.koin.java.KoinJavaComponent

import timber.log.Timber

class UpcomingSchedulesViewModel(
    private val userManager: UserManager,
    private val upcomingScheduleManager: UpcomingScheduleManager,
    private val userProvisioningManager: UserProvisioningManager,
    private val calendarManager: CalendarManager,
    compositeDisposable: CompositeDisposable,
    private val dataStore: DataStore,
    private val ralnoRenClient: RalnoRenClient
): BaseViewModel(compositeDisposable) {

    /**
     * Both are fed with postValue, so the stream callbacks can run on any thread.
     */
    private val mutableUpcomingScheduleEvents = MutableLiveData<UpcomingScheduleEvents>()
    private val mutableCalendarDataList = MutableLiveData<Set<CalendarData>>()
    /**
     * Synchronous snapshot of the latest list, set in the same callback that posts
     * mutableCalendarDataList, so both hold the same contents.
     */
    var calendarDataSet: Set<CalendarData>? = null
    var calendarDataDetail: CalendarDataDetail? = null
    /**
     * Per-instance flag: once set, the prompt is not offered again by this view model even while
     * the stored count is below 2.
     */
    private var alarmPermissionShown: Boolean = false

    private val analyticsManager: AnalyticsManager = ralnoRenClient.analyticsManager
    val networkUtilities: NetworkUtilities = ralnoRenClient.networkUtilities

    val calendarIntegrationState: ObservableValue<CalendarState> =
            calendarManager.calendarIntegrationState
    val upcomingScheduleEvents: LiveData<UpcomingScheduleEvents> = mutableUpcomingScheduleEvents
    /** The stored meetings, posted each time the list changes. */
    val calendarDataList: LiveData<Set<CalendarData>> = mutableCalendarDataList

    init {

        // Each emission replaces the whole set rather than merging. Entries equal under
        // CalendarData's equals collapse into one.
        upcomingScheduleManager.upcomingScheduleList.compose(ralnoRenClient.bjnScheduler.applyScheduler())
            .subscribe({ scheduleList ->
                calendarDataSet = scheduleList.toSet()
                mutableCalendarDataList.postValue(scheduleList.toSet())
            }, { error -> Timber.e(error) })
            .addTo(compositeDisposable)

        upcomingScheduleManager.upcomingScheduleEvents.compose(ralnoRenClient.bjnScheduler.applyScheduler())
            .subscribe({ event -> mutableUpcomingScheduleEvents.postValue(toUpcomingScheduleEvent(event)) }, { error -> Timber.e(error) })
            .addTo(compositeDisposable)
    }

    // An empty calendar is a loaded, empty list; other failures carry their kind as the message.
    private fun toUpcomingScheduleEvent(event: SyncCalendarDataEvent): UpcomingScheduleEvents = when (event) {
        is SyncCalendarDataEvent.Success -> UpcomingScheduleEvents.Loaded
        is SyncCalendarDataEvent.Error -> when (event.errorType) {
            // No data is shown as a loaded, empty schedule, not as an error.
            ErrorType.NoDataError -> UpcomingScheduleEvents.Loaded
            ErrorType.CalendarSessionExpiry, ErrorType.AuthError -> UpcomingScheduleEvents.Error(ERROR_AUTH)
            ErrorType.NeedCalendarPermission, ErrorType.NeedUIConsent -> UpcomingScheduleEvents.Error(ERROR_PERMISSION)
            else -> UpcomingScheduleEvents.Error(ERROR_GENERAL)
        }
        is SyncCalendarDataEvent.ServerError -> UpcomingScheduleEvents.Error(ERROR_GENERAL)
    }

    /**
     * Looks the manager up in the Koin scope on every call. If the scope or instance is missing,
     * the exception is logged and null is returned rather than thrown.
     */
    private fun resolveMeetingViewUIStateManager(): MeetingViewUIStateManager? {

        return try {
            val scope = KoinJavaComponent.getKoin().getScope(EXTENDED_MEETING_APP_SCOPE_ID)
            scope.get<MeetingViewUIStateManager>()
        } catch (e: Exception) {
            Timber.tag("UpcomingSchedulesViewModel")
                .e("MeetingViewUIManager instance not initialised: {${e.stackTraceToString()}}")
            null
        }

    }

    fun getAccountFeatures() = userManager.accountFeatures

    /**
     * Example: a stored count of 0 or 1 with no prompt shown here gives true. Once the count
     * reaches 2, it gives false for every later instance.
     */
    fun getShouldShowAlarmPermission() =
            dataStore.askForAlarmPermission < 2 &&
                    !alarmPermissionShown

    /**
     * Each call records one showing in the persisted counter and marks this instance, so
     * getShouldShowAlarmPermission turns false here.
     */
    fun setShouldShowAlarmPermission(shouldShow: Boolean) {
        dataStore.askForAlarmPermission = dataStore.askForAlarmPermission + 1
        alarmPermissionShown = true
    }


    /**
     * True unless provisioning reports a meeting-only feature set.
     */
    fun getUcaasEnabled() = !userProvisioningManager.isMeetingOnlyFeature()

    /**
     * True only during a call whose meeting view state is Collapse or Hide. With no call, or when
     * the manager can't be resolved (a null state matches neither), it is false.
     */
    fun isMultiTaskingActive(): Boolean {
        return if (ralnoRenClient.joinManager.isCallInProgress()) {
            (resolveMeetingViewUIStateManager()?.meetingViewState?.value == MeetingViewState.Collapse) ||
                    (resolveMeetingViewUIStateManager()?.meetingViewState?.value == MeetingViewState.Hide)
        } else {
            false
        }
    }

    fun onGetUpcomingMeetings() {
        // The calendarType field is the integrated calendar's provider, or "none" in any other
        // integration state.
        if (calendarManager.calendarIntegrationState.value is CalendarState.CalendarIntegrated) {
            analyticsManager.trackEvent(
                    AnalyticsEvent(
                            "upcomingMeetingsRefreshInitiated",
                            mapOf(Pair(
                                    "calendarType",
                                    (calendarManager.calendarIntegrationState.value as
                                    CalendarState.CalendarIntegrated).calendarInfo.provider)))
            )
        } else {
            analyticsManager.trackEvent(
                    AnalyticsEvent(
                            "upcomingMeetingsRefreshInitiated",
                            mapOf(Pair("calendarType", "none"))
                    )
            )
        }
        // Loading is posted before the sync starts. The Loaded or Error that replaces it comes
        // through the init subscription once the manager emits.
        mutableUpcomingScheduleEvents.postValue(UpcomingScheduleEvents.Loading)
        upcomingScheduleManager.syncCalendarData()
    }

    companion object {
        /**
         * These are the messages carried by UpcomingScheduleEvents.Error, as chosen in
         * toUpcomingScheduleEvent.
         */
        const val ERROR_AUTH = "calendarAuthError"
        const val ERROR_PERMISSION = "calendarPermissionError"
        const val ERROR_GENERAL = "calendarGeneralError"
    }
}
