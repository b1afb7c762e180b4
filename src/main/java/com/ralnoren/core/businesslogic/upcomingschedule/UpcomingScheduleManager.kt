/*
 * Keeps the locally stored list of upcoming meetings in step with the active calendar.
 * syncCalendarData posts a request, and the loop set up in init picks it up on the scheduler.
 * getMeetings then merges scheduled meetings, invited meetings and events, rewrites the table
 * through calendarDao and posts the outcome on upcomingScheduleEvents. Init also watches the
 * calendar integration state to enqueue or cancel the periodic work. refreshCalendarData merges
 * fresh invited meetings with stored ones and always resolves to a PeriodicRefreshRequest instead
 * of an error.
 */
package com.ralnoren.core.businesslogic.upcomingschedule

import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.analytics.AnalyticsManager
import com.ralnoren.core.businesslogic.calendar.ActiveCalendarProvider
import com.ralnoren.core.businesslogic.calendar.CalendarManager
import com.ralnoren.core.businesslogic.calendar.CalendarState
import com.ralnoren.core.businesslogic.calendar.model.CalendarInfo
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.db.dao.calendardao.CalendarDao
import com.ralnoren.core.businesslogic.schedule.ScheduleEventProvider
import com.ralnoren.core.businesslogic.schedule.ScheduleProvider
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import com.ralnoren.core.businesslogic.upcomingschedule.workmanager.PeriodicRefreshRequest
import com.ralnoren.core.businesslogic.upcomingschedule.workmanager.UpcomingScheduleWorkManager
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo

import net.openid.appauth.AuthorizationException

import retrofit2.HttpException

import timber.log.Timber

