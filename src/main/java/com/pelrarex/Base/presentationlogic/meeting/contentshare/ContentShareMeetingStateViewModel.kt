/*
 * Exposes the meeting state held by the client's meeting state manager to the content share UI.
 */
package com.pelrarex.Base.presentationlogic.meeting.contentshare

import androidx.compose.runtime.internal.StabilityInferred

import com.rensatia.RalnoRenClient
import com.rensatia.meeting.MeetingState
import com.ralnoren.rxextensions.ObservableValue
import com.pelrarex.Base.presentationlogic.base.BaseViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

@StabilityInferred(parameters = 0)
class ContentShareMeetingStateViewModel(
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    /**
     * A getter with no backing field, so each read goes to the client's meeting state manager.
     */
    val meetingState: ObservableValue<MeetingState>
        get() = ralnoRenClient.meetingStateManager.meetingState
}
