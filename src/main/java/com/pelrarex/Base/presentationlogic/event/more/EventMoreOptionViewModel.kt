/*
 * Supplies the more-options sheet with a presenter flag, caption capability, dial-in availability
 * and a reconnect flag. The presenter flag is read once from the event session at construction.
 * For presenters, init seeds the reconnect flag from the current presenter state; for everyone
 * else it stays false. Nothing else in this class writes that flag.
 */
package com.pelrarex.Base.presentationlogic.event.more

import android.content.Context
import com.rensatia.RalnoRenClient
import com.rensatia.events.presenter.PresenterState
import com.rensatia.inmeeting.CallState
import com.bjnclientcoreandroid.isSimAvailable
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class EventMoreOptionViewModel(
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {
    private var reconnectState: ObservableVariable<Boolean> = ObservableVariable(false)
    /**
     * A null event session counts as not a presenter.
     */
    private val presenter: Boolean = ralnoRenClient.eventSession?.isPresenter() == true

    val eventReconnectStateObservable: ObservableValue<Boolean> = reconnectState.readonly()

    init {
        if (presenter) {
            val presenterState = ralnoRenClient.presenterStateManger?.presenterState?.value
            // For example, InEvent with Connected or Reconnected gives false. Any other call
            // state, a state that is not InEvent, or a null manager gives true.
            if (presenterState is PresenterState.InEvent) {
                reconnectState.value = !(presenterState.callState is CallState.Connected ||
                        presenterState.callState is CallState.Reconnected)
            } else {
                reconnectState.value = true
            }
        }
    }

    fun isPresenter() = presenter

    fun isClosedCaptioningEnabled() =
        ralnoRenClient.eventSession?.isClosedCaptionCapable() ?: false

    /**
     * Presenters need only a SIM. Attendees also need pstnEnabled to be true, so a null session or
     * null details gives false.
     */
    fun isDialInAvailable(context: Context): Boolean {
        return if (presenter) {
            context.isSimAvailable()
        } else {
            ralnoRenClient.eventSession?.eventDetailsResponse?.pstnEnabled == true &&
                    context.isSimAvailable()
        }
    }
}
