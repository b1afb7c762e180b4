/*
 * Shows a camera self-view preview with a video-effects picker during a meeting, and sizes the
 * preview to a share of the screen and to the local video's aspect ratio. onCreate registers
 * previewUtil on the parent fragment manager; onViewCreated attaches the texture on phones, wires
 * the close button, observes two activity-scoped view models and adds child fragments. Changes to
 * the video size and self-view state resize the preview through applyDimensionRatio or
 * setBlurViewSize. Closing walks up the view hierarchy to hide the containers, removes this
 * fragment and tells SelfViewContainerViewModel, so the preview can also be dismissed from the
 * effects fragment or by a call-state change.
 */
package com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer.containerfragments

import android.os.Build
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.FragmentContainerView
import com.rensatia.ui.util.AspectRatioUtil
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.invisible
import com.rensatia.ui.util.extensions.isLandscape
import com.rensatia.ui.util.extensions.isTablet
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.rensatia.ui.util.extensions.addDefaultAnimation
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.deviceModel
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.MeetingVideoEffectPreviewBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.cameraselection.SwitchCameraFragment
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer.SelfViewContainerViewModel
import com.pelrarex.Base.presentationlogic.util.PreviewUtil
import com.pelrarex.Base.presentationlogic.videoeffectpreferences.VideoEffectsFragment
import com.pelrarex.Base.presentationlogic.videoeffectpreferences.VideoEffectsListener
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

