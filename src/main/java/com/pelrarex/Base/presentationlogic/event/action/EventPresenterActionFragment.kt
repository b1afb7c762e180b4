/*
 * Runs the in-event action bar: hang-up, microphone, camera, more-options and an embedded
 * audio-device settings panel. onViewCreated wires the clicks and stream subscriptions into the
 * inherited disposable and observes two LiveData states on viewLifecycleOwner. Each state change
 * ends up in showControls, which sets which controls are visible and the bar's background from the
 * event state and join mode. The internal members are there for the handler and consumer classes
 * built with this fragment, which call back into it. The audio settings child fragment is only
 * added on a fresh start, so it must not be added again after recreation.
 */
package com.pelrarex.Base.presentationlogic.event.action

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.rensatia.join.JoinMode
import com.rensatia.notification.model.BJNotification
import com.rensatia.notification.model.BJNotificationCategory
import com.rensatia.notification.model.MessageInfo
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.ralnoren.core.businesslogic.permission.PermissionManager
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.getDeviceModel
import com.pelrarex.Base.R
import com.pelrarex.Base.businesslogic.permission.PermissionErrorResult
import com.pelrarex.Base.businesslogic.permission.PermissionManagerUiHandler
import com.pelrarex.Base.databinding.EventPresenterActionBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.event.EventPresenterState
import com.pelrarex.Base.presentationlogic.event.container.InEventPresenterViewModel
import com.pelrarex.Base.presentationlogic.event.more.EventMoreOptionFragment
import com.pelrarex.Base.presentationlogic.settings.audio.EventPresenterAudioDeviceSettingsFragment
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.lang.ref.WeakReference

