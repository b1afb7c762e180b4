/*
 * Builds analytics properties and events and sends them through the client's analytics manager.
 * setAppSuperProperties gathers user, join-preference, cluster and permission data as persisted
 * properties, and setMeetingSuperProperties adds the meeting-level content state. The disconnect
 * methods stop timers held in the shared TimeTrackerUtil and report their durations, so they
 * depend on startTracking having been called earlier for the same type; otherwise they send zeros.
 * trackMeetingHangup also blanks the meeting-level persisted properties.
 */
package com.ralnoren.core.businesslogic.analytics.util

import android.content.Context

import com.rensatia.RalnoRenClient
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.constants.ClusterType
import com.rensatia.constants.EnvironmentType
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.login.UserType
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.ralnoren.core.businesslogic.utils.extensions.isCameraPermissionGranted
import com.ralnoren.core.businesslogic.utils.extensions.isMicrophonePermissionGranted
import com.ralnoren.core.businesslogic.utils.extensions.isBluetoothPermissionGranted
import com.ralnoren.core.businesslogic.utils.extensions.isCallPhonePermissionGranted
import com.ralnoren.core.businesslogic.utils.extensions.isCalendarPermissionGranted
import com.ralnoren.core.businesslogic.utils.extensions.isReadContactsPermissionGranted

