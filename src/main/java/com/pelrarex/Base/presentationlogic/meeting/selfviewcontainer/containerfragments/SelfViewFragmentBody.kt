/*
 * Shows the local participant's tile: the camera preview on a TextureView, or the profile-picture
 * group while self view is not ON. Video goes through the activity-scoped
 * SelfViewContainerViewModel's videoViewManager. PreviewUtil is attached to the same TextureView,
 * and its surface listener is passed along so it follows the same surface. PreviewUtil is
 * registered for the parent fragment manager's lifecycle callbacks from onCreate to onDestroy and
 * is de-initialized with each view. The mic-mute mark, network bars and video-effects icon come
 * from the container view model and PreviewUtil.
 */
package com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer.containerfragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.SelfViewBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer.SelfViewContainerViewModel
import com.pelrarex.Base.presentationlogic.util.PreviewUtil
import com.rensatia.media.events.MediaStreamType
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.utils.ImageLoader
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * The local participant's tile in the meeting: the camera preview while the self view is ON,
 * otherwise the profile picture (with the camera-off mark when the camera is blocked by the
 * system). Shows the muted-mic mark, and opens the video effects preview from its icon.
 */
class SelfViewFragment : BaseFragment<SelfViewBinding>() {

    private val selfViewViewModel: SelfViewViewModel by viewModel()
    private val selfViewContainerViewModel: SelfViewContainerViewModel by activityViewModel()
    private val imageLoader: ImageLoader by inject()
    private val previewUtil: PreviewUtil by inject()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        viewBindingInternal = SelfViewBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and removed in onDestroy, so the callbacks span the fragment's
        // whole life across view recreations. Passing false reports only fragments directly in
        // that manager, not nested ones.
        parentFragmentManager.registerFragmentLifecycleCallbacks(previewUtil, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // PreviewUtil gets the texture view first; attachStream then adds PreviewUtil's
        // surfaceTextureListener as an extra listener on that same view.
        previewUtil.attachTextureView(viewBinding.textureSelfView)
        selfViewContainerViewModel.videoViewManager.attachStream(
            viewBinding.textureSelfView,
            MediaStreamType.LocalVideo,
            additionalStreamListener = previewUtil.surfaceTextureListener
        )

        // With no URL the profile picture is left as the layout defines it.
        selfViewViewModel.getProfilePictureURL()?.let {
            imageLoader.displayCircleImageWithBorder(
                it, viewBinding.ivProfilePic, resources.getDimension(R.dimen.selfview_image_border_width)
            )
        }

        selfViewContainerViewModel.selfViewState.observe(viewLifecycleOwner) { state ->
            val on = state == SelfViewState.ON
            // INVISIBLE rather than GONE keeps the texture view laid out while it is hidden.
            viewBinding.textureSelfView.visibility = if (on) View.VISIBLE else View.INVISIBLE
            viewBinding.grpNoSelfView.visibility = if (on) View.GONE else View.VISIBLE
            // The camera-off mark appears only for OFF with isHardwareMute. OFF without it, or any
            // other state that is not ON, shows just the picture.
            viewBinding.ivCameraOff.visibility =
                if (state is SelfViewState.OFF && state.isHardwareMute) View.VISIBLE else View.GONE
        }

        // When audioMuted is null, the mic mark keeps its layout visibility.
        selfViewContainerViewModel.audioMuted?.subscribe(
            bjnScheduler.applyUIScheduler(),
            { muted -> viewBinding.ivMicStatus.visibility = if (muted) View.VISIBLE else View.GONE },
            { Timber.tag(TAG).e(it) }
        )?.addTo(disposable)

        viewBinding.ivNetworkStrength.visibility =
            if (selfViewContainerViewModel.isNetworkBarsEnabled()) View.VISIBLE else View.GONE

        viewBinding.ivVideoEffectIcon.visibility = if (previewUtil.displayVideoEffects) View.VISIBLE else View.GONE
        viewBinding.ivVideoEffectIcon.onClick {
            // The icon's visibility comes from PreviewUtil but the tap checks the container's
            // setting, so a visible icon can ignore taps while that setting is off.
            if (selfViewContainerViewModel.isVideoEffectsSettingEnabled()) {
                selfViewContainerViewModel.showVideoEffectsPreview()
            }
        }.addTo(disposable)
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, while viewBinding can still be read.
        imageLoader.cancelImageRequest(viewBinding.ivProfilePic)
        // Paired with attachTextureView in onViewCreated, so each new view attaches again.
        previewUtil.deInitialize()
        super.onDestroyView()
    }

    override fun onDestroy() {
        parentFragmentManager.unregisterFragmentLifecycleCallbacks(previewUtil)
        super.onDestroy()
    }

    private companion object {
        const val TAG = "SelfViewFragment"
    }
}
