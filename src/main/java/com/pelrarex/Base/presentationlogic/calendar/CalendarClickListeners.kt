/*
 * Click handlers and a state observer for the calendar setup screen, each holding the
 * CalendarFragment and reaching into its permission manager, analytics, view model and navigator.
 * Online providers go through the view model, and the resulting CalendarUIState comes back through
 * CalendarUiStateObserver. Skipping and OK go straight to the navigator.
 */
package com.pelrarex.Base.presentationlogic.calendar

import android.Manifest
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.CalendarBinding
import com.rensatia.analytics.AnalyticsEvent

/**
 * Reads the flag from the fragment arguments: null when the fragment has no arguments, false when
 * the bundle lacks the key.
 */
private fun CalendarFragment.shouldNavigateToDefaultPage(): Boolean? = arguments?.getBoolean("shouldNavigateToDefaultPage")

/** Device calendar: needs the calendar permission first; the grant starts the addition. */
class DeviceCalendarClickListener(private val fragment: CalendarFragment) : () -> Unit {
    override fun invoke() {
        // Nothing is added here; the fragment's onCalendarPermission callback receives the outcome
        // of the request.
        fragment.permissionManager.requestPermission(Manifest.permission.READ_CALENDAR, fragment.onCalendarPermission)
    }
}

/** Signs in to an online calendar ([calendarTypeName]: "Outlook" or "Google") in the browser. */
open class OnlineCalendarClickListener(
    private val binding: CalendarBinding,
    private val fragment: CalendarFragment,
    private val calendarTypeName: String,
    private val eventPropertiesMap: MutableMap<String, Any>
) : () -> Unit {
    override fun invoke() {
        // A fragment no longer attached to an activity drops the click without tracking or
        // starting sign-in.
        val activity = fragment.activity ?: return
        // Writes into the caller's map, so the type of the latest click stays in it for later
        // events.
        eventPropertiesMap["calendarType"] = calendarTypeName
        fragment.analyticsManager.trackEvent(AnalyticsEvent("calendarAddInitiated", eventPropertiesMap))
        binding.root.clearFocus()
        fragment.calendarViewModel.onProviderSelected(activity, calendarTypeName)
    }
}

/**
 * Adds nothing to its parent; the provider comes only from the calendarTypeName it is given.
 */
class OutlookCalendarClickListener(
    binding: CalendarBinding, fragment: CalendarFragment, calendarTypeName: String, eventPropertiesMap: MutableMap<String, Any>
) : OnlineCalendarClickListener(binding, fragment, calendarTypeName, eventPropertiesMap)

class GoogleCalendarClickListener(
    binding: CalendarBinding, fragment: CalendarFragment, calendarTypeName: String, eventPropertiesMap: MutableMap<String, Any>
) : OnlineCalendarClickListener(binding, fragment, calendarTypeName, eventPropertiesMap)

/** Skips calendar setup and goes on to the home page. */
class DoItLaterClickListener(private val fragment: CalendarFragment) : () -> Unit {
    override fun invoke() {
        // Passes the argument flag on as it is, null included.
        fragment.calendarNavigator.onCalendarIntegrationSkipped(fragment.activity, fragment.shouldNavigateToDefaultPage())
    }
}

/** With no calendar allowed, OK goes on to the home page. */
class OkClickListener(private val fragment: CalendarFragment) : () -> Unit {
    override fun invoke() {
        fragment.calendarNavigator.onCalendarIntegrationSkipped(fragment.activity, fragment.shouldNavigateToDefaultPage())
    }
}

/** A connected calendar goes on to the home page; failures are explained in a message. */
class CalendarUiStateObserver(private val fragment: CalendarFragment) : (CalendarUIState) -> Unit {
    override fun invoke(state: CalendarUIState) {
        // Only Authenticated leaves the screen; every error state shows a message titled with the
        // error string, and the screen stays.
        when (state) {
            is CalendarUIState.Authenticated ->
                fragment.calendarNavigator.onCalendarAuthenticated(fragment.activity, fragment.shouldNavigateToDefaultPage())
            is CalendarUIState.AuthenticationError ->
                fragment.showMessage(fragment.getString(R.string.error), state.error)
            is CalendarUIState.BrowserNotFoundError ->
                fragment.showMessage(fragment.getString(R.string.error), fragment.getString(R.string.browser_not_available))
            is CalendarUIState.NoNetwork ->
                fragment.showMessage(fragment.getString(R.string.error), fragment.getString(R.string.no_internet))
        }
    }
}
