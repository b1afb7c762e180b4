package com.ralnoren.core.businesslogic.calendar.providers.outlook

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.ralnoren.core.R
import com.ralnoren.core.businesslogic.calendar.CalendarProviderEvent
import com.ralnoren.core.businesslogic.calendar.MAX_LIMIT
import com.ralnoren.core.businesslogic.calendar.MIN_LIMIT
import com.ralnoren.core.businesslogic.calendar.Sorter
import com.ralnoren.core.businesslogic.calendar.event.OutlookEventDataParser
import com.ralnoren.core.businesslogic.calendar.model.CalendarInfo
import com.ralnoren.core.businesslogic.calendar.model.OutlookData
import com.ralnoren.core.businesslogic.upcomingschedule.ErrorType
import com.ralnoren.core.businesslogic.upcomingschedule.SyncCalendarDataEvent
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.google.api.client.util.DateTime
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication

import io.reactivex.rxjava3.core.Single

import java.util.SortedSet
import java.util.TreeSet
import timber.log.Timber

/**
 * Requested both by the interactive sign-in and by the silent token request, so a change here
 * affects both.
 */
val SCOPES = arrayOf("User.Read", "Calendars.Read")

/**
 * This method creates the single account MSAL public client application
 *
 * @param context
 * @return Single<ISingleAccountPublicClientApplication> which emits the created application, otherwise an error
 */
internal fun getPublicClientApplication(context: Context): Single<ISingleAccountPublicClientApplication> {
    // Creation is deferred until subscription, and each subscription builds a new application from
    // msal_config. The listener completes the Single through onSuccess or onError.
    return Single.create { emitter ->
        PublicClientApplication.createSingleAccountPublicClientApplication(
            context,
            R.raw.msal_config,
            PublicClientApplicationCreatedListener(emitter)
        )
    }
}

/**
 * This method signs the user in and returns the resulting [OutlookAuthStatus]
 *
 * @param application
 * @param activity
 * @return Single<OutlookAuthStatus> which emits the sign in result
 */
internal fun getOutlookAuthentication(
    application: ISingleAccountPublicClientApplication,
    activity: FragmentActivity
): Single<OutlookAuthStatus> {
    // The callback is created before signIn so its Single already exists when the result arrives.
    val outlookAuthenticationCallback = OutlookAuthenticationCallback()
    // Sign-in starts as soon as this function is called, not when the returned Single is
    // subscribed.
    application.signIn(activity, "", SCOPES, outlookAuthenticationCallback)
    return outlookAuthenticationCallback.outlookAuthStatus.map { outlookAuthStatus ->
        when (outlookAuthStatus) {
            is OutlookAuthStatus.Error -> Unit
            is OutlookAuthStatus.Cancel -> Unit
            is OutlookAuthStatus.Success -> Unit
            else -> Unit
        }
        outlookAuthStatus
    }
}

/**
 * This method loads the current account after a successful authentication and returns it as [CalendarProviderEvent]
 *
 * @param outlookAuthStatusObs
 * @param application
 * @return Single<CalendarProviderEvent> which emits either [CalendarProviderEvent.CalendarAuthSuccess] or [CalendarProviderEvent.CalendarAuthError]
 */
internal fun getOutlookCurrentAccount(
    outlookAuthStatusObs: Single<OutlookAuthStatus>,
    application: ISingleAccountPublicClientApplication
): Single<CalendarProviderEvent>? {
    // Only the Success status goes on to load the current account. Every other status ends as
    // CalendarAuthError.
    return outlookAuthStatusObs.flatMap { authStatus ->
        when (authStatus) {
            // in success state map Single<OutlookCurrentAccountStatus> to Single<CalendarProviderEvent>
            is OutlookAuthStatus.Success -> {
                val callback = OutlookCurrentAccountCallback()
                // The account load starts only once a Success status has arrived, inside flatMap.
                application.getCurrentAccountAsync(callback)
                callback.outlookCurrentAccountStatus.map { handleCurrentAccountStatus(it) ?: CalendarProviderEvent.CalendarAuthError }
            }
            is OutlookAuthStatus.Cancel -> {
                Timber.tag("OutlookUtilities").e("Login canceled")
                Single.just(CalendarProviderEvent.CalendarAuthError)
            }
            is OutlookAuthStatus.Error -> {
                Timber.tag("OutlookUtilities").e("Error occurred while fetching getCalendarProviderEvent ${authStatus.exception}")
                // An "invalid_parameter" error first signs the user out, then emits
                // CalendarAuthError. The sign-out result is ignored, but if the sign-out Single
                // fails, that error is emitted instead.
                when (authStatus.exception?.errorCode) {
                    "invalid_parameter" ->
                        getOutlookSignedOutStatus(application).flatMap { Single.just(CalendarProviderEvent.CalendarAuthError) }
                    else -> Single.just(CalendarProviderEvent.CalendarAuthError)
                }
            }
            else -> {
                Timber.tag("OutlookUtilities").e("Error occurred while fetching getCalendarProviderEvent")
                Single.just(CalendarProviderEvent.CalendarAuthError)
            }
        }
    }
}

