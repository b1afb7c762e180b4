/*
 * Shows the local camera preview with video-effect and camera-switch panels, using a
 * PreviewViewModel owned by the parent fragment. On create it registers the injected PreviewUtil
 * for the parent fragment manager's lifecycle callbacks, and it unregisters it on destroy. On view
 * creation it hands the texture view to PreviewUtil, renders the local video stream into that same
 * view through the view model, and fills the child containers. Back press, the close button and
 * the effects listener all remove this fragment from its parent. Tearing down the view posts a
 * closed result under OOM_VIDEO_EFFECTS_VIEW_STATUS_KEY and deinitializes PreviewUtil.
 */
package com.pelrarex.Base.presentationlogic.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.rensatia.media.events.MediaStreamType
import com.rensatia.ui.util.extensions.addDefaultAnimation
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.getDeviceModel
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.OutOfMeetingVideoEffectPreviewBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.cameraselection.SwitchCameraFragment
import com.pelrarex.Base.presentationlogic.util.PreviewUtil
import com.pelrarex.Base.presentationlogic.videoeffectpreferences.VideoEffectsFragment
import com.pelrarex.Base.presentationlogic.videoeffectpreferences.VideoEffectsListener
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

class OutOfMeetingVideoEffectsPreviewFragment :
    BaseFragment<OutOfMeetingVideoEffectPreviewBinding>(), VideoEffectsListener {

    /**
     * PreviewUtil instance
     */
    private val previewUtil: PreviewUtil by inject()

    /**
     * ViewModel shared with the parent fragment
     */
    private val previewViewModel: PreviewViewModel by lazy {
        // requireParentFragment throws if this fragment is not nested, so the lazy delegate defers
        // the lookup until first use.
        requireParentFragment().getViewModel<PreviewViewModel>()
    }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        viewBindingInternal = OutOfMeetingVideoEffectPreviewBinding.inflate(inflater, container, false)
    }

    /**
     * Fragment life cycle method
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Registers previewUtil for the lifecycle callbacks of the parent fragment manager
        parentFragmentManager.registerFragmentLifecycleCallbacks(previewUtil, false)
    }

    /**
     * Fragment life cycle method
     */
    override fun onDestroy() {
        //unRegisters the previewUtil callback
        parentFragmentManager.unregisterFragmentLifecycleCallbacks(previewUtil)
        super.onDestroy()
    }

    override fun onDestroyView() {
        //sends the value if video effects are closed to previewFragment
        setFragmentResult(OOM_VIDEO_EFFECTS_VIEW_STATUS_KEY, bundleOf(OOM_VIDEO_EFFECTS to CLOSED))
        // Pairs with attachTextureView in onViewCreated.
        previewUtil.deInitialize()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back press closes only this panel, with the same removal the close button uses.
        onBackPressed {
            closeBlurView()
        }

        viewBinding.textureBlurView.let {
            previewUtil.attachTextureView(it)
        }

        // The heading is hidden on Portal devices. The local stream is drawn into the texture view
        // PreviewUtil holds, and PreviewUtil's surface listener is chained as an extra listener.
        context?.let {
            viewBinding.grpHeading.visibility =
                if (getDeviceModel() == DeviceModel.Portal) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            previewViewModel.videoViewManager.attachStream(
                viewBinding.textureBlurView,
                MediaStreamType.LocalVideo,
                additionalStreamListener = previewUtil.surfaceTextureListener
            )
        }

        // Portal always shows the effects panel, while other devices show it only when
        // displayVideoEffects is true. Both branches use replace, so running this again does not
        // stack duplicates.
        if (getDeviceModel() == DeviceModel.Portal) {
            childFragmentManager.beginTransaction().replace(
                R.id.containerViewEffect,
                VideoEffectsFragment(),
                "VIDEO_EFFECT_PREFERENCE_FRAGMENT"
            ).commit()
        } else if (previewUtil.displayVideoEffects) {
            childFragmentManager.beginTransaction().replace(
                R.id.containerViewEffect,
                VideoEffectsFragment(),
                "VIDEO_EFFECT_PREFERENCE_FRAGMENT"
            ).commit()
        }

        // Camera switching is offered only off Portal. A child already in the container, such as
        // one restored by the fragment manager, is reused instead of creating a new
        // SwitchCameraFragment.
        if (getDeviceModel() != DeviceModel.Portal) {
            val switchCameraFragment =
                childFragmentManager.findFragmentById(R.id.containerSwitchCamera)
            if (switchCameraFragment != null) {
                switchCameraFragment.let { switchCameraFragment ->
                    childFragmentManager.beginTransaction().replace(
                        R.id.containerSwitchCamera,
                        switchCameraFragment
                    ).commit()
                }
            } else {
                childFragmentManager.beginTransaction().replace(
                    R.id.containerSwitchCamera,
                    SwitchCameraFragment()
                ).commit()
            }
        }

        // The click subscription is collected in BaseFragment's disposable.
        viewBinding.preferenceClose.onClick { closeBlurView() }.addTo(disposable)
    }

    private fun closeBlurView() {
        // Removing the fragment from the parent manager leads to onDestroyView, which posts the
        // closed result.
        parentFragmentManager.beginTransaction().addDefaultAnimation().remove(this).commit()
    }

    /**
     * Called through VideoEffectsListener; it performs the same removal as closeBlurView.
     */
    override fun handleCloseVideoEffects() {
        parentFragmentManager.beginTransaction().addDefaultAnimation().remove(this).commit()
    }
}
