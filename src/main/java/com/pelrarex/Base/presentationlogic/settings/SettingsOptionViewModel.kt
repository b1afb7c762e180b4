/*
 * Exposes the client's meeting, call and media connectivity state to the settings option, plus one
 * flag held by the view model itself.
 */
package com.pelrarex.Base.presentationlogic.settings

import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.CallState
import com.rensatia.media.events.MediaConnectivityStatus
import com.rensatia.meeting.MeetingState
import com.ralnoren.rxextensions.ObservableValue
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class SettingsOptionViewModel constructor(
    val ralnoRenClient: RalnoRenClient,
    val compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {
    /**
     * Null when the client has no media connectivity manager. This observable and callState are
     * each taken once, at construction.
     */
    val connectivityStatus: ObservableValue<MediaConnectivityStatus>? =
        ralnoRenClient.mediaConnectivityManager?.connectivityStatus
    val callState:  ObservableValue<CallState>? = ralnoRenClient.callConnectionManager?.callState
    /**
     * Starts false and is not observable, so readers see only its value at the moment they read
     * it.
     */
    var commuteOrContentOnlyMode = false
    val meetingState: ObservableValue<MeetingState> = ralnoRenClient.meetingStateManager.meetingState
}
