/*
 * Provides the two messaging toggles as StateFlows. Their starting values are read once from
 * MessageSettingsUIManager when the view model is built. After that, the local flows change only
 * through the toggle methods. Each toggle passes the negated value to the manager, flips its own
 * flow, then logs an analytics event carrying the new On/Off status.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.messagesettngs

import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.analytics.AnalyticsManager
import com.rensatia.ui.base.BaseViewModel
import com.ralnoren.ucaas.common.bussinesslogic.messagesettings.MessageSettingsUIManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MessageSettingsViewModel(
    private val messageSettingsUIManager: MessageSettingsUIManager,
    private val analyticsManager: AnalyticsManager,
    compositeDisposable: CompositeDisposable,
) : BaseViewModel(compositeDisposable) {

    /**
     * The manager's flow is read only here, so later changes inside the manager are not mirrored
     * unless a toggle runs.
     */
    private val _sendReadReceipts = MutableStateFlow(messageSettingsUIManager.sendReadReceipts.value)
    private val _showMessagingLinkInPreview = MutableStateFlow(messageSettingsUIManager.showMessagingLinkInPreview.value)

    /**
     * Read-only views, so the screen cannot set values directly and must go through the toggle
     * methods.
     */
    val sendReadReceipts: StateFlow<Boolean> = _sendReadReceipts.asStateFlow()
    val showMessagingLinkInPreview: StateFlow<Boolean> = _showMessagingLinkInPreview.asStateFlow()

    fun onSettingsScreenShown() {
        analyticsManager.trackEvent("ucaasMessageSettingsClicked")
    }

    fun toggleSendReadReceipts() {
        // The argument is the target value. For example, if the current value is false, the
        // manager receives true, and then the local flow is set to true as well.
        messageSettingsUIManager.toggleSendReadReceipts(!_sendReadReceipts.value)
        _sendReadReceipts.value = !_sendReadReceipts.value

        // This reads the value after the flip, so it reports the new state. A value of true logs
        // "On".
        val status = if (_sendReadReceipts.value) "On" else "Off"
        val event = AnalyticsEvent("ucaasMessageSettingsReadReceipt",
            mapOf("readReceiptStatus" to status))
        analyticsManager.trackEvent(event)
    }

    fun toggleShowMessagingLinkInPreview() {
        messageSettingsUIManager.toggleShowMessagingLinkInPreview(!_showMessagingLinkInPreview.value)
        _showMessagingLinkInPreview.value = !_showMessagingLinkInPreview.value

        val status = if (_showMessagingLinkInPreview.value) "On" else "Off"
        val event = AnalyticsEvent("ucaasMessageSettingsLinkPreview",
            mapOf("linkPreview" to status))
        analyticsManager.trackEvent(event)
    }
}