/**
 * Maps the loaded current account status to a [CalendarProviderEvent]; null when the loaded account has no user name
 */
private fun handleCurrentAccountStatus(status: OutlookCurrentAccountStatus): CalendarProviderEvent? {
    // There is no else branch, so every OutlookCurrentAccountStatus type must be handled here for
    // this to compile.
    return when (status) {
        is OutlookCurrentAccountStatus.AccountLoaded -> {
            // Yields null when there is no active account or it has no user name.
            status.activeAccount?.username?.let { username ->
                CalendarProviderEvent.CalendarAuthSuccess(CalendarInfo("Outlook", username))
            }
        }
        is OutlookCurrentAccountStatus.LoginCanceled -> {
            Timber.tag("OutlookUtilities").e("Login canceled")
            CalendarProviderEvent.CalendarAuthError
        }
        is OutlookCurrentAccountStatus.Error -> {
            Timber.tag("OutlookUtilities").e("Error occurred while fetching getCalendarProviderEvent ${status.exception}")
            CalendarProviderEvent.CalendarAuthError
        }
        is OutlookCurrentAccountStatus.AccountChanged -> {
            Timber.tag("OutlookUtilities").e("Account changed")
            CalendarProviderEvent.CalendarAuthError
        }
    }
}

/**
 * This method loads the current account
 *
 * @param application
 * @return Single<OutlookCurrentAccountStatus> which emits the current account status
 */
internal fun getOutlookCurrentAccountStatus(application: ISingleAccountPublicClientApplication): Single<OutlookCurrentAccountStatus> {
    // The account load starts when this function is called, not on subscription.
    val callback = OutlookCurrentAccountCallback()
    application.getCurrentAccountAsync(callback)
    return callback.outlookCurrentAccountStatus
}

/**
 * This method signs out the user
 *
 * @param application
 * @return Single<OutlookSignedOutStatus> which emits either [OutlookSignedOutStatus.SignedOut] or [OutlookSignedOutStatus.Error]
 */
internal fun getOutlookSignedOutStatus(application: ISingleAccountPublicClientApplication): Single<OutlookSignedOutStatus> {
    // Sign-out starts when this function is called, not on subscription.
    val callback = OutlookSignOutCallback()
    application.signOut(callback)
    return callback.outlookSignedOutStatus
}

/**
 * This method returns sign out status of the user
 *
 * @param statusObs
 * @return Single<CalendarProviderEvent> which emits either [CalendarProviderEvent.CalendarRevokedSuccess] or [CalendarProviderEvent.CalendarRevokedError]
 */
internal fun getOutlookSignedOutStatus(statusObs: Single<OutlookSignedOutStatus>) = statusObs.map { status ->
    SignedOutStatusMapper(status)
}

/**
 * This method gets access token silently and passes it to outlook APIs which in turn give calendar events
 *
 * @param application
 * @param currentAccountStatusObs
 * @param outlookApi
 * @param bjnScheduler
 * @return Single<SyncCalendarDataEvent> which emits the synced calendar data or [SyncCalendarDataEvent.Error]
 */