@Suppress("TooManyFunctions")
class MeetingVideoEffectsPreviewFragment : BaseFragment<MeetingVideoEffectPreviewBinding>(),
    VideoEffectsListener {

    private val aspectRatioUtil: AspectRatioUtil by inject()
    private val previewUtil: PreviewUtil by inject()
    private val selfViewContainerViewModel: SelfViewContainerViewModel by activityViewModel()
    private val inMeetingContainerViewModel: InMeetingContainerViewModel by activityViewModel()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        viewBindingInternal = MeetingVideoEffectPreviewBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered non-recursively, so only fragments added directly to the parent manager are
        // reported; the matching unregister happens in onDestroy before super.
        parentFragmentManager.registerFragmentLifecycleCallbacks(previewUtil, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called on every view teardown, even on tablets where attachTextureView was never called.
        previewUtil.deInitialize()
    }

    override fun onDestroy() {
        parentFragmentManager.unregisterFragmentLifecycleCallbacks(previewUtil)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null context also compares unequal to false here, so the texture is attached only when
        // a context exists and the device is not a tablet.
        if (context?.isTablet() == false) {
            previewUtil.attachTextureView(viewBinding.textureBlurView)
        }
        viewBinding.preferenceClose.onClick { closeVideoEffectsPreview() }.addTo(disposable)
        // Any emission, whatever the call state, removes the preview.
        inMeetingContainerViewModel.callStateLiveData.observe(viewLifecycleOwner) {
            selfViewContainerViewModel.removeVideoEffectsPreview()
        }
        selfViewContainerViewModel.localVideoSize.observe(viewLifecycleOwner) {
            setSelfViewDimension(it)
        }
        selfViewContainerViewModel.selfViewState.observe(viewLifecycleOwner) {
            initView()
        }

        // Portal devices always show the effects picker; other devices show it only when
        // previewUtil.displayVideoEffects is set.
        if (deviceModel == DeviceModel.Portal) {
            showVideoEffectsPreference()
        } else if (previewUtil.displayVideoEffects) {
            showVideoEffectsPreference()
        }

        if (deviceModel != DeviceModel.Portal) {
            // If the child manager already holds a fragment in this container, for example one
            // restored after recreation, that same instance is put back; otherwise a new
            // SwitchCameraFragment is created.
            val camerasFragment = childFragmentManager.findFragmentById(R.id.containerSwitchCamera)
            if (camerasFragment != null) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.containerSwitchCamera, camerasFragment)
                    .commit()
            } else {
                childFragmentManager.beginTransaction()
                    .replace(R.id.containerSwitchCamera, SwitchCameraFragment())
                    .commit()
            }
        }
    }

    /**
     * Tablets take a fixed ratio string from resources, chosen by whether HD is enabled. Phones
     * stretch the container chain to MATCH_PARENT instead. That change is posted, so it runs on a
     * later turn of the message queue rather than inside the observer callback.
     */
    private fun initView() {
        context?.let {
            if (it.isTablet()) {
                if (selfViewContainerViewModel.isHDEnabled()) {
                    applyDimensionRatio(resources.getString(R.string.self_view_ratio_hd))
                } else {
                    applyDimensionRatio(resources.getString(R.string.self_view_ratio))
                }
            } else {
                handler.post {
                    setBlurViewSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
            }
        }
    }

    /**
     * A null size, a ratio of 0, or a false result from shouldSelfViewAspectRatioBeUpdated leaves
     * the layout as it is. Otherwise the float is passed on as text; for example, 1.5f becomes
     * "1.5", which ConstraintLayout reads as a width-to-height ratio.
     */
    private fun setSelfViewDimension(size: Size?) {
        size?.let {
            val ratio = aspectRatioUtil.calculateAspectRatio(it)
            if (ratio != 0f && aspectRatioUtil.shouldSelfViewAspectRatioBeUpdated(it)) {
                Timber.tag(TAG).i("Ratio calculated for self view container:  $ratio")
                applyDimensionRatio(ratio.toString())
            }
        }
    }

    fun showVideoEffectsPreference() {
        Timber.tag(TAG).i("Adding video effect preference fragment to meeting preview")
        // Uses replace, so a repeated call swaps in a fresh VideoEffectsFragment instead of
        // stacking a second one.
        childFragmentManager.beginTransaction()
            .replace(R.id.containerViewEffect, VideoEffectsFragment(), VIDEO_EFFECT_PREFERENCE_FRAGMENT)
            .commit()
    }

    fun closeVideoEffectsPreview() {
        Timber.tag(TAG).i("Closing video effects preview")
        (viewBinding.blurViewFragmentLayout.parent.parent.parent as FragmentContainerView).invisible()
        if (context?.isTablet() == false) {
            setBlurViewSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        (viewBinding.blurViewFragmentLayout.parent as FragmentContainerView).gone()
        parentFragmentManager.beginTransaction().addDefaultAnimation().remove(this).commit()
        selfViewContainerViewModel.removeVideoEffectsPreview()
    }

    fun applyDimensionRatio(dimensionRatio: String) {
        // The fragment layout is revealed only just before the texture next draws, so it appears
        // once the new size has been applied.
        viewBinding.textureBlurView.doOnPreDraw {
            viewBinding.blurViewFragmentLayout.visible()
        }
        // TODO Creates a dependency on constraintLayout and doesn't separate responsibilities. change to a safe cast
        val layoutParams = viewBinding.textureBlurView.layoutParams as ConstraintLayout.LayoutParams
        // Worked example: in landscape, with a 2000 px wide window and a percentage of 25, width =
        // 2000 / 100 * 25 = 500 px. Height is left as MATCH_CONSTRAINT, so the ratio derives it.
        val percentage = ResourcesCompat.getFloat(resources, R.dimen.self_view_blur_preview_percentage)
        // With a null context neither dimension is changed, and only the ratio below is applied.
        context?.let {
            if (it.isLandscape()) {
                layoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                // API 30 and above read the current window bounds; older versions fall back to the
                // display metrics.
                val screenWidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    requireActivity().windowManager.currentWindowMetrics.bounds.width()
                } else {
                    resources.displayMetrics.widthPixels
                }
                layoutParams.width = (
                    screenWidth
                        / 100f * percentage
                    ).toInt()
            } else {
                layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                val screenHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    requireActivity().windowManager.currentWindowMetrics.bounds.height()
                } else {
                    resources.displayMetrics.heightPixels
                }
                layoutParams.height = (
                    screenHeight
                        / 100f * percentage
                    ).toInt()
            }
        }

        // Exactly one side is MATCH_CONSTRAINT, so ConstraintLayout computes that side from the
        // fixed side and this ratio.
        layoutParams.dimensionRatio = dimensionRatio
        viewBinding.textureBlurView.layoutParams = layoutParams
        viewBinding.blurViewFragmentLayout.postInvalidate()
    }

    /**
     * Applies the same width and height at three ancestor levels: the parent
     * FragmentContainerView, its ConstraintLayout parent and that parent's FragmentContainerView.
     * Each level uses the LayoutParams type of its own parent. Reassigning layoutParams makes each
     * view request a new layout.
     */
    fun setBlurViewSize(width: Int, height: Int) {
        val frameLayoutOfBorder = (viewBinding.blurViewFragmentLayout.parent as FragmentContainerView)

        var container = frameLayoutOfBorder.layoutParams as ConstraintLayout.LayoutParams
        container.width = width
        container.height = height
        frameLayoutOfBorder.layoutParams = container

        val constraintLayoutOfFragmentContainer = frameLayoutOfBorder.parent as ConstraintLayout

        var containerFL = constraintLayoutOfFragmentContainer.layoutParams as FrameLayout.LayoutParams
        containerFL.width = width
        containerFL.height = height
        constraintLayoutOfFragmentContainer.layoutParams = containerFL

        val containerFrame =
            (constraintLayoutOfFragmentContainer.parent as FragmentContainerView)

        container = containerFrame.layoutParams as ConstraintLayout.LayoutParams
        container.width = width
        container.height = height
        containerFrame.layoutParams = container
    }

    /**
     * A close request from the effects fragment follows the same path as the close button.
     */
    override fun handleCloseVideoEffects() {
        closeVideoEffectsPreview()
    }

    companion object {
        private const val TAG = "MeetingVideoEffectsPreviewFragment"
        private const val VIDEO_EFFECT_PREFERENCE_FRAGMENT = "VIDEO_EFFECT_PREFERENCE_FRAGMENT"
    }
}
