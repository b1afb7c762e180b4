/*
 * ConnectionService the Telecom framework calls when a registered account places an outgoing call.
 * It returns the TelecomConnection held in a Koin scope, so the framework and the manager that
 * placed the call share one connection object.
 */
package com.rensatia.inmeeting.telecom

import android.telecom.Connection
import android.telecom.ConnectionRequest
import android.telecom.ConnectionService
import android.telecom.PhoneAccountHandle
import android.telecom.VideoProfile
import com.rensatia.RalnoRenClientComponent
import com.rensatia.di.inmeeting.IN_MEETING_SCOPE_ID
import timber.log.Timber

class TelecomConnectionService : ConnectionService(), RalnoRenClientComponent {
    private val logTag = "TelecomConnectionService"
    override fun onCreate() {
        Timber.tag(logTag).i("TelecomConnectionService created")
        super.onCreate()
    }

    /**
     * Callback from the telephony framework
     */
    override fun onCreateOutgoingConnection(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest?
    ): Connection {
        Timber.tag(logTag).i("onCreateOutgoingConnection callback in TelecomConnectionService called")
        // A handle id of "Event" selects the event scope; any other id, such as "Meeting", selects
        // IN_MEETING_SCOPE_ID.
        val scopeId = if (connectionManagerPhoneAccount!!.id == "Event") "EventScopeId" else IN_MEETING_SCOPE_ID
        val scope = getKoin().getScope(scopeId)
        val connection = scope.get<TelecomConnection>()
        // These flags match the self-managed account and the two-way video extras from placeCall.
        connection.connectionProperties = Connection.PROPERTY_SELF_MANAGED
        connection.videoState = VideoProfile.STATE_TX_ENABLED or VideoProfile.STATE_RX_ENABLED
        // The connection stays dialing until activateConnection sets it active.
        connection.setDialing()
        return connection
    }
}
