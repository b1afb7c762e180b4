/*
 * Drives the commute-mode mute icon from the microphone UI state. A tap toggles the microphone,
 * but while the state is telephony-muted it posts a general notification with the audio-disabled
 * message instead. A UI-scheduler subscription marks the icon selected while that state holds.
 * Both subscriptions go into the base fragment's disposable.
 */
package com.pelrarex.Base.presentationlogic.event.media.commute

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.notification.model.BJNotification
import com.rensatia.notification.model.BJNotificationCategory
import com.rensatia.notification.model.MessageInfo
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.CommuteModeBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.preview.MicUIState
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel

class EventCommuteModeFragment : BaseFragment<CommuteModeBinding>() {

    private val eventCommuteModeViewModel by viewModel<EventCommuteModeViewModel>()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(CommuteModeBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.ivCommuteModeMuteIcon.onClick {
            // The state is read at tap time. A null manager or value falls to the else branch,
            // where the safe call then does nothing.
            when (eventCommuteModeViewModel.micUIManager?.micUIState?.value) {
                is MicUIState.TelephonyMuted -> {
                    showAudioDisabledNotification()
                }
                else -> {
                    eventCommuteModeViewModel.micUIManager?.toggleMicrophone()
                }
            }
        }.addTo(disposable)

        // Only TelephonyMuted selects the icon, and every other emitted state clears it. Errors
        // reach the empty handler and are dropped.
        eventCommuteModeViewModel.micUIManager?.micUIState?.subscribe(
            bjnScheduler.applyUIScheduler(),
            { micUIState -> viewBinding.ivCommuteModeMuteIcon.isSelected = micUIState is MicUIState.TelephonyMuted },
            { }
        )?.addTo(disposable)
    }

    private fun showAudioDisabledNotification() {
        val microphoneOff = resources.getString(R.string.audio_disabled_message)
        val notificationMetaData = Bundle()
        // The message string is wrapped in MessageInfo and travels in the bundle under this key.
        notificationMetaData.putParcelable("BJN_NOTIFICATION_META_DATA", MessageInfo(microphoneOff))
        val bjnNotification = BJNotification(notificationMetaData, BJNotificationCategory.GENERAL)
        eventCommuteModeViewModel.showNotificationOnUI(bjnNotification)
    }

    companion object
}
