/*
 * Implements CallingLogsViewModelHelper purely by delegation, returning the three constructor
 * collaborators as given. All other members are read from CallingManager or
 * CallingExtensionManager each time they are accessed. Because every getter forwards on each
 * access, nothing is cached here. A caller always gets whatever the manager exposes at that
 * moment, and the state flows themselves are updated only by those managers.
 */
package com.ralnoren.ucaas.calling_core

import com.rensatia.contact.ContactManager
import com.ralnoren.ucaas.calling_core.db.CallingSyncRepository
import com.ralnoren.ucaas.calling_core.model.VoiceCallState

import kotlinx.coroutines.flow.StateFlow

class CallingLogsViewModelHelperImpl(
    private val managerCallLogs: CallLogsManager,
    private val managerCalling: CallingManager,
    private val callingExtensionManager: CallingExtensionManager,
    private val callingSyncRepo: CallingSyncRepository
) : CallingLogsViewModelHelper {

    override val callLogsManager: CallLogsManager
        get() = managerCallLogs

    override val callingManager: CallingManager
        get() = managerCalling

    override val callingSyncRepository: CallingSyncRepository
        get() = callingSyncRepo

    override val callStatus: StateFlow<VoiceCallState>
        get() = callingManager.voiceCallState

    /**
     * The contact manager is taken from callingManager rather than injected, so it follows
     * whatever that manager holds.
     */
    override val contactManager: ContactManager
        get() = callingManager.contactManager

    override val enableCallUiDebugging: StateFlow<Boolean>
        get() = callingManager.enableCallUiDebugging

    /**
     * This is the user's own extension list set through setExtension, not the result of
     * getExtensionByBjnUserId lookups.
     */
    override val extension: StateFlow<List<String>?>
        get() = callingExtensionManager.selfExtension

    override val phoneNumber: StateFlow<List<String>?>
        get() = callingExtensionManager.phoneNumber

    /**
     * Registration and SDK state are exposed as string labels prepared by CallingManager.
     */
    override val registrationState: StateFlow<String>
        get() = callingManager.registrationStateLabel

    override val sdkState: StateFlow<String>
        get() = callingManager.sdkStateLabel
}
