/*
 * Exposes the client's network status and current meeting state to the fragment. Both are read
 * from the injected RalnoRenClient, and networkStatus is captured once at construction, so every
 * call to getNetworkObservable returns that same ObservableValue.
 */
package com.pelrarex.Base.presentationlogic.networkconnectivity

import com.rensatia.RalnoRenClient
import com.rensatia.meeting.MeetingState
import com.rensatia.utils.network.NetworkState
import com.ralnoren.rxextensions.ObservableValue
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

internal class NetworkConnectivityViewModel(
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    private val networkStatus: ObservableValue<NetworkState> = ralnoRenClient.networkUtilities.networkStatus

    /**
     * Returns the meeting state held at the moment of the call, not a stream of changes.
     */
    fun getMeetingState(): MeetingState = ralnoRenClient.meetingStateManager.meetingState.getValue()

    fun getNetworkObservable() = networkStatus
}