internal fun acquireTokenSilentAsync(
    application: ISingleAccountPublicClientApplication,
    currentAccountStatusObs: Single<OutlookCurrentAccountStatus>,
    outlookApi: OutlookApi,
    bjnScheduler: BjnScheduler
): Single<SyncCalendarDataEvent> {
    // Only a loaded account leads to a token request. AccountChanged is reported as NeedUIConsent,
    // while the other failures are reported as GeneralError.
    return currentAccountStatusObs.flatMap {
        when (it) {
            is OutlookCurrentAccountStatus.AccountLoaded -> {
                val authenticationCallback = OutlookAuthenticationCallback()
                // The token is requested silently, with the same SCOPES as sign-in, against the
                // default authority from the application's configuration.
                application.acquireTokenSilentAsync(
                    SCOPES,
                    application.configuration.defaultAuthority.authorityURL.toString(),
                    authenticationCallback
                )
                // The result is taken from the callback's Single, so calendar events are only
                // fetched after the token request reports back.
                authenticationCallback.outlookAuthStatus.flatMap { authStatus ->
                    handleOutlookAuthStatus(
                        authStatus,
                        outlookApi,
                        bjnScheduler
                    )
                }
            } // on account loaded
            is OutlookCurrentAccountStatus.LoginCanceled -> {
                Single.just(SyncCalendarDataEvent.Error(ErrorType.GeneralError))
            }
            is OutlookCurrentAccountStatus.Error -> {
                Timber.tag("OutlookUtilities").e("Error occurred while fetching currentAccountStatus in getAcquireTokenSilentAsync ${it.exception}")
                Single.just(SyncCalendarDataEvent.Error(ErrorType.GeneralError))
            }
            is OutlookCurrentAccountStatus.AccountChanged -> {
                Single.just(SyncCalendarDataEvent.Error(ErrorType.NeedUIConsent))
            }
        }
    } // acquireTokenSilentAsync
}

/**
 * Fetches the invited calendar events with the acquired token, or maps the auth status to an error
 */
private fun handleOutlookAuthStatus(
    status: OutlookAuthStatus,
    outlookApi: OutlookApi,
    bjnScheduler: BjnScheduler
): Single<SyncCalendarDataEvent> {
    // There is no else branch, so every OutlookAuthStatus type must be handled here for this to
    // compile.
    return when (status) {
        is OutlookAuthStatus.Success -> {
            Timber.tag("OutlookUtilities").i("Outlook AuthStatus success")
            lateinit var outlookData: OutlookData
            // The access token is sent as "Bearer <token>". Events are requested between MIN_LIMIT
            // and MAX_LIMIT with the listed fields, the filter "isCancelled eq false" and the
            // order "start/dateTime".
            outlookApi.getInvitedData(
                String.format("Bearer %1\$s", status.authenticationResult?.accessToken),
                DateTime(MIN_LIMIT()),
                DateTime(MAX_LIMIT()),
                "subject,body,organizer,attendees,start,end,location",
                50,
                "isCancelled eq false",
                "start/dateTime"
            ).compose(bjnScheduler.applySingleScheduler())
                .flatMap { invitedData ->
                    outlookData = invitedData
                    OutlookEventDataParser().parseOutlookDataForEvent(invitedData)
                }
                .map<SyncCalendarDataEvent> { events ->
                    // Calendar meetings and events merged into one list ordered by Sorter
                    val set: SortedSet<CalendarData> = TreeSet(Sorter())
                    set.addAll(OutlookDataParser().parseOutlookData(outlookData) + events)
                    SyncCalendarDataEvent.Success(set.toList())
                }
        }
        is OutlookAuthStatus.NeedUIConsent -> {
            Timber.tag("OutlookUtilities").i("Need Outlook UI consent")
            Single.just(SyncCalendarDataEvent.Error(ErrorType.NeedUIConsent))
        }
        is OutlookAuthStatus.Error -> {
            Timber.tag("OutlookUtilities").e("Error while getting outlook AuthStatus ${status.exception}")
            Single.just(SyncCalendarDataEvent.Error(ErrorType.GeneralError))
        }
        is OutlookAuthStatus.Cancel -> {
            Timber.tag("OutlookUtilities").i("Outlook Auth cancelled")
            Single.just(SyncCalendarDataEvent.Error(ErrorType.GeneralError))
        }
    }
}

/**
 * Creates the public client application, loads its current account and fetches the invited calendar events.
 *
 * @param context
 * @param outlookApi
 * @param bjnScheduler
 */
fun getInvitedData(
    context: Context,
    outlookApi: OutlookApi,
    bjnScheduler: BjnScheduler
): Single<SyncCalendarDataEvent> {
    // Holds the application created in map so the following flatMap can pass it to
    // acquireTokenSilentAsync. map runs before flatMap for the single emission, so it is set in
    // time.
    lateinit var app: ISingleAccountPublicClientApplication
    return getPublicClientApplication(context).map { application ->
        app = application
        // The account load starts here, before the silent token request is set up.
        getOutlookCurrentAccountStatus(app)
    }
        .flatMap { currentAccountObs ->
            acquireTokenSilentAsync(
                app,
                currentAccountObs,
                outlookApi,
                bjnScheduler
            )
        }
}
