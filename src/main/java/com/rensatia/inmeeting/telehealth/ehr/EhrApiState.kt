/*
 * Represents an EHR call's state: idle, running, succeeded, or failed with an optional message.
 */
package com.rensatia.inmeeting.telehealth.ehr

sealed class EhrApiState {
    object None : EhrApiState()
    object InProgress : EhrApiState()
    object Success : EhrApiState()
    data class Failed(val message: String?) : EhrApiState()
}