class EventPresenterActionFragment : BaseFragment<EventPresenterActionBinding>() {
    /**
     * Injected by Koin; none of the code here reads it, but the handler classes that get this
     * fragment can reach it because it is internal.
     */
    internal val permissionManager: PermissionManager by inject()
    internal val permissionManagerUiHandler: PermissionManagerUiHandler by inject()
    /**
     * activityViewModel returns the instance scoped to the host activity, so it is shared with
     * sibling fragments; the next one is scoped to this fragment alone.
     */
    internal val inEventPresenterViewModel: InEventPresenterViewModel by activityViewModel()
    internal val eventPresenterActionViewModel: EventPresenterActionViewModel by viewModel()


    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        viewBindingInternal = EventPresenterActionBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        // Cancels any running root animation before the view is torn down, so it does not keep
        // acting on a detached view.
        viewBinding.eventPresenterActionRootView.animate().cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A saved state means the child fragment manager restores the existing settings fragment,
        // and replacing it would throw that restored instance away.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().apply {
                replace(
                    R.id.audioSettingsContainer,
                    EventPresenterAudioDeviceSettingsFragment()
                )
                commit()
            }
        }



        // Each click subscription is added to the fragment's disposable, so it lives only as long
        // as that container is not cleared.
        viewBinding.btnHangup.onClick(
            HangupClickHandler(
                this
            )
        ).addTo(disposable)



        viewBinding.btnMic.onClick(
            MicClickHandler(
                this
            )
        ).addTo(disposable)

        viewBinding.btnCamera.onClick(
            CameraClickHandler(
                this, viewBinding
            )
        )
            .addTo(disposable)

        // One handler instance is reused for every emission, and viewLifecycleOwner stops delivery
        // once the view is destroyed.
        val eventStateHandler = EventStateHandler(this)
        inEventPresenterViewModel.eventPresenterState
            .observe(viewLifecycleOwner) { eventStateHandler.invoke(it) }


        // Both consumer and error handler get this fragment or its binding, and the += adds the
        // subscription to the same disposable.
        disposable += inEventPresenterViewModel.controlEventViewVisibility
            .subscribe(bjnScheduler.applyUIScheduler(), ControlVisibilityConsumer(this, viewBinding), ControlVisibilityErrorHandler)

        disposable += eventPresenterActionViewModel.getMicUIState()
            .subscribe(bjnScheduler.applyUIScheduler(), MicStateConsumer(this), MicErrorConsumer(this))

        disposable += eventPresenterActionViewModel.getCameraUIState()
            .subscribe(bjnScheduler.applyUIScheduler(), CameraStateConsumer(this), CameraErrorConsumer(this))

        //Check to see that the device should not be a portal
        if(getDeviceModel() !is DeviceModel.Portal) {
            val moreOptionsClickConsumer = MoreOptionsClickConsumer(this)
            // The more-options stream from the root view is only subscribed on non-Portal devices,
            // so on a Portal nothing listens for it.
            viewBinding.root.showMoreOptions
                .compose(bjnScheduler.applyUIScheduler())
                .subscribe(
                    { moreOptionsClickConsumer.invoke(it) },
                    { MoreOptionsErrorHandler.invoke(it) }
                )
                .addTo(disposable)
        }
        else {
            // On a Portal the button is hidden and the root is made untouchable instead of
            // subscribing.
            hideMoreOptions()
        }

        val eventModeHandler = EventModeHandler(this)
        eventPresenterActionViewModel.eventModeState.observe(viewLifecycleOwner) { eventModeHandler.invoke(it) }
    }

    /**
     * A permission result callback. A grant toggles the camera through the view model. A denial
     * shows an error only while an activity is attached, and it still logs either way.
     */
    internal val onCameraPermission: (isPermissionGranted: Boolean) -> Unit = { isPermissionGranted ->
        when (isPermissionGranted) {
            true -> {
                eventPresenterActionViewModel.toggleCamera()
            }
            false -> {
                activity?.let { activity ->
                    val result = PermissionErrorResult(
                        WeakReference(activity),
                        activity.getString(R.string.camera_permission_title),
                        activity.getString(R.string.camera_permission_denied)
                    )
                    permissionManagerUiHandler.handlePermissionError(result)
                }
                Timber.tag("EventPresenterActionFragment")
                    .i("Didn't grant camera permission even after asking")
            }
        }
    }

    internal fun showAudioDisabledNotification() {
        val message = resources.getString(R.string.audio_disabled_message)
        val bundle = Bundle()
        // The message travels in the bundle under the metadata key, and the notification is sent
        // to the view model in the GENERAL category.
        bundle.putParcelable("BJN_NOTIFICATION_META_DATA", MessageInfo(message))
        val notification = BJNotification(bundle, BJNotificationCategory.GENERAL)
        eventPresenterActionViewModel.showNotificationOnUI(notification)
    }

    // Shows only the controls that fit the event state and the join mode
    internal fun showControls(state: EventPresenterState?, joinMode: JoinMode?) {
        with(viewBinding) {
            // A null or unlisted state falls to the last branch and is decided by joinMode. For
            // example, a null state with JoinMode.AudioOnly shows only the hang-up controls.
            when (state) {
                is EventPresenterState.OutOfEvent, is EventPresenterState.NotStarted -> {
                    eventPresenterActionRootView.gone()
                    setRootBackground(false)
                }
                is EventPresenterState.Intro, is EventPresenterState.Outro -> {
                    eventPresenterActionRootView.visible()
                    btnHangup.visible()
                    tvHangup.visible()
                    audioSettingsContainer.gone()
                    tvAudio.gone()
                    btnCamera.gone()
                    tvVideo.gone()
                    btnMic.gone()
                    hideMoreOptions()
                    setRootBackground(false)
                }
                else -> {
                    // A null joinMode, or any mode other than the two named here, lands in the
                    // last branch and shows the full camera, mic and audio controls.
                    when (joinMode) {
                        JoinMode.AudioContent -> {
                            btnCamera.gone()
                            btnMic.visible()
                            if (getDeviceModel() !is DeviceModel.Portal) {
                                showMoreOptions()
                            }
                            tvAudio.visible()
                            tvVideo.gone()
                            eventPresenterActionRootView.visible()
                            audioSettingsContainer.visible()
                            btnHangup.visible()
                            tvHangup.visible()
                            setRootBackground(true)
                        }
                        // Shows the same controls as Intro/Outro: only hang-up stays visible.
                        JoinMode.AudioOnly -> {
                            eventPresenterActionRootView.visible()
                            btnHangup.visible()
                            tvHangup.visible()
                            audioSettingsContainer.gone()
                            tvAudio.gone()
                            btnCamera.gone()
                            tvVideo.gone()
                            btnMic.gone()
                            hideMoreOptions()
                            setRootBackground(false)
                        }
                        else -> {
                            setRootBackground(true)
                            // The Portal check runs twice so that on a Portal the button is hidden
                            // outright, and elsewhere it is shown further down.
                            if (getDeviceModel() is DeviceModel.Portal) {
                                hideMoreOptions()
                            }
                            eventPresenterActionRootView.visible()
                            btnCamera.visible()
                            btnMic.visible()
                            if (getDeviceModel() !is DeviceModel.Portal) {
                                showMoreOptions()
                            }
                            tvAudio.visible()
                            tvVideo.visible()
                            eventPresenterActionRootView.visible()
                            audioSettingsContainer.visible()
                            btnHangup.visible()
                            tvHangup.visible()
                        }
                    }
                }
            }
        }
    }

    // Opens the more options sheet unless it is already showing
    internal fun showMoreOptionsView() {
        // The dialog is looked up by tag in the parent manager. If it exists but is not visible, a
        // second one is shown under the same tag.
        val moreOptions = parentFragmentManager.findFragmentByTag("TAG_MORE_OPTIONS")
        if (moreOptions == null || !moreOptions.isVisible) {
            EventMoreOptionFragment().show(parentFragmentManager, "TAG_MORE_OPTIONS")
        }
    }

    fun hideMoreOptions() {
        // Touchability of the root is switched together with the button, so the root stops taking
        // touches whenever the button is gone.
        viewBinding.root.setTouchable(false)
        viewBinding.btnMoreOptions.gone()
    }

    fun showMoreOptions() {
        viewBinding.root.setTouchable(true)
        viewBinding.btnMoreOptions.visible()
    }

    fun setRootBackground(show: Boolean) {
        if (show) {
            // A null theme is passed, so the drawable is loaded without theme attributes; passing
            // false instead removes the background entirely.
            viewBinding.eventPresenterActionRootView.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.background_in_meeting_action,
                null
            )
        } else {
            viewBinding.eventPresenterActionRootView.background = null
        }

    }

    companion object
}
