/*
 * Shows an event presenter's current audio device as an icon and label, and tells the user when
 * audio cannot be changed. Two streams from the activity-scoped view model, the current device and
 * the telephony state, both redraw the same two views on the UI scheduler. A tap on the icon
 * checks the telephony state and, during a call, sends a general notification back through the
 * view model. Every subscription is added to the shared disposable, so it ends with that
 * container.
 */
package com.pelrarex.Base.presentationlogic.settings.audio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred

import com.rensatia.inmeeting.telecom.TelephonyStates
import com.rensatia.notification.model.BJNotification
import com.rensatia.notification.model.BJNotificationCategory
import com.rensatia.notification.model.MessageInfo
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.AudioSettingsBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.event.audio.EventPresenterAudioDevicesViewModel

import io.reactivex.rxjava3.kotlin.addTo

import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Shows the current audio device of an event presenter and lets the user pick another one.
 */
@StabilityInferred(parameters = 0)
class EventPresenterAudioDeviceSettingsFragment :
    BaseFragment<AudioSettingsBinding>() {
    /**
     * Scoped to the host activity, so this fragment shares one view model instance with the
     * activity's other screens.
     */
    private val audioDevicesViewModel by activityViewModel<EventPresenterAudioDevicesViewModel>()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // Passing false leaves attaching the inflated view to the fragment framework.
        viewBindingInternal = AudioSettingsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The second handler hides the icon and label, so a failed device stream leaves no stale
        // device on screen.
        audioDevicesViewModel
            .currentAudioDevice
            .subscribe(
                bjnScheduler.applyUIScheduler(),
                { updateAudioDeviceOnUI() },
                {
                    viewBinding.ivAudioSetting.visibility = View.GONE
                    viewBinding.tvAudioSetting.visibility = View.GONE
                },
            ).addTo(disposable)
        viewBinding.ivAudioSetting
            .onClick {
                // Nothing else happens here when audio is enabled.
                if (!isPhoneAudioEnabled()) {
                    showAudioDisabledNotification()
                }
            }
            .addTo(disposable)

        // A telephony change also redraws, because the device info is read fresh in
        // updateAudioDeviceOnUI rather than taken from the emitted item.
        audioDevicesViewModel
            .currentTelephonyState
            .subscribe(
                bjnScheduler.applyUIScheduler(),
                { updateAudioDeviceOnUI() },
                { },
            )
            .addTo(disposable)
    }

    // Audio can only be changed while no phone call is active or telephony is not supported.
    private fun isPhoneAudioEnabled(): Boolean =
        audioDevicesViewModel.currentTelephonyState.value is TelephonyStates.CallStatesIdle ||
            audioDevicesViewModel.currentTelephonyState.value is TelephonyStates.NoneSupported

    private fun showAudioDisabledNotification() {
        val message = resources.getString(R.string.audio_disabled_message)
        val bundle = Bundle()
        // The message is wrapped as a parcelable under this key before it is packed into the
        // notification bundle.
        bundle.putParcelable("BJN_NOTIFICATION_META_DATA", MessageInfo(message))
        val notification = BJNotification(bundle, BJNotificationCategory.GENERAL)
        audioDevicesViewModel.showNotificationOnUI(notification)
    }

    /**
     * Showing both views first restores them after an earlier error has hidden them.
     */
    private fun updateAudioDeviceOnUI() {
        viewBinding.ivAudioSetting.visible()
        viewBinding.tvAudioSetting.visible()
        val audioDeviceInfo = audioDevicesViewModel
            .getAudioDeviceInfo(audioDevicesViewModel.currentAudioDevice.value)
        viewBinding.ivAudioSetting.setImageResource(audioDeviceInfo.icon)
        viewBinding.tvAudioSetting.setText(audioDeviceInfo.name)
    }

    companion object
}
