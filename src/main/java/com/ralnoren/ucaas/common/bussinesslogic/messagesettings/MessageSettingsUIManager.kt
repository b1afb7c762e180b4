package com.ralnoren.ucaas.common.bussinesslogic.messagesettings

import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable

/**
 * This class is responsible to store settings related to messaging for view
 * @param dataStore DataStore to store and take settings of messaging SDK
 */
class MessageSettingsUIManager(
    private val dataStore: DataStore
) {

    /**
     * The stored value is read once, when this manager is built. Later writes made straight to
     * dataStore do not reach these observables.
     */
    private val showMessagingLinkInPreviewVariable = ObservableVariable(dataStore.showMessagingLinkInPreview, false)  // to show link in preview
    private val sendReadReceiptsVariable = ObservableVariable(dataStore.sendReadReceipts, false) // to send the read receipts to sender
    val showMessagingLinkInPreview: ObservableValue<Boolean> = showMessagingLinkInPreviewVariable.readonly()
    val sendReadReceipts: ObservableValue<Boolean> = sendReadReceiptsVariable.readonly()

    /**
     * This method clear all the settings
     */
    fun clearSettings() {
        // After clearing, read receipts are off and link preview is on. Both dataStore and
        // the observable values are updated.
        dataStore.sendReadReceipts = false
        dataStore.showMessagingLinkInPreview = true
        sendReadReceiptsVariable.setValue(false)
        showMessagingLinkInPreviewVariable.setValue(true)
    }

    /**
     * This method toggle the sending read receipts settings between true or false, based on which it will send read receipts
     * @param send sendReadReceipt value
     */
    fun toggleSendReadReceipts(send: Boolean) {
        // This is stored before it is published, so an observer that reads dataStore on change
        // already finds the new value.
        dataStore.sendReadReceipts = send
        sendReadReceiptsVariable.setValue(send)
    }

    /**
     * This method toggle the showing message link in preview settings between true or false, based on which it will show the button in link preview
     * @param show showMessagingLinkInPreview value
     */
    fun toggleShowMessagingLinkInPreview(show: Boolean) {
        dataStore.showMessagingLinkInPreview = show
        showMessagingLinkInPreviewVariable.setValue(show)
    }
}
