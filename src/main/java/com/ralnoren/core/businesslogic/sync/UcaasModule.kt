/*
 * Closed set of singleton module identifiers; the subclasses carry no data, so code tells the
 * modules apart by type alone.
 */
package com.ralnoren.core.businesslogic.sync

sealed class UcaasModule {
    object ContactModule : UcaasModule()
    object MessagingModule : UcaasModule()
    object CallingModule : UcaasModule()
    object FileTransferModule : UcaasModule()
    object GiphyModule : UcaasModule()
    object PresenceModule: UcaasModule()
}
