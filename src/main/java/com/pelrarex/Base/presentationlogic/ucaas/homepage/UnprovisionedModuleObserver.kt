/*
 * Shows one dialog on UcaasHomeSupportFragment naming the modules taken off the account. Each
 * UcaasModule is mapped to its feature label. The fragment's generateSentence joins the labels,
 * and the result fills the unprovisioned message. An empty list or a detached fragment shows
 * nothing.
 */
package com.pelrarex.Base.presentationlogic.ucaas.homepage

import com.pelrarex.Base.R
import com.ralnoren.core.businesslogic.sync.UcaasModule

/** Tells the user which features were taken off their account, e.g. "Messaging and Calling no longer available...". */
class UnprovisionedModuleObserver(private val fragment: UcaasHomeSupportFragment) : (List<UcaasModule>) -> Unit {
    override fun invoke(modules: List<UcaasModule>) {
        // Fragment.getString needs a context, so a detached fragment returns before any lookup.
        if (modules.isEmpty() || fragment.context == null) return
        val names = modules.map { module ->
            fragment.getString(
                when (module) {
                    UcaasModule.ContactModule -> R.string.contacts
                    UcaasModule.MessagingModule -> R.string.feature_messaging
                    UcaasModule.CallingModule -> R.string.feature_calling
                    UcaasModule.FileTransferModule -> R.string.feature_file_transfer
                    UcaasModule.GiphyModule -> R.string.feature_giphy
                    UcaasModule.PresenceModule -> R.string.feature_presence
                }
            )
        }
        fragment.showDialog(fragment.getString(R.string.unprovisioned_modules_message, fragment.generateSentence(names)))
    }
}
