package com.ralnoren.ucaas.calling_core

import com.rensatia.contact.ContactManager

/**
 * The calling singletons a calling screen works with, handed out as one object.
 */
class CallingViewModelHelperImpl(
    val callingManager: CallingManager,
    val callTransferManager: CallTransferManager,
    val callingExtensionManager: CallingExtensionManager
) {
    val contactManager: ContactManager
        get() = callingManager.contactManager
}
