/*
 * Drives the base class's telecom lifecycle from the meeting's call state and leaves the meeting
 * when the system disconnects the telecom connection. Each callState emission is handled by the
 * observer, and the outcome depends on the state. Connecting registers the account and places the
 * call. Connected activates the connection. Idle ends the call, and any other state is only
 * logged. The subscription is added to the supplied CompositeDisposable, next to the one the base
 * class adds.
 */
package com.rensatia.inmeeting.telecom

import android.content.Context
import com.rensatia.inmeeting.CallConnectionManager
import com.rensatia.inmeeting.CallState
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class MeetingTelecomManager(context: Context,
                            private val callConnectionManager: CallConnectionManager,
                            telecomConnection: TelecomConnection,
                            bjnScheduler: BjnScheduler,
                            compositeDisposable: CompositeDisposable): BJNTelecomManager(context,telecomConnection,compositeDisposable)
{
    private val logTag = "MeetingTelecomManager"

    init {
        val disposable : Disposable =
            callConnectionManager.callState
                .subscribe(
                    bjnScheduler.applyScheduler(),
                    {
                        when(it) {
                            is CallState.Connecting -> {
                                // Registration must come first, because placeCall returns early
                                // while the handle is null.
                                this.registerPhoneAccount()
                                this.placeCall()
                            }
                            is CallState.Connected -> {
                                this.activateConnection()
                            }
                            is CallState.Idle -> {
                                // Ending twice is harmless, since endCall returns once the handle
                                // is cleared.
                                this.endCall()
                            }
                            else -> Timber.tag(logTag).i("Some other call state $it")
                        }
                    },
                    {
                        Timber.tag(logTag).e("Error observing meeting state $it")
                    })
        compositeDisposable.plusAssign(disposable)
    }

    override fun onSessionEnded() {
        Timber.tag(logTag).i("callConnectionManager.endMeeting() called from telecomConnection.disconnectCall event")
        // Runs when TelecomConnection reports a disconnect.
        callConnectionManager.leaveMeeting()
    }

    override fun getTELECOM_ID(): String {
        // Because this is not "Event", TelecomConnectionService picks IN_MEETING_SCOPE_ID for this
        // account.
        return MEETING_TELECOM_ID
    }
}
