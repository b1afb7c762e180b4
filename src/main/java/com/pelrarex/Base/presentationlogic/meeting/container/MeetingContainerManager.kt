package com.pelrarex.Base.presentationlogic.meeting.container

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.analytics.util.AnalyticsUtils
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.pip.PIPManager
import com.pelrarex.Base.businesslogic.cluster.CrashlyticsManager
import com.pelrarex.Base.businesslogic.di.ExtendedMeetingScopeManager
import com.pelrarex.Base.businesslogic.di.MeetingScopeManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

/**
 * App side of a meeting that runs outside the in-meeting screens (the multitasking widget): once
 * the meeting is left there, it tears down what the meeting screens would tear down on exit.
 */
class MeetingContainerManager(
    private val ralnoRenClient: RalnoRenClient,
    private val dataStore: DataStore,
    private val meetingScopeManager: MeetingScopeManager,
    private val extendedMeetingScopeManager: ExtendedMeetingScopeManager,
    private val pipManager: PIPManager,
    private val analyticsUtils: AnalyticsUtils,
    private val crashlyticsManager: CrashlyticsManager,
    private val compositeDisposable: CompositeDisposable,
) {
    /** The meeting was left from the widget: no PIP, no ongoing notification, no meeting scope. */
    fun onMeetingDisconnectedFromWidget() {
        Timber.tag(TAG).i("Meeting disconnected from widget")
        compositeDisposable.clear()
        pipManager.onPIPEligibilityChanged(false)
        extendedMeetingScopeManager.deInitialiseMeetingNotification()
        meetingScopeManager.deInitialiseMeeting()
    }

    companion object {
        private const val TAG = "MeetingContainerManager"
    }
}
