/*
 * Drives calendar account linking: the user picks a provider, the manager authenticates, and each
 * setup state the manager emits becomes a UI event. Success and failure states are also sent as
 * analytics events tagged with the provider. The subscription is made once in init and added to
 * the disposable passed to the base class. A provider must be chosen through onProviderSelected
 * before any setup state arrives, since every emission reads it.
 */
package com.pelrarex.Base.presentationlogic.calendar

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.analytics.AnalyticsManager
import com.rensatia.ui.util.LiveEvent
import com.rensatia.ui.util.extensions.postEvent
import com.ralnoren.core.businesslogic.calendar.CalendarManager
import com.ralnoren.core.businesslogic.calendar.CalendarSetupState
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class CalendarViewModel(
    private val context: Context,
    private val calendarManager: CalendarManager,
    private val analyticsManager: AnalyticsManager,
    bjnScheduler: BjnScheduler,
    disposable: CompositeDisposable
) : BaseViewModel(disposable) {
    /**
     * This is set only by onProviderSelected and is read on every setup emission to build the
     * analytics map.
     */
    private lateinit var provider: String

    private val _uiStateLiveData = MutableLiveData<LiveEvent<CalendarUIState>>()
    /**
     * This is the same object as the mutable one, but it is handed out only as read-only LiveData
     * through calendarUIState.
     */
    private val uiStateLiveData = _uiStateLiveData

    init {
        disposable += calendarManager.calendarSetupState
            .compose(bjnScheduler.applyScheduler())
            .subscribe({
                // The map is built before the state check, so states that send no analytics event
                // still read provider. It holds one entry, for example calendarType mapped to the
                // chosen provider name.
                val map: MutableMap<String, String> = LinkedHashMap()
                map[CALENDAR_PROVIDER] = provider
                Timber.tag(TAG).i("Calendar setup state : $it")
                when (it) {
                    is CalendarSetupState.Success -> {
                        // On success, locally stored meetings are cleared before Authenticated is
                        // posted and the success event is tracked.
                        calendarManager.deleteAllMeetingsFromLocal()
                        _uiStateLiveData.postEvent(CalendarUIState.Authenticated)
                        analyticsManager.trackEvent(AnalyticsEvent(CALENDAR_ADD_SUCCESS, map))
                    }

                    is CalendarSetupState.Error -> {
                        _uiStateLiveData.postEvent(
                            CalendarUIState.AuthenticationError(
                                context.getString(R.string.calendar_authentication_error)
                            )
                        )
                        analyticsManager.trackEvent(AnalyticsEvent(CALENDAR_ADD_FAILED, map))
                    }

                    is CalendarSetupState.BrowserNotFoundError -> _uiStateLiveData.postEvent(
                        CalendarUIState.BrowserNotFoundError
                    )

                    is CalendarSetupState.NoNetwork -> _uiStateLiveData.postEvent(CalendarUIState.NoNetwork)

                    is CalendarSetupState.TryAgain -> _uiStateLiveData.postEvent(
                        CalendarUIState.AuthenticationError(context.getString(R.string.unknown_error_msg))
                    )
                }
            }, CalendarSetupErrorLogger::invoke)
    }

    fun deleteAllMeetingsFromLocal() {
        calendarManager.deleteAllMeetingsFromLocal()
    }

    /**
     * This is asked of the manager on every read and is not cached.
     */
    val calendarProviders: Set<String>
        get() = calendarManager.getCalendarProviders()

    val calendarUIState: LiveData<LiveEvent<CalendarUIState>>
        get() = uiStateLiveData

    fun onProviderSelected(activity: FragmentActivity, provider: String) {
        // The provider is stored before authenticate, so the resulting setup state is reported
        // with this provider.
        this.provider = provider
        calendarManager.authenticate(activity, provider)
    }

    /**
     * This handles errors of the setup-state stream itself by logging them. After such an error
     * the subscription ends, and no further states reach the screen.
     */
    private object CalendarSetupErrorLogger : (Throwable)->Unit {
        private const val TAG = "CalendarViewModel"
        override fun invoke(throwable: Throwable) {
            Timber.tag(TAG)
                .e(
                    "Error occurred in CalendarViewModel init in calendarManager.calendarSetupState " +
                            "subscription  $throwable"
                )
        }
    }

    companion object {
        private const val TAG = "CalendarViewModel"
        private const val CALENDAR_PROVIDER = "calendarType"
        private const val CALENDAR_ADD_SUCCESS = "calendarAddSuccess"
        private const val CALENDAR_ADD_FAILED = "calendarAddFailed"
    }
}
