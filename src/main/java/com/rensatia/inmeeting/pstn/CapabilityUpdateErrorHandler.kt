package com.rensatia.inmeeting.pstn

import timber.log.Timber

/**
 * Error consumer of the PSTN capability update: a failed update is only logged, the pairing
 * stays saved.
 */
internal object CapabilityUpdateErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.tag("PSTNPairingManager").e(error, "Updating PSTN capability failed")
    }
}
