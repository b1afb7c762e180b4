/*
 * Turns the app's managed restrictions into a ManagedConfigData.CalendarData that says which of
 * device, Office 365 and Google calendars are allowed, and passes it to a callback.
 * initialiseManager stores the callback, registers a receiver for restriction changes and sends
 * the current state at once. Each later change re-reads the restrictions through the same
 * sendCalendarConfig path, until deInitialiseManager unregisters the receiver and drops the
 * callback.
 */
package com.ralnoren.core.businesslogic.calendar

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.RestrictionsManager
import com.ralnoren.core.R
import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver

class ManagedConfigCalendarManager constructor(
    private val context: Context,
    private val calendarManager: CalendarManager
) {

    private var restrictionsManager: RestrictionsManager =
        context.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager
    private var broadcastReceiver: MAMBroadcastReceiver? = object : MAMBroadcastReceiver() {
        override fun onMAMReceive(context: Context?, intent: Intent?) {
            // Nothing is sent when no callback is stored, as after initialiseManager with null or
            // after deInitialiseManager.
            callback?.let { callback ->
                sendCalendarConfig(callback)
            }
        }
    }

    private var callback: ((ManagedConfigData) -> Unit)? = null

    private fun sendCalendarConfig(function: ((ManagedConfigData) -> Unit)) {
        restrictionsManager.applicationRestrictions.let { bundle ->
            val bundleScope: Array<String>? = if (bundle.containsKey(CALENDAR_MANAGE_CONFIG)) {
                bundle.getStringArray(CALENDAR_MANAGE_CONFIG)
            } else {
                null
            }
            // With no calendarManageConfig key every calendar type stays allowed; once the key is
            // present, all start disabled and only the listed ones are enabled.
            var deviceCalendarAllowed = true
            var outlook365Calendar = true
            var googleCalendar = true
            bundleScope?.let {
                deviceCalendarAllowed = false
                outlook365Calendar = false
                googleCalendar = false
                // Entries are matched case-insensitively against string resources and unrecognised
                // entries are ignored, so an empty array disables all three. Example: an array
                // holding only the Google resource value yields isDevice=false, isOffice365=false,
                // isGoogle=true.
                for (scope in bundleScope) {
                    if (scope.equals(
                            context.resources.getString(R.string.restriction_device_calendar),
                            ignoreCase = true
                        )
                    ) {
                        deviceCalendarAllowed = true
                    } else if (scope.equals(
                            context.resources.getString(R.string.restriction_office_365_calendar),
                            ignoreCase = true
                        )
                    ) {
                        outlook365Calendar = true
                    } else if (scope.equals(
                            context.resources.getString(R.string.restriction_google_calendar),
                            ignoreCase = true
                        )
                    ) {
                        googleCalendar = true
                    }
                }
            }
            function.invoke(
                ManagedConfigData.CalendarData(
                    isDevice = deviceCalendarAllowed,
                    isOffice365 = outlook365Calendar,
                    isGoogle = googleCalendar
                )
            )
        }
    }

    /**
     * Sends the current managed calendar configuration to the given callback
     */
    fun currentCalendarState(calendarCallback: (ManagedConfigData) -> Unit) {
        // Reads the restrictions once and does not keep the callback, so later changes are not
        // reported to it.
        sendCalendarConfig(calendarCallback)
    }

    /**
     * Call only after initialiseManager, since Android throws IllegalArgumentException when
     * unregistering a receiver that is not registered.
     */
    fun deInitialiseManager() {
        broadcastReceiver?.let {
            context.unregisterReceiver(it)
        }
        callback = null
    }

    fun removeCalendar() {
        calendarManager.remove()
    }

    fun initialiseManager(calendarCallback: ((ManagedConfigData) -> Unit)? = null) {
        callback = calendarCallback
        context.registerReceiver(
            broadcastReceiver,
            IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED)
        )

        calendarCallback?.let { callback ->
            sendCalendarConfig(callback)
        }
    }

    companion object {
        private const val CALENDAR_MANAGE_CONFIG = "calendarManageConfig"
    }
}