class AnalyticsUtils(
    private val context: Context,
    val timeTrackerUtil: TimeTrackerUtil,
    private val userProvisioningManager: UserProvisioningManager,
    private val ralnoRenClient: RalnoRenClient
) {

    /**
     * Maps the server access value to a display label; null or any unlisted value falls through to
     * the default, so "OTHER" yields "Everyone".
     */
    fun getMeetingAccessType(meetingAccessType: String?) :String{
        var accessType = "Everyone"
        when (meetingAccessType) {
            "EVERYONE" ->  accessType = "Everyone"
            "INVITEE" -> accessType = "Invitee Only"
            "ENTERPRISE"-> accessType = "Enterprise"
        }
        return accessType
    }

    fun setAppSuperProperties(
        userManager: UserManager,
        dataStore: DataStore
    ) {
        val superProperties = mutableMapOf<String, Any>()
        val currentUserType = userManager.userType.value
        when (currentUserType) {
            is UserType.LoggedIn -> {
                superProperties["userType"] = "loggedIn"
                // When the user is logged in but userInfo is null, only userType is sent and no id
                // or enterprise fields are set.
                userManager.userInfo?.let { userInfo ->
                    superProperties["userId"] = userInfo.userId
                    // isUcaasUser is the negation of the meeting-only flag, so meeting-only users
                    // report false.
                    superProperties["isUcaasUser"] =
                        !userProvisioningManager.isMeetingOnlyFeature()
                    superProperties["enterpriseId"] =
                        userInfo.enterpriseId ?: "unknown"
                }
            }
            is UserType.LoggedOut -> {
                superProperties["userType"] = "loggedOut"
            }
        }

        // Missing join preferences count as both unmuted, so the two preference keys are always
        // present in the map.
        dataStore.joinPreferences?.let { prefs ->

            superProperties["videoPreference"] =
                if (prefs.isVideoEnabled) "unMuted" else "muted"
            superProperties["audioPreference"] =
                if (prefs.isAudioEnabled) "unMuted" else "muted"
        } ?: run {
            superProperties["videoPreference"] = "unMuted"
            superProperties["audioPreference"] = "unMuted"
        }

        // With no cluster there is no bjnClusterType key. The label is chosen by environment and
        // then by cluster type, so STAGE with GSAM gives "gsamStage". Cargo lab gives "cargoLab"
        // for either cluster type.
        dataStore.cluster?.let { cluster ->

            val clusterType = when (cluster.environment) {
                EnvironmentType.PROD -> {
                    when (cluster.clusterType) {
                        ClusterType.COMMERCIAL -> {
                            "commercial"
                        }
                        ClusterType.GSAM -> {
                            "gsam"
                        }
                    }
                }
                EnvironmentType.STAGE -> {
                    when (cluster.clusterType) {
                        ClusterType.COMMERCIAL -> {
                            "commercialStage"
                        }
                        ClusterType.GSAM -> {
                            "gsamStage"
                        }
                    }
                }
                EnvironmentType.CARGO_LAB -> {
                    when (cluster.clusterType) {
                        ClusterType.COMMERCIAL -> {
                            "cargoLab"
                        }
                        ClusterType.GSAM -> {
                            "cargoLab"
                        }
                    }
                }
            }
            superProperties["bjnClusterType"] = clusterType
        }
        ralnoRenClient.analyticsManager.trackPersistedProperties(properties = superProperties)

        // Permission flags are sent in a second, separate persisted-properties call after the app
        // properties.
        val isPermissionsGranted = mapOf(
            "isCameraPermissionGranted" to context.isCameraPermissionGranted(),
            "isMicrophonePermissionGranted" to context.isMicrophonePermissionGranted(),
            "isBluetoothPermissionGranted" to context.isBluetoothPermissionGranted(),
            "isCallPhonePermissionGranted" to context.isCallPhonePermissionGranted(),
            "isCalendarPermissionGranted" to context.isCalendarPermissionGranted(),
            "isReadContactsPermissionGranted" to context.isReadContactsPermissionGranted()
            )
        ralnoRenClient.analyticsManager.trackPersistedProperties(properties = isPermissionsGranted)
    }

    /**
     * Starts each meeting with content marked as not being received; trackMeetingHangup later
     * blanks this key.
     */
    fun setMeetingSuperProperties() {
        val meetingSuperProperties = mapOf("contentReceiveState" to "notReceiving")
        ralnoRenClient.analyticsManager.trackPersistedProperties(properties = meetingSuperProperties)

    }

    fun trackEventDisconnected(reason: String) {
        // Stays 0 when no Events tracker exists. Minutes are truncated, so a 90-second event
        // reports 1.
        var duration = 0
        timeTrackerUtil.endTracking(type = TimeTrackerType.Events)?.let {
            duration = it.durationInMinutes
        }
        ralnoRenClient.analyticsManager.trackEvent(
            AnalyticsEvent(
                "eventDisconnected",
                mapOf(
                    "reason" to reason,
                    "eventDuration" to duration
                )
            )
        )
    }

    fun trackMeetingHangup(reason: String) {
        // Blank strings overwrite the meeting-level persisted values before the disconnect event
        // is sent. This includes the video and audio preferences set by setAppSuperProperties.
        val meetingSuperPropertiesToClear = mutableMapOf<String, Any>()
        meetingSuperPropertiesToClear["meetingLayout"] = ""
        meetingSuperPropertiesToClear["videoPreference"] = ""
        meetingSuperPropertiesToClear["audioPreference"] = ""
        meetingSuperPropertiesToClear["waiting_room"] = ""
        meetingSuperPropertiesToClear["contentReceiveState"] = ""
        ralnoRenClient.analyticsManager.trackPersistedProperties(meetingSuperPropertiesToClear)
        var duration = 0
        timeTrackerUtil.endTracking(type = TimeTrackerType.Meeting)?.let {
            duration = it.durationInMinutes
        }
        var reconnectDuration: Int = 0
        var reconnectCount: Int = 0

        // averageDuration is in seconds, while the meeting duration above is in minutes; for
        // example, reconnects of 20 and 40 seconds give count 2 and average 30. Ending the tracker
        // removes it, so the next meeting's reconnects start from zero.
        timeTrackerUtil.endTracking(type = TimeTrackerType.MeetingReconnect)?.let {
            reconnectDuration = it.averageDuration
            reconnectCount = it.count
        }

        ralnoRenClient.analyticsManager.trackEvent(AnalyticsEvent(
            "meetingDisconnected",
            mapOf(
                "reason" to reason,
                "duration" to duration,
                "averageReconnectDuration" to reconnectDuration,
                "numberOfTimesReconnected" to reconnectCount,
            )
        )
        )
    }
}
