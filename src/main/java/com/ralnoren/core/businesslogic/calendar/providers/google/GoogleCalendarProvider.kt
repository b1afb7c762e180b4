/*
 * Connects a Google calendar account through an AppAuth sign-in, fetches the invited events and
 * revokes the stored access token on removal. initialise must run first, because it registers the
 * launcher that authenticate uses to start the sign-in intent. The Single that authenticate
 * returns stays pending until AuthResultHandler calls onAuthenticationResult, which completes the
 * shared calendarEvent subject. getInvitedData and removeCalendar both read the serialized
 * AuthState from the DataStore. getInvitedData merges parsed calendar entries and event entries
 * into one list sorted by Sorter.
 */
package com.ralnoren.core.businesslogic.calendar.providers.google

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.ralnoren.core.businesslogic.calendar.CalendarProvider
import com.ralnoren.core.businesslogic.calendar.CalendarProviderEvent
import com.ralnoren.core.businesslogic.calendar.MAX_LIMIT
import com.ralnoren.core.businesslogic.calendar.MIN_LIMIT
import com.ralnoren.core.businesslogic.calendar.Sorter
import com.ralnoren.core.businesslogic.calendar.event.GoogleEventDataParser
import com.ralnoren.core.businesslogic.calendar.model.GoogleData
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.upcomingschedule.ErrorType
import com.ralnoren.core.businesslogic.upcomingschedule.SyncCalendarDataEvent
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.google.api.client.util.DateTime
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.SingleSubject
import java.util.SortedSet
import java.util.TimeZone
import java.util.TreeSet
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import timber.log.Timber

const val CLIENT_ID =
  "YOUR_CLIENT_ID.apps.googleusercontent.com"

class GoogleCalendarProvider(
  private val googleApi: GoogleApi,
  internal val dataStore: DataStore,
  private val bjnScheduler: BjnScheduler,
  internal val context: Context,
  override val iconId: Int,
  override val displayTextId: Int
) : CalendarProvider {
  /**
   * Authorization and token endpoints that AppAuth uses to build the sign-in request.
   */
  private val authServiceConfig = AuthorizationServiceConfiguration(
    Uri.parse("https://accounts.google.com/o/oauth2/v2/auth"), Uri.parse(
      "https://www.googleapis.com/oauth2/v4/token"
    )
  )
  /**
   * Null until initialise registers it; while it is null, authenticate returns CalendarAuthError.
   */
  private var activityLauncher: ActivityResultLauncher<Intent>? = null
  /**
   * Replaced on every authenticate call and completed later by onAuthenticationResult, so only the
   * most recent caller receives the sign-in outcome.
   */
  private lateinit var calendarEvent: SingleSubject<CalendarProviderEvent>

  override fun authenticate(activity: FragmentActivity): Single<CalendarProviderEvent> {
    // Double quotes are stripped from the stored client id before it goes into the request, which
    // asks for an authorization code.
    val authRequest =
      AuthorizationRequest.Builder(authServiceConfig, dataStore.googleClientId.replace("\"", ""), "code",
        Uri.parse("com.googleusercontent.apps.YOUR_CLIENT_ID:/oauth2callback")
      )
    calendarEvent = SingleSubject.create()
    activityLauncher?.let {
      val authService = AuthorizationService(activity)
      authRequest.setScopes(
        listOf(
          "https://www.googleapis.com/auth/calendar.readonly",
          "email"
        ))
      // The Single returned here stays pending until AuthResultHandler reports back; if the intent
      // cannot be launched, for example because no browser handles it, the call ends at once with
      // BrowserNotFoundError.
      return try {
        it.launch(
          authService
            .getAuthorizationRequestIntent(authRequest.build()))
        calendarEvent
      } catch (e: Exception) {
        Single.just(CalendarProviderEvent.BrowserNotFoundError)
      } finally {
        authService.dispose()
      }
    }
    return Single.just(CalendarProviderEvent.CalendarAuthError)
  }

  override fun getInvitedData(): Single<SyncCalendarDataEvent> {
    // Without stored calendar info the call ends with GeneralError and no network request is made.
    val currentUserAuthState = dataStore.calendarInfo
    return currentUserAuthState?.let { calendarInfo ->
      val authState: AuthState =
        AuthState.jsonDeserialize(calendarInfo.authState)
      lateinit var googleData: GoogleData
      // The value emitted by GoogleDataFetcher is sent in a Bearer header, and events are
      // requested between MIN_LIMIT and MAX_LIMIT in the device's default time zone.
      return Single.create(GoogleDataFetcher(this, authState))
        .compose(bjnScheduler.applySingleScheduler())
        .flatMap {
          googleApi
            .getInvitedData("Bearer %1\$s".format(it),
              DateTime(MIN_LIMIT.invoke()), DateTime(MAX_LIMIT.invoke()),
              TimeZone.getDefault().id, 50, true, "startTime")
        }
        .flatMap {
          // The raw response is kept in googleData because the later map step receives only the
          // parsed events but still needs the response to build the calendar entries.
          googleData = it
          return@flatMap GoogleEventDataParser().parseGoogleDataForEvent(googleData)
        }.map {
          val googleInvitedData = GoogleDataParser().parseGoogleData(googleData)
          // Calendar entries and event entries merged into one sorted list
          val mergedResult = googleInvitedData + it
          // Ordering through a TreeSet with Sorter sorts the merged list and also drops any entry
          // that Sorter ranks equal to one already present.
          val set: SortedSet<CalendarData> =
            TreeSet(Sorter())
          set.addAll(mergedResult)
          val sortedSet = set.toList()
          SyncCalendarDataEvent.Success(sortedSet)
        }
    } ?: return Single.just(
      SyncCalendarDataEvent.Error(ErrorType.GeneralError)
    )
  }

  /**
   * Must run before authenticate. An earlier launcher is unregistered first, so its result
   * callback no longer holds this provider. AndroidX requires this registration before the
   * activity reaches STARTED.
   */
  fun initialise(activity: FragmentActivity) {
    activityLauncher?.let {
      Timber.tag("GoogleCalendarProvider")
        .i("clearing activityLauncher to release the underlying result callback, and any references captured within it.")
      it.unregister()
    }
    activityLauncher =
      activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        AuthResultHandler(this))
  }

  override fun removeCalendar(): Single<CalendarProviderEvent> {
    val currentUserAuthState = dataStore.calendarInfo
    return currentUserAuthState?.let { calendarInfo ->
      val authState: AuthState =
        AuthState.jsonDeserialize(calendarInfo.authState)
      // Revokes the stored access token; with no stored calendar info the call ends with
      // CalendarRevokedError instead.
      return googleApi.revokeToken(authState.accessToken)
        .to(DatePositiveListener())
    } ?: return Single.just(CalendarProviderEvent.CalendarRevokedError)
  }

  /**
   * Completes the pending [authenticate] call with the outcome reported by [AuthResultHandler].
   */
  internal fun onAuthenticationResult(event: CalendarProviderEvent) {
    // A result that arrives before any authenticate call is dropped, and SingleSubject ignores
    // every result after the first.
    if (::calendarEvent.isInitialized) calendarEvent.onSuccess(event)
  }

  companion object
}
