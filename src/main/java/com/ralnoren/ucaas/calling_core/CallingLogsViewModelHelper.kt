/*
 * Defines what a call-logs view model reads: the call log, calling and sync collaborators, the
 * contact manager, and read-only flows for call status, the debug toggle, the user's own
 * extensions and phone numbers, and registration and SDK state labels.
 */
package com.ralnoren.ucaas.calling_core

import com.rensatia.contact.ContactManager
import com.ralnoren.ucaas.calling_core.db.CallingSyncRepository
import com.ralnoren.ucaas.calling_core.model.VoiceCallState

import kotlinx.coroutines.flow.StateFlow

interface CallingLogsViewModelHelper {
    val callLogsManager: CallLogsManager
    val callingManager: CallingManager

    val callStatus: StateFlow<VoiceCallState>
    val contactManager: ContactManager
    val enableCallUiDebugging: StateFlow<Boolean>
    val extension: StateFlow<List<String>?>
    val phoneNumber: StateFlow<List<String>?>
    val registrationState: StateFlow<String>
    val sdkState: StateFlow<String>
    val callingSyncRepository: CallingSyncRepository
}