class UpcomingScheduleManager(
    private val dataStore: DataStore,
    private val activeCalendarProvider: ActiveCalendarProvider,
    private val calendarDao: CalendarDao,
    private val bjnScheduler: BjnScheduler,
    private val scheduleProvider: ScheduleProvider,
    private val scheduleEventProvider: ScheduleEventProvider,
    private val analyticsManager: AnalyticsManager,
    private val calendarManager: CalendarManager,
    private val upcomingScheduleWorkManager: UpcomingScheduleWorkManager,
    compositeDisposable: CompositeDisposable
) {

    /**
     * Reads straight from the DAO, so it reflects whatever removeAndInsertData last wrote from
     * either the sync loop or the periodic refresh.
     */
    val upcomingScheduleList:Observable<List<CalendarData>> = calendarDao.getUpcomingScheduleList()
    /**
     * Written both by the sync loop and by handleError; outside callers only get the read-only
     * view below.
     */
    private val upcomingScheduleEventsInternal: ObservableEvent<SyncCalendarDataEvent> = ObservableEvent(false)
    val upcomingScheduleEvents:Observable<SyncCalendarDataEvent> = upcomingScheduleEventsInternal.readOnly()

    /**
     * Posted only by syncCalendarData, which always sends true.
     */
    private val syncRequests = ObservableEvent<Boolean>(false)
    private var refreshSubscription: Disposable? = null


    init {
        // take(1) plus repeat() handles one request per cycle, then resubscribes;
        // onErrorResumeNext turns a failure into completion, so one error never ends the loop. A
        // false request is dropped by the filter. The requests are subscribed to at once, so
        // one posted right after is not lost; each moves to the pool.
        refreshSubscription = syncRequests.readOnly()
            .take(1)
            .concatMap { Observable.just(it).compose(bjnScheduler.applyScheduler()) }
            .filter { it }
            .flatMap { getMeetings().toObservable() }
            .onErrorResumeNext { Observable.empty() }
            .repeat()
            .subscribe(
                { event ->
                    // server errors are already reported by handleError
                    if (!isServerError(event)) {
                        // Success events and typed Error events, including NoDataError, reach
                        // observers here.
                        upcomingScheduleEventsInternal.postEvent(event)
                    }
                },
                { Timber.tag("UpcomingScheduleManager").e(it) }
            )

        calendarManager.calendarIntegrationState.rxObservable
            .compose(bjnScheduler.applyScheduler())
            .subscribe(
                { state: CalendarState ->
                    val isJobAlreadyScheduled = upcomingScheduleWorkManager.isJobAlreadyScheduled()
                    when (state) {
                        is CalendarState.CalendarIntegrated -> {
                            // schedule the periodic worker only once
                            if (!isJobAlreadyScheduled) {
                                upcomingScheduleWorkManager.enqueueUniquePeriodicWork()
                            }
                        }
                        is CalendarState.CalendarUninitialised -> {
                            // Cancels only when a job exists; every other state leaves the work as
                            // it is.
                            if (isJobAlreadyScheduled) {
                                upcomingScheduleWorkManager.cancelAllWorkByTag()
                            }
                        }
                        else -> {}
                    }
                },
                {Timber.tag("UpcomingScheduleManager").e("Error in subscribing calendarIntegrationState "+it.stackTraceToString())}
            ).addTo(compositeDisposable)

    }

    /***
     *  Fetches the invited meetings from the provider of the active calendar.
     */
    fun fetchInvitedMeetings(): Single<SyncCalendarDataEvent> {
        // Read on every call, so a calendar removed between syncs yields GeneralError.
        val calendarInfo:CalendarInfo? = dataStore.calendarInfo
        return if(calendarInfo != null) {
            val calendarProvider =
                activeCalendarProvider.calendarProviderMap[calendarInfo.provider]
            calendarProvider?.getInvitedData()?: Single.just(SyncCalendarDataEvent.Error(ErrorType.GeneralError))
        }else{
            Single.just(SyncCalendarDataEvent.Error(ErrorType.GeneralError))
        }
    }

    /***
     * Posts an analytics event tagged with the type of the active calendar.
     *
     * @param eventName
     */

    fun trackCalendarEvent(eventName:String){
        // Nothing is tracked when no calendar is stored.
        val calendarInfo = dataStore.calendarInfo
        if(calendarInfo != null) {
            analyticsManager.trackEvent(
                AnalyticsEvent(
                    eventName,
                    mapOf(
                        Pair<String, Any>(
                            "calendarType",
                            calendarInfo.provider
                        )
                    )
                )
            )
        }
    }

    private fun getMeetings(): Single<SyncCalendarDataEvent> {
        val invitedMeetings = fetchInvitedMeetings()
        // All three sources must succeed, and any failure sends the whole zip to onErrorReturn.
        // The meetings the user scheduled and the events are stored beside the calendar's (the
        // periodic refresh keeps them by their data source type); without a calendar they are the list.
        return Single.zip(
            scheduleProvider.scheduledMeetings,
            invitedMeetings,
            scheduleEventProvider.scheduledAndInvitedEvents
        ) { scheduled, invitedEvent, events ->
            val invited = (invitedEvent as? SyncCalendarDataEvent.Success)?.meetingList
            // With a calendar stored but no Success, the invited event, for example an Error, is
            // returned as is and the table is left untouched. With no calendar, invited is null
            // and the list is scheduled meetings plus events.
            if (invited != null || dataStore.calendarInfo == null) {
                // Order is invited, then scheduled, then events; orEmpty covers the case with no
                // calendar.
                val meetings = invited.orEmpty() + scheduled + events
                // The table is rewritten before Success is returned, so upcomingScheduleList
                // observers see the rows as the event is posted.
                calendarDao.removeAndInsertData(meetings)
                SyncCalendarDataEvent.Success(meetings)
            } else {
                invitedEvent
            }
        }.map<SyncCalendarDataEvent> { event ->
            if (event is SyncCalendarDataEvent.Success && event.meetingList.isEmpty()) {
                // An empty merged list is reported as NoDataError, although the empty list has
                // already been written by removeAndInsertData.
                SyncCalendarDataEvent.Error(ErrorType.NoDataError)
            } else {
                event
            }
        }.onErrorReturn { throwable ->
            handleError(throwable)
            // handleError has already posted a typed Error, and the subscriber drops this
            // ServerError, so observers get one event per failure.
            SyncCalendarDataEvent.ServerError(throwable)
        }
    }

    private fun handleError(throwable: Throwable?) {
        // A 401 is only logged here; no event is posted.
        if (throwable is HttpException && throwable.code() == 401) {
            Timber.tag("UpcomingScheduleManager")
                .e("User session has expired. Handled the user log out via the user token expiry flow.\n                                            Nothing to be done here")
        } else if (throwable is AuthorizationException && throwable.code == 2002) {
            Timber.tag("UpcomingScheduleManager").e("Session expiry for Google calendar")
            // For this AuthorizationException code the calendar is removed through calendarManager
            // before CalendarSessionExpiry is posted.
            calendarManager.remove()
            upcomingScheduleEventsInternal.postEvent(SyncCalendarDataEvent.Error(ErrorType.CalendarSessionExpiry))
        } else {
            upcomingScheduleEventsInternal.postEvent(SyncCalendarDataEvent.Error(ErrorType.GeneralError))
        }
        // Logging and the failure metric run for every branch, including the 401 case.
        Timber.tag("UpcomingScheduleManager")
            .e("Error occurred while fetching calendar data in UpcomingScheduleManager ${throwable?.stackTraceToString()}")
        analyticsManager.trackEvent("upcomingMeetingsRefreshFailure")
    }

    /**
     * Records the failure and turns it into a Failure value, so the refresh Single completes
     * normally.
     */
    private fun manageRefreshCalendarDataError(): Single<PeriodicRefreshRequest> {
        analyticsManager.trackEvent("calendarPeriodicRefreshFailed")
        return Single.just(PeriodicRefreshRequest.Failure)
    }


    fun deleteMeeting(uniqueId:Int) {
        calendarDao.deleteMeeting(uniqueId)
    }

    /***
     * Get for a Particular Meeting Information from Sqlite db.
     *
     * @param uniqueId
     * @return CalendarData
     */
    fun getScheduledMeetingFromUniqueId(uniqueId:Int):Single<CalendarData?>{
        return calendarDao.getScheduledMeetingFromUniqueId(uniqueId)
    }

    /***
     * Insert the meeting data in to the Sqlite db.
     *
     * @param calendarData
     */
    fun insertMeeting(calendarData: CalendarData) {
        calendarDao.insert(calendarData)
    }

    /**
     * Used by the sync loop to tell apart the ServerError that getMeetings returns after
     * handleError has already posted.
     */
    fun isServerError(event: SyncCalendarDataEvent):Boolean{
        return event is SyncCalendarDataEvent.ServerError
    }

    /***
     *  Refresh the calendar data
     */
    fun refreshCalendarData(): Single<PeriodicRefreshRequest> {
        Timber.tag("UpcomingScheduleManager").i("Periodic calendar data refresh")
        trackCalendarEvent("calendarPeriodicRefreshInitiated")
        // Unlike getMeetings, this combines only fresh invited meetings with meetings already
        // stored by data source type. For example, 3 invited and 2 stored yields 5 rows written.
        return Single.zip(
            fetchInvitedMeetings(),
            calendarDao.getMeetingsFromDataSourceType()
        ) { invitedEvent, storedMeetings ->
            if (invitedEvent is SyncCalendarDataEvent.Success) {
                SyncCalendarDataEvent.Success(invitedEvent.meetingList + storedMeetings)
            } else {
                // A failed invited fetch passes through and is mapped to Failure below.
                invitedEvent
            }
        }.onErrorReturn {
            // An error from either source is turned into ZipError, which the flatMap then maps to
            // Failure.
            SyncCalendarDataEvent.Error(ErrorType.ZipError)
        }
         .compose(bjnScheduler.applySingleScheduler())
         .flatMap<PeriodicRefreshRequest> {
            // Only Success writes to the table, so any other outcome keeps the stored rows.
            when (it) {
                is SyncCalendarDataEvent.Success -> {
                    calendarDao.removeAndInsertData(it.meetingList)
                    trackCalendarEvent("calendarPeriodicRefreshSuccess")
                    Single.just(PeriodicRefreshRequest.Success)
                }
                else -> {
                    manageRefreshCalendarDataError()
                }
            }
        }.onErrorResumeNext {
            // Catches errors raised inside the flatMap, such as from removeAndInsertData, and
            // reports them as Failure too.
            manageRefreshCalendarDataError()
        }
    }

    /***
     * Requests a sync of the upcoming meetings.
     */
    fun syncCalendarData(){
        // Returns at once; the outcome is seen on upcomingScheduleEvents and upcomingScheduleList,
        // not as a return value.
        syncRequests.postEvent(true)
    }

    companion object

}
