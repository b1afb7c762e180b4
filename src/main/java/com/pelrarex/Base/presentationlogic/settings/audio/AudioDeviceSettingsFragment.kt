/*
 * Shows the current audio device on the settings screen and lets the user open device selection.
 * It shares AudioDevicesViewModel with its activity. Changes in either the current device or the
 * telephony state redraw the icon and label on the UI scheduler. A tap opens
 * AudioDevicesSelectionFragment only while no phone call state blocks audio; otherwise it asks the
 * view model to show a notification instead. Every subscription, including the click handler, is
 * added to the fragment's disposable.
 */
package com.pelrarex.Base.presentationlogic.settings.audio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.inmeeting.telecom.TelephonyStates
import com.rensatia.notification.model.BJNotification
import com.rensatia.notification.model.BJNotificationCategory
import com.rensatia.notification.model.MessageInfo
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.AudioSettingsBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.audio.AudioDevicesSelectionFragment
import com.pelrarex.Base.presentationlogic.meeting.audio.AudioDevicesViewModel
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AudioDeviceSettingsFragment: BaseFragment<AudioSettingsBinding>() {
    /**
     * Scoping the view model to the activity gives this fragment the same instance as other
     * fragments in that activity.
     */
    private val audioDevicesViewModel: AudioDevicesViewModel by activityViewModel()
    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // The binding is inflated without attaching it to the container, leaving attachment to the
        // fragment machinery.
        setViewBindingInternal(AudioSettingsBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the device stream fails, both views are hidden so that no stale device stays on
        // screen.
        audioDevicesViewModel.currentAudioDevice.subscribe(bjnScheduler.applyUIScheduler(),
            { updateAudioDeviceOnUI() },
            {
                viewBinding.ivAudioSetting.visibility = View.GONE
                viewBinding.tvAudioSetting.visibility = View.GONE
            }
        ).addTo(disposable)

        viewBinding.ivAudioSetting.onClick {
            if (isPhoneAudioEnabled()) {
                val audioSettingFragment = AudioDevicesSelectionFragment()
                // Showing the dialog through childFragmentManager ties it to this fragment, and
                // the dialog is tagged with its class name.
                audioSettingFragment.show(childFragmentManager, AudioDevicesSelectionFragment::class.java.simpleName)
            } else {
                showAudioDisabledNotification()
            }
        }.addTo(disposable)

        // A change in telephony state redraws the device too, and errors on this stream are
        // ignored.
        audioDevicesViewModel.currentTelephonyState.subscribe(
            bjnScheduler.applyUIScheduler(),
            { updateAudioDeviceOnUI() },
            { }
        ).addTo(disposable)
    }

    // Audio can only be switched while no phone call is active
    private fun isPhoneAudioEnabled(): Boolean =
        audioDevicesViewModel.currentTelephonyState.value is TelephonyStates.CallStatesIdle ||
            audioDevicesViewModel.currentTelephonyState.value is TelephonyStates.NoneSupported

    private fun showAudioDisabledNotification() {
        val message = resources.getString(R.string.audio_disabled_message)
        val bundle = Bundle()
        // The message text is wrapped in MessageInfo and stored in a bundle under this key, then
        // sent as a GENERAL category notification.
        bundle.putParcelable("BJN_NOTIFICATION_META_DATA", MessageInfo(message))
        val notification = BJNotification(bundle, BJNotificationCategory.GENERAL)
        audioDevicesViewModel.showNotificationOnUI(notification)
    }

    private fun updateAudioDeviceOnUI() {
        // Both views are made visible again here, which undoes the hiding done in the device
        // stream's error path.
        viewBinding.ivAudioSetting.visible()
        viewBinding.tvAudioSetting.visible()
        val audioDeviceInfo =
            audioDevicesViewModel.getAudioDeviceInfo(audioDevicesViewModel.currentAudioDevice.value)
        viewBinding.ivAudioSetting.setImageResource(audioDeviceInfo.icon)
        viewBinding.tvAudioSetting.setText(audioDeviceInfo.name)
    }

    companion object
}
