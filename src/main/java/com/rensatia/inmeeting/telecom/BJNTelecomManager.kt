/*
 * Wraps the Android Telecom service so a subclass can register a self-managed video phone account,
 * place an outgoing call through it, and later activate and end that connection. The shared
 * phoneAccountHandle ties the steps together: registerPhoneAccount must run before placeCall, and
 * endCall unregisters the account and clears the handle. The constructor subscribes to the
 * connection's disconnectCall stream and calls the subclass's onSessionEnded on a true event. That
 * subscription goes into the caller's CompositeDisposable, so the caller decides when it is
 * disposed. Subclasses supply the account id through getTELECOM_ID.
 */
package com.rensatia.inmeeting.telecom

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.telecom.VideoProfile
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * Account ids used as the PhoneAccountHandle id and label; TelecomConnectionService compares the
 * handle id with the same "Event" text to pick its scope.
 */
const val MEETING_TELECOM_ID = "Meeting"
const val EVENT_TELECOM_ID = "Event"

abstract class BJNTelecomManager(private val context: Context,
                                 private val telecomConnection: TelecomConnection,
                                 compositeDisposable: CompositeDisposable) {
    private val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
    /**
     * Null until registerPhoneAccount runs and again after endCall; while it is null, placeCall
     * logs and returns, and endCall returns without touching the connection.
     */
    private var phoneAccountHandle: PhoneAccountHandle? = null
    /**
     * Fixed address handed to every placeCall.
     */
    private val callAddress = Uri.parse("tel:bjn")
    private val logTag = "BJNTelecomManager"

    init {
        val disposable : Disposable =
            telecomConnection.disconnectCall
                .subscribe(
                    {
                        Timber.tag(logTag).i("Telecom event $it")
                        // Only a true value ends the session; TelecomConnection emits true from
                        // onDisconnect.
                        if (it) {
                            onSessionEnded()
                        }
                    },
                    {
                        Timber.tag(logTag).e("Error observing telecom event $it")
                    })
        compositeDisposable.plusAssign(disposable)
    }

    abstract fun onSessionEnded()

    abstract fun getTELECOM_ID(): String

    fun activateConnection() {
        Timber.tag(logTag).d("Activate connection in $this")
        telecomConnection.activateConnection()
    }

    // Ask the Telecom service to place the outgoing call
    fun placeCall() {
        Timber.tag(logTag).d("Place call in $this")
        // Without CALL_PHONE the method logs and returns, so no outgoing connection is requested.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Timber.tag(logTag)
                .e("${Manifest.permission.CALL_PHONE} Permission not granted")
            return
        }
        if (phoneAccountHandle == null) {
            Timber.tag(logTag)
                .e("PhoneAccountHandle instance was not created")
            return
        }
        // Extras ask for two-way video (transmit and receive) and name this app's account, so the
        // Telecom service sends the request to the ConnectionService in that handle.
        val extras = Bundle()
        extras.putInt(
            TelecomManager.EXTRA_START_CALL_WITH_VIDEO_STATE,
            VideoProfile.STATE_TX_ENABLED or VideoProfile.STATE_RX_ENABLED
        )
        extras.putParcelable(
            TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE,
            phoneAccountHandle
        )

        telecomManager.placeCall(callAddress, extras)
    }

    fun endCall() {
        Timber.tag(logTag).i("End call in $this")
        // A second endCall, or one made before registration, finds the handle null and returns
        // here.
        if (phoneAccountHandle == null) {
            // may already be terminated
            phoneAccountHandle = null
            return
        }
        Timber.tag(logTag).i("Telecom manager unregistered ")
        // The connection is ended before its account is unregistered, and the handle is cleared
        // last.
        telecomConnection.endConnection()
        telecomManager.unregisterPhoneAccount(phoneAccountHandle!!)

        phoneAccountHandle = null
    }

    // Create a phone-account with the telephony
    fun registerPhoneAccount() {
        Timber.tag(logTag).d("Register phone account in $this")
        // The handle binds TelecomConnectionService to the subclass id, for example "Meeting" from
        // MeetingTelecomManager; each call replaces any earlier handle.
        phoneAccountHandle =
            PhoneAccountHandle(
                ComponentName(
                    context,
                    TelecomConnectionService::class.java
                ), getTELECOM_ID()
            )
        // Self-managed means the app presents the call itself; the id doubles as label and short
        // description.
        val phoneAccount = PhoneAccount
            .builder(phoneAccountHandle, getTELECOM_ID())
            .setCapabilities(
                PhoneAccount.CAPABILITY_SELF_MANAGED or
                        PhoneAccount.CAPABILITY_SUPPORTS_VIDEO_CALLING or
                        PhoneAccount.CAPABILITY_VIDEO_CALLING
            )
            .setShortDescription(getTELECOM_ID())
            .build()

        telecomManager.registerPhoneAccount(phoneAccount)
    }

}
