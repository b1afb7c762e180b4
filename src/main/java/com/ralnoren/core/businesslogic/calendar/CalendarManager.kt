/*
 * Keeps one calendar integration, stored as dataStore.calendarInfo, in step with a state value and
 * two event streams. The state value is seeded from storage and updated on each successful setup
 * or clear. authenticate and remove first check the provider and the network, then subscribe to
 * the provider's result on the UI scheduler and translate it. Every removal path except the
 * offline one ends in clearCalendar. All subscriptions go into the injected CompositeDisposable
 * and live until its owner clears it.
 */
package com.ralnoren.core.businesslogic.calendar

import androidx.fragment.app.FragmentActivity
import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.calendar.providers.google.GoogleCalendarProvider
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.db.dao.calendardao.CalendarDao
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.login.UserType
import com.ralnoren.core.businesslogic.utils.WebViewCacheUtil
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * The user's calendar integration: adding a calendar through one of the active providers,
 * removing it, and the stored CalendarInfo it is based on. Setup and removal outcomes are posted
 * on calendarSetupState and calendarRemoveState; calendarIntegrationState follows the stored
 * CalendarInfo. Logging out removes the calendar.
 */
class CalendarManager(
    private val activeCalendarProvider: ActiveCalendarProvider,
    private val ralnoRenClient: RalnoRenClient,
    private val webViewCacheUtil: WebViewCacheUtil,
    private val compositeDisposable: CompositeDisposable,
    private val calendarDao: CalendarDao,
    private val dataStore: DataStore,
    userManager: UserManager
) {
    /**
     * Seeded from storage when the object is built, so subscribers see an integration that
     * survived a restart.
     */
    private val calendarIntegrationStateVariable = ObservableVariable<CalendarState>(storedState())
    val calendarIntegrationState: ObservableValue<CalendarState> = calendarIntegrationStateVariable.readonly()

    private val calendarSetupStateEvent = ObservableEvent<CalendarSetupState>(false)
    val calendarSetupState: Observable<CalendarSetupState> = calendarSetupStateEvent.readOnly()

    private val calendarRemoveStateEvent = ObservableEvent<CalendarRemoveState>(false)
    val calendarRemoveState: Observable<CalendarRemoveState> = calendarRemoveStateEvent.readOnly()

    init {
        // The first emission is skipped, so only a user type change after construction can trigger
        // removal.
        compositeDisposable += userManager.userType.rxObservable.skip(1)
            .subscribe({ userType ->
                if (userType is UserType.LoggedOut && dataStore.calendarInfo != null) {
                    // When online, remove revokes access and then clears. When offline, the local
                    // data is cleared without a revoke.
                    if (ralnoRenClient.networkUtilities.isNetworkAvailable) remove() else clearCalendar()
                }
            }, {
                // In Rx an error ends the subscription, so later logouts are no longer seen.
                Timber.tag(TAG).e("Error observing user type: $it")
            })
    }

    private fun storedState(): CalendarState =
        dataStore.calendarInfo?.let { CalendarState.CalendarIntegrated(it) }
            ?: CalendarState.CalendarUninitialised(NO_CALENDAR)

    /**
     * Providers that authenticate through an activity result register it here; this must run
     * while the activity is being created.
     */
    fun initialiseProviders(activity: FragmentActivity) {
        // Only Google providers are initialised; every other provider in the map is skipped.
        activeCalendarProvider.calendarProviderMap.values.forEach { provider ->
            if (provider is GoogleCalendarProvider) {
                provider.initialise(activity)
            }
        }
    }

    fun getCalendarProviders(): Set<String> = activeCalendarProvider.calendarProviderMap.keys

    /**
     * Null when nothing is stored, or when the stored name is not a key of the map.
     */
    private fun activeProvider(): CalendarProvider? =
        dataStore.calendarInfo?.let { activeCalendarProvider.calendarProviderMap[it.provider] }

    fun getIconId(): Int? = activeProvider()?.iconId

    fun getDisplayTextId(): Int? = activeProvider()?.displayTextId

    /**
     * An unknown name posts Error and no network posts NoNetwork; neither case subscribes to
     * anything.
     */
    fun authenticate(activity: FragmentActivity, provider: String) {
        val calendarProvider = activeCalendarProvider.calendarProviderMap[provider]
        if (calendarProvider == null) {
            Timber.tag(TAG).e("No calendar provider named $provider")
            calendarSetupStateEvent.postEvent(CalendarSetupState.Error)
            return
        }
        if (!ralnoRenClient.networkUtilities.isNetworkAvailable) {
            calendarSetupStateEvent.postEvent(CalendarSetupState.NoNetwork)
            return
        }
        compositeDisposable += calendarProvider.authenticate(activity)
            .compose(ralnoRenClient.bjnScheduler.applySingleUIScheduler())
            .subscribe({ event ->
                Timber.tag(TAG).i("Calendar authentication result: $event")
                // Only CalendarAuthSuccess stores the info and changes the state.
                // Browser-not-found and stale sign-out get their own outcomes, and any other event
                // is an Error.
                when (event) {
                    is CalendarProviderEvent.CalendarAuthSuccess -> {
                        // The info is stored before the state changes, so a subscriber that reads
                        // dataStore sees the new info.
                        dataStore.calendarInfo = event.calendarInfo
                        calendarIntegrationStateVariable.value = CalendarState.CalendarIntegrated(event.calendarInfo)
                        calendarSetupStateEvent.postEvent(CalendarSetupState.Success)
                    }
                    is CalendarProviderEvent.BrowserNotFoundError ->
                        calendarSetupStateEvent.postEvent(CalendarSetupState.BrowserNotFoundError)
                    is CalendarProviderEvent.StaleUserSignedOut ->
                        calendarSetupStateEvent.postEvent(CalendarSetupState.TryAgain)
                    else -> calendarSetupStateEvent.postEvent(CalendarSetupState.Error)
                }
            }, {
                Timber.tag(TAG).e("Calendar authentication failed: $it")
                calendarSetupStateEvent.postEvent(CalendarSetupState.Error)
            })
    }

    /**
     * Revokes the provider's access and drops the integration. A failed revoke still drops the
     * local integration (its token is of no further use) but is reported as an error.
     */
    fun remove() {
        // With no active provider there is nothing to revoke, so the local data is cleared and
        // Success is posted.
        val calendarProvider = activeProvider()
        if (calendarProvider == null) {
            clearCalendar()
            calendarRemoveStateEvent.postEvent(CalendarRemoveState.Success)
            return
        }
        // Offline, nothing is cleared and the stored info is kept, so remove can be tried again.
        if (!ralnoRenClient.networkUtilities.isNetworkAvailable) {
            calendarRemoveStateEvent.postEvent(CalendarRemoveState.NoNetwork)
            return
        }
        compositeDisposable += calendarProvider.removeCalendar()
            .compose(ralnoRenClient.bjnScheduler.applySingleUIScheduler())
            .subscribe({ event ->
                clearCalendar()
                // Local data is already cleared; only CalendarRevokedSuccess is reported as
                // Success.
                calendarRemoveStateEvent.postEvent(
                    if (event is CalendarProviderEvent.CalendarRevokedSuccess) CalendarRemoveState.Success
                    else CalendarRemoveState.Error
                )
            }, {
                Timber.tag(TAG).e("Calendar removal failed: $it")
                clearCalendar()
                calendarRemoveStateEvent.postEvent(CalendarRemoveState.Error)
            })
    }

    /**
     * The stored info is nulled first, so activeProvider returns null from then on. Meetings are
     * deleted on an io thread, so the state change is posted before the deletion finishes.
     */
    private fun clearCalendar() {
        dataStore.calendarInfo = null
        webViewCacheUtil.clearCache()
        deleteAllMeetingsFromLocal()
        calendarIntegrationStateVariable.value = CalendarState.CalendarUninitialised(CALENDAR_REMOVED)
    }

    fun deleteAllMeetingsFromLocal() {
        // Runs on the io scheduler. A failure is only logged, and the meetings stay in the
        // database.
        compositeDisposable += calendarDao.deleteAllWithCompletable()
            .subscribeOn(Schedulers.io())
            .subscribe({ Timber.tag(TAG).i("Local meetings deleted") }, {
                Timber.tag(TAG).e("Deleting local meetings failed: $it")
            })
    }

    /**
     * NO_CALENDAR and CALENDAR_REMOVED are the reason texts carried by the uninitialised state, at
     * start and after a clear.
     */
    companion object {
        private const val TAG = "CalendarManager"
        private const val NO_CALENDAR = "No calendar integrated"
        private const val CALENDAR_REMOVED = "Calendar removed"
    }
}
