/*
 * Connects the preview layout to PreviewViewModel and the injected PreviewUtil: the local video
 * stream is attached to the texture view, button taps reach the view model as TouchInput actions,
 * and the camera and microphone states it publishes are drawn back onto the buttons. PreviewUtil
 * is registered for the parent manager's fragment callbacks from onCreate to onDestroy and
 * deinitialised with the view, while capture follows onStart and onStop.
 */
package com.pelrarex.Base.presentationlogic.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.PreviewBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.util.PreviewUtil
import com.rensatia.media.events.MediaStreamType
import com.rensatia.ui.util.extensions.onClick
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Self preview shown above the guest, join and meet-now screens: the local camera on a texture
 * view with camera and microphone buttons, and the video effect panel when effects are offered.
 */
class PreviewFragment : BaseFragment<PreviewBinding>() {

    private val previewUtil: PreviewUtil by inject()

    private val previewViewModel: PreviewViewModel by viewModel()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(PreviewBinding.inflate(inflater, container, false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // false registers for the parent manager's own fragments only, not their children; the
        // matching unregister is in onDestroy.
        parentFragmentManager.registerFragmentLifecycleCallbacks(previewUtil, false)
    }

    override fun onDestroy() {
        parentFragmentManager.unregisterFragmentLifecycleCallbacks(previewUtil)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // PreviewUtil and the local video stream share the same texture view, and PreviewUtil's
        // surfaceTextureListener is passed as the stream's additional listener.
        previewUtil.attachTextureView(viewBinding.selfView)
        previewViewModel.videoViewManager.attachStream(
            viewBinding.selfView,
            MediaStreamType.LocalVideo,
            additionalStreamListener = previewUtil.surfaceTextureListener
        )

        viewBinding.ivVideoEffectPreference.visibility =
            if (previewUtil.displayVideoEffects) View.VISIBLE else View.GONE
        viewBinding.ivVideoEffectPreference.onClick { showVideoEffects() }.addTo(disposable)
        viewBinding.btnCamera.onClick { previewViewModel.onCameraAction(UserAction.TouchInput) }.addTo(disposable)
        viewBinding.btnMic.onClick { previewViewModel.onMicAction(UserAction.TouchInput) }.addTo(disposable)

        // Each published state is drawn by renderCamera or renderMic on the UI scheduler; these
        // subscriptions end with disposable.
        previewViewModel.cameraUIState
            .subscribe(bjnScheduler.applyUIScheduler(), { renderCamera(it) }, { })
            .addTo(disposable)
        previewViewModel.micUIState
            .subscribe(bjnScheduler.applyUIScheduler(), { renderMic(it) }, { })
            .addTo(disposable)
    }

    override fun onStart() {
        super.onStart()
        // Capture runs only while the fragment is started; startPreview restarts it only when the
        // camera state is still ON.
        previewViewModel.startPreview()
    }

    override fun onStop() {
        previewViewModel.stopPreview()
        super.onStop()
    }

    override fun onDestroyView() {
        previewUtil.deInitialize()
        super.onDestroyView()
    }

    private fun showVideoEffects() {
        // A second tap while the panel is shown does nothing, so the panel is never added twice.
        if (childFragmentManager.findFragmentByTag(OOM_VIDEO_EFFECT_FRAGMENT) != null) return
        childFragmentManager.beginTransaction()
            .replace(R.id.settingsFragment, OutOfMeetingVideoEffectsPreviewFragment(), OOM_VIDEO_EFFECT_FRAGMENT)
            .commit()
    }

    private fun renderCamera(state: CameraUIState) {
        // Example: HardWareMuted leaves the button enabled but selected, hides the self view, and
        // shows the no-preview group and the hardware message; Disabled and HardRemoteMuted also
        // disable the button.
        val cameraOn = state == CameraUIState.ON
        viewBinding.btnCamera.isSelected = !cameraOn
        viewBinding.btnCamera.isEnabled = state != CameraUIState.Disabled && state != CameraUIState.HardRemoteMuted
        // INVISIBLE rather than GONE keeps the texture view in the layout while the camera is off.
        viewBinding.selfView.visibility = if (cameraOn) View.VISIBLE else View.INVISIBLE
        viewBinding.grpNoPreview.visibility = if (cameraOn) View.GONE else View.VISIBLE
        viewBinding.txtHarwareMuteMessage.visibility =
            if (state == CameraUIState.HardWareMuted) View.VISIBLE else View.GONE
    }

    private fun renderMic(state: MicUIState) {
        // Selected marks every state other than ON; HardRemoteMuted and TelephonyMuted also make
        // the button untappable.
        viewBinding.btnMic.isSelected = state != MicUIState.ON
        viewBinding.btnMic.isEnabled = state != MicUIState.HardRemoteMuted && state != MicUIState.TelephonyMuted
    }

    companion object {
        fun newInstance(): PreviewFragment = PreviewFragment()
    }
}
