package com.rensatia.join.dialout.api

import com.rensatia.join.dialout.model.DialOutData
import com.rensatia.join.dialout.model.DialOutRequest
import com.rensatia.join.dialout.model.DialOutResponse
import com.rensatia.join.dialout.model.PSTNPairingInfo
import com.rensatia.join.dialout.model.PSTNPairingRequest
import io.reactivex.rxjava3.core.Single

/**
 * Provider class for the call me api service methods.
 *
 * @param dialOutApi call me api service.
 */
class DialOutApiManager(
    @JvmField val dialOutApi: DialOutApi
) {
    /**
     * Gets the pairing code.
     *
     * @param dialOutData dial out data.
     * @return PSTNPairingInfo response.
     */
    fun getPSTNPairingCode(dialOutData: DialOutData): Single<PSTNPairingInfo> {
        // "%1s" means a minimum width of 1, so it works like "%s". The meeting URI is used as-is,
        // so a trailing slash on it gives a double slash.
        val pairingUrl = String.format(
            "%1s/pairing_code/PSTN",
            dialOutData.meetingUri
        )
        // The user id is sent as DirectoryNumber, and the token is prefixed with "Bearer ".
        return dialOutApi.getPSTNPairingCode(
            pairingUrl,
            String.format("Bearer %1s", dialOutData.accessToken),
            PSTNPairingRequest(
                endpointName = dialOutData.endpointName,
                userId = dialOutData.userId
            )
        )
    }

    /**
     * Initiates the dial out.
     *
     * @param dialOutData dial out data.
     * @param dialOutRequest dial out request info.
     * @return DialOutResponse response.
     */
    fun initiateDialOut(
        dialOutData: DialOutData,
        dialOutRequest: DialOutRequest
    ): Single<DialOutResponse> {
        // URL paths are case-sensitive, so keep "dialout/pstn" lowercase even though the pairing
        // path uses "PSTN".
        val dialOutUrl = String.format(
            "%1s/dialout/pstn",
            dialOutData.meetingUri
        )
        // The request body is passed through unchanged.
        return dialOutApi.initiateDialOut(
            dialOutUrl,
            String.format("Bearer %1s", dialOutData.accessToken),
            dialOutRequest
        )
    }
}
