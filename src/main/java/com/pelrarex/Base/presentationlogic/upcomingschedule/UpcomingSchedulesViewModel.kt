package com.pelrarex.Base.presentationlogic.upcomingschedule

import androidx.compose.foundation.h1
import androidx.compose.material.icons.filled.e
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

    private val mutableUpcomingScheduleEvents = MutableLiveData<UpcomingScheduleEvents>()
    /**
     * Stays null until the schedule list first emits.
     */
    var calendarDataSet: Set<CalendarData>? = null
    var calendarDataDetail: CalendarDataDetail? = null
    private var alarmPermissionShown: Boolean = false

    private val analyticsManager: AnalyticsManager = ralnoRenClient.analyticsManager
    val networkUtilities: NetworkUtilities = ralnoRenClient.networkUtilities

    val calendarIntegrationState: ObservableValue<CalendarState> =
            calendarManager.calendarIntegrationState
    val upcomingScheduleEvents: LiveData<UpcomingScheduleEvents> = mutableUpcomingScheduleEvents

    init {

        // Both subscriptions go into the disposable handed to the base class, so they end with it.
        h1.c(ralnoRenClient, upcomingScheduleManager.upcomingScheduleList)
            .subscribe({ scheduleList -> calendarDataSet = scheduleList }, { error -> Timber.e(error) })
            .addTo(compositeDisposable)

        h1.c(ralnoRenClient, upcomingScheduleManager.upcomingScheduleEvents)
            .subscribe({ event -> mutableUpcomingScheduleEvents.postValue(event) }, { error -> Timber.e(error) })
            .addTo(compositeDisposable)
    }

    private fun resolveMeetingViewUIStateManager(): MeetingViewUIStateManager? {

        // If the scope cannot be resolved, this logs the error and returns null instead of
        // throwing, so callers must handle a missing manager.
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
     * True only while the stored count is below 2 and this instance has not shown the prompt yet.
     * So it appears at most once per view model and twice across instances.
     */
    fun getShouldShowAlarmPermission() =
            dataStore.askForAlarmPermission < 2 &&
                    !alarmPermissionShown

    fun setShouldShowAlarmPermission(shouldShow: Boolean) {
        // Every call bumps the stored count, e.g. 0 -> 1 -> 2, after which the getter stays false.
        // The shouldShow argument does not change this.
        dataStore.askForAlarmPermission = dataStore.askForAlarmPermission + 1
        alarmPermissionShown = true
    }


    fun getUcaasEnabled() = !userProvisioningManager.isMeetingOnlyFeature()

    fun isMultiTaskingActive(): Boolean {
        // Counts as multitasking only when the meeting view is collapsed or hidden. A null manager
        // gives false.
        return if (e.b(ralnoRenClient) as Boolean) {
            (resolveMeetingViewUIStateManager()?.meetingViewState?.value == MeetingViewState.Collapse) ||
                    (resolveMeetingViewUIStateManager()?.meetingViewState?.value == MeetingViewState.Hide)
        } else {
            false
        }
    }

    fun onGetUpcomingMeetings() {
        // The provider comes from the integrated state. Otherwise "none" is sent, so the event
        // always carries a calendarType.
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
        // Loading is posted before the sync starts, so observers see it before any result from the
        // sync.
        mutableUpcomingScheduleEvents.postValue(UpcomingScheduleEvents.Loading)
        upcomingScheduleManager.syncCalendarData()
    }

    companion object
}
