/*
 * Runs an Android foreground service, built on the MAM service base class, that keeps an ongoing
 * notification shown. Each start command promotes it to the foreground with a notification built
 * by the manager from the extended meeting scope. When the app task is removed, it ends whichever
 * session is live: a call first, then the waiting room, then an event. It records an appKill
 * analytic, de-initialises the meeting or event scope manager where that branch does so, and then
 * stops itself. Binding is refused, and onDestroy removes the foreground notification.
 */
package com.pelrarex.Base.presentationlogic.meeting.service

import android.content.Intent
import android.os.IBinder


import com.rensatia.RalnoRenClient
import com.rensatia.waitingroom.participant.model.WaitingRoomState
import com.ralnoren.core.businesslogic.analytics.util.AnalyticsUtils
import com.pelrarex.Base.businesslogic.di.EXTENDED_MEETING_APP_SCOPE_ID
import com.pelrarex.Base.businesslogic.di.EventScopeManager
import com.pelrarex.Base.businesslogic.di.MeetingScopeManager
import com.pelrarex.Base.presentationlogic.notification.OnGoingNotificationsManager
import com.microsoft.intune.mam.client.app.MAMService

import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject

import timber.log.Timber

class MeetingForegroundService : MAMService() {

    /**
     * Resolved lazily from the scope with id EXTENDED_MEETING_APP_SCOPE_ID, so that scope must
     * already exist when the first start command reaches startForeground, or the lookup fails.
     */
    private val ongoingNotificationsManager by lazy { getKoin().getScope(EXTENDED_MEETING_APP_SCOPE_ID).get<OnGoingNotificationsManager>(OnGoingNotificationsManager::class, null, null) }
    private val ralnoRenClient: RalnoRenClient by inject()
    private val analyticsUtils: AnalyticsUtils by inject()
    private val meetingScopeManager: MeetingScopeManager by inject()
    private val eventScopeManager: EventScopeManager by inject()

    companion object {
        private const val TAG = "MeetingForegroundService"
        const val NOTIFICATION_ID = 1000
    }

    override fun onMAMBind(p0: Intent?): IBinder? = null // Binding is not allowed

    override fun onCreate() {
        Timber.tag(TAG).i("Meeting foreground service created")
        super.onCreate()
    }

    override fun onMAMStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.tag(TAG).i("Meeting foreground service started")

        // The fixed NOTIFICATION_ID means repeated start commands replace the same notification
        // rather than adding new ones.
        startForeground(NOTIFICATION_ID, ongoingNotificationsManager.createOnGoingNotificationInstance().build())
        // START_NOT_STICKY: if the process is killed, the system does not recreate this service
        // until another explicit start.
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        Timber.tag(TAG).i("onTaskRemoved called")

        // Branches are exclusive and checked in order: a call in progress wins over a waiting room
        // state, which wins over an event.
        when {
            ralnoRenClient.joinManager.isCallInProgress() -> {
                Timber.tag(TAG).i("Leaving meeting in MeetingForegroundService onTaskRemoved")
                analyticsUtils.trackMeetingHangup("appKill")
                ralnoRenClient.joinManager.leaveMeeting()
                meetingScopeManager.deInitialiseMeeting()
            }
            // The waiting room branch leaves through joinManager but, unlike the call branch, does
            // not de-initialise the meeting scope manager.
            ralnoRenClient.waitingRoomManager.getWaitingRoomState() != WaitingRoomState.None -> {
                Timber.tag(TAG).i("Leaving waiting room in MeetingForegroundService onTaskRemoved")
                analyticsUtils.trackMeetingHangup("appKill")
                ralnoRenClient.joinManager.leaveMeeting()
            }
            else -> {
                // eventJoinManager is nullable; with no manager, or no event in progress, nothing
                // is ended here.
                ralnoRenClient.eventJoinManager?.apply {
                    if(isEventInProgress()){
                        Timber.tag(TAG).i("Leaving event in MeetingForegroundService onTaskRemoved")
                        analyticsUtils.trackEventDisconnected("appKill")
                        endEvent()
                        eventScopeManager.deInitialiseEvent()
                    }
                }
            }
        }

        // Reached after every branch, so the service stops once the task is removed whether or not
        // a session was live.
        stopSelf()
    }

    override fun onDestroy() {
        Timber.tag(TAG).i("Meeting foreground service destroyed")
        // Passing true also removes the ongoing notification when leaving the foreground state.
        stopForeground(true)
        super.onDestroy()
    }
}
