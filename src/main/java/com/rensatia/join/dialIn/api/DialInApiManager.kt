/*
 * Builds the pairing-code call from DialInData: it appends /pairing_code/PSTN to the meeting URI,
 * puts "Bearer" before the token, and sends the endpoint name and user id in the body.
 */
package com.rensatia.join.dialIn.api

import com.rensatia.join.dialIn.model.DialInData
import com.rensatia.join.dialout.model.PSTNPairingInfo
import com.rensatia.join.dialout.model.PSTNPairingRequest
import io.reactivex.rxjava3.core.Single

class DialInApiManager(private val dialInApi: DialInApi) {

    fun getPSTNPairingCode(
            dialInData: DialInData
    ): Single<PSTNPairingInfo> {
        // A null meetingUri is formatted as the text "null".
        val url = "%1s/pairing_code/PSTN".format(dialInData.meetingUri)
        val bearerToken = "Bearer %1s".format(dialInData.accessToken)
        val pairingRequest = PSTNPairingRequest(endpointName = dialInData.endpointName, userId = dialInData.userId)
        return dialInApi.getPSTNPairingCode(url, bearerToken, pairingRequest)
    }

}
