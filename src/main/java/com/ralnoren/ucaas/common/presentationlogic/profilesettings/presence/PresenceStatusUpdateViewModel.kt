package com.ralnoren.ucaas.common.presentationlogic.profilesettings.presence

import androidx.lifecycle.ViewModel
import com.rensatia.presence.AvailabilityStatus
import com.rensatia.presence.PresenceManager
import org.koin.core.component.KoinComponent

/** View model registered for the presence status page: publishes the status the user picks. */
class PresenceStatusUpdateViewModel : ViewModel(), KoinComponent {

    private val presenceManager: PresenceManager? = getKoin().getOrNull()

    fun updateAvailabilityStatus(availabilityStatus: AvailabilityStatus) {
        presenceManager?.publishAvailabilityStatus(availabilityStatus)
    }
}
