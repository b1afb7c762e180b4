/*
 * Handles the collapse option of the meeting view. A click logs the meeting id and asks the
 * MeetingViewUIStateManager from the extended meeting app Koin scope to switch to Collapse. If
 * that scope or manager is missing, the click only logs.
 */
package com.pelrarex.Base.presentationlogic.minimizemeetingview

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.pelrarex.Base.businesslogic.di.EXTENDED_MEETING_APP_SCOPE_ID
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.meeting.MeetingViewState
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.meeting.MeetingViewUIStateManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.java.KoinJavaComponent
import timber.log.Timber

/**
 * Collapses the meeting view to the in-app widget so the user can use the home page while the
 * meeting goes on.
 */
class MinimizeMeetingOptionModel(
    private val dataStore: DataStore,
    private val client: RalnoRenClient,
    disposable: CompositeDisposable
) : BaseViewModel(disposable) {

    /**
     * Resolved once, on first access. If the scope is absent at that moment, null is kept for the
     * life of this ViewModel, and later clicks do nothing.
     */
    private val meetingViewUIStateManager: MeetingViewUIStateManager? by lazy {
        KoinJavaComponent.getKoin().getScopeOrNull(EXTENDED_MEETING_APP_SCOPE_ID)
            ?.getOrNull<MeetingViewUIStateManager>()
    }

    fun onCollapseMeetingViewClicked() {
        // Without a meeting session, the id is logged as null.
        Timber.tag("MinimizeMeetingOptionModel")
            .i("Collapsing meeting ${client.meetingSession?.meetingId} to the in-app widget")
        // Nothing happens here when the manager was not found.
        meetingViewUIStateManager?.onUpdateMeetingViewUIState(MeetingViewState.Collapse)
    }
}
