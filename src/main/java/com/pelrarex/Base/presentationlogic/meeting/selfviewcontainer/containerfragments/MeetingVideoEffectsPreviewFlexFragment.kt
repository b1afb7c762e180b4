/*
 * Shows a video effects preview for a meeting's self view inside a nested container hierarchy, and
 * sizes that hierarchy to fit an enclosing MotionLayout. It adds two child fragments: a
 * VideoEffectsFragment, only when previewUtil allows it, and a SwitchCameraFragment every time.
 * Changes in call state and self-view state resize the containers, and window layout info drives
 * the fold layout. The shared PreviewUtil is registered for parent lifecycle callbacks in
 * onCreate, takes the texture view in onViewCreated, is de-initialised in onDestroyView and is
 * unregistered in onDestroy. Closing undoes the fold layout, hides and shrinks the containers,
 * removes this fragment and then tells the self-view view model.
 */
package com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer.containerfragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentTransaction
import androidx.window.layout.WindowLayoutInfo
import com.rensatia.ui.util.extensions.addDefaultAnimation
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.invisible
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.MeetingVideoEffectPreviewFlexBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.cameraselection.SwitchCameraFragment
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer.SelfViewContainerViewModel
import com.pelrarex.Base.presentationlogic.util.PreviewUtil
import com.pelrarex.Base.presentationlogic.videoeffectpreferences.VideoEffectsFragment
import com.pelrarex.Base.presentationlogic.videoeffectpreferences.VideoEffectsListener
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

@StabilityInferred(parameters = 0)
class MeetingVideoEffectsPreviewFlexFragment : BaseFragment<MeetingVideoEffectPreviewFlexBinding>(),
    VideoEffectsListener {
    /**
     * Both view models come from the activity scope, so state such as selfViewState is shared with
     * other fragments of the same activity.
     */
    private val selfViewContainerViewModel: SelfViewContainerViewModel by activityViewModel()
    private val inMeetingContainerViewModel: InMeetingContainerViewModel by activityViewModel()
    /**
     * This single injected instance serves as the lifecycle callbacks, the texture view holder and
     * the object de-initialised when the view goes away.
     */
    private val previewUtil: PreviewUtil by inject()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // Inflates without attaching to the container, leaving the fragment framework to add the
        // returned view.
        viewBindingInternal = MeetingVideoEffectPreviewFlexBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing false limits the callbacks to fragments held directly by the parent manager.
        // They are unregistered in onDestroy.
        parentFragmentManager.registerFragmentLifecycleCallbacks(previewUtil, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Paired with deInitialize in onDestroyView, so each created view hands one texture view
        // to previewUtil.
        previewUtil.attachTextureView(viewBinding.textureBlurView)

        // The click subscription is added to disposable, so it ends when that container is
        // disposed.
        viewBinding.preferenceClose.onClick {
            closeVideoEffectsPreview()
        }.addTo(disposable)

        // Either observer re-runs initView, so a call-state or self-view change resizes the
        // containers to the motion layout's current size; observing with viewLifecycleOwner stops
        // updates once the view is destroyed.
        inMeetingContainerViewModel.callStateLiveData.observe(viewLifecycleOwner) {
            initView()
        }

        selfViewContainerViewModel.selfViewState.observe(viewLifecycleOwner) {
            initView()
        }

        if (previewUtil.displayVideoEffects) {
            Timber.tag(TAG).i("Adding video effect preference fragment to meeting preview")

            // The tag lets this effects fragment be found later; replace drops anything already in
            // containerViewEffect.
            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            transaction.replace(
                R.id.containerViewEffect,
                VideoEffectsFragment(),
                "VIDEO_EFFECT_PREFERENCE_FRAGMENT"
            )
            transaction.commit()
        }
        // An existing switch-camera fragment in the container, such as one restored with the child
        // fragments, is reused; otherwise a new one is created.
        val scFragment = childFragmentManager.findFragmentById(R.id.containerSwitchCamera)
        if (scFragment != null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.containerSwitchCamera, scFragment)
                .commit()
        } else {
            val fragment = SwitchCameraFragment()
            childFragmentManager.beginTransaction()
                .replace(R.id.containerSwitchCamera, fragment)
                .commit()

        }
        // Window layout updates are delivered on the UI scheduler; an error is logged only when
        // its message is non-null.
        disposable += windowInfoManager.windowLayoutInfo
            .subscribe(
                bjnScheduler.applyUIScheduler(),
                {
                    updateFlexView(it)
                },
                { error ->
                    error.message?.let { error ->
                        Timber.w(error)
                    }
                },
            )
    }

    // Sizes the preview containers to the enclosing motion layout, falling back to match parent
    private fun initView() {
        // Four parents up: the inner FragmentContainerView, a ConstraintLayout, the outer
        // FragmentContainerView, then the MotionLayout, and the cast throws if the tree differs. A
        // size of 0 means not yet measured, so a width of 0 with a height of 1200 gives
        // MATCH_PARENT by 1200.
        val motionLayout =
            viewBinding.blurViewFragmentLayoutFlex.parent.parent.parent.parent as MotionLayout
        resizeViews(
            if (motionLayout.width == 0) ConstraintLayout.LayoutParams.MATCH_PARENT else motionLayout.width,
            if (motionLayout.height != 0) motionLayout.height else ConstraintLayout.LayoutParams.MATCH_PARENT
        )
    }

    private fun updateFlexView(windowLayoutInfo: WindowLayoutInfo?) {
        // A null window info is ignored; otherwise both self-view position ids and the flex layout
        // are passed so the fold layout can be chosen.
        windowLayoutInfo?.let {
            windowInfoManager.switchToFoldViewIfApplicable(
                it.displayFeatures,
                viewBinding.selfViewTopPosition.id,
                viewBinding.selfViewBottomPosition.id,
                viewBinding.blurViewFragmentLayoutFlex,
                viewBinding.blurViewFragmentLayoutFlex.parent.parent.parent.parent as MotionLayout
            )
        }
    }

    private fun closeVideoEffectsPreview() {
        Timber.tag(TAG).i("Closing video effects preview")
        // The fold layout is reset before the containers are hidden. The outer container becomes
        // invisible and keeps its space, while the inner one is gone.
        windowInfoManager.resetFoldView(
            viewBinding.selfViewTopPosition.id,
            viewBinding.selfViewBottomPosition.id,
            viewBinding.blurViewFragmentLayoutFlex
        )
        (viewBinding.blurViewFragmentLayoutFlex.parent.parent.parent as FragmentContainerView)
            .invisible()
        (viewBinding.blurViewFragmentLayoutFlex.parent as FragmentContainerView)
            .gone()
        // The shrink to wrap content runs only while the fragment still has a context.
        context?.let {
            resizeViews(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        }

        // commitNow removes this fragment at once, so the removal is done before the view model is
        // told.
        parentFragmentManager.beginTransaction().addDefaultAnimation().remove(this).commitNow()
        selfViewContainerViewModel.removeVideoEffectsPreview()
    }

    /**
     * The same size goes to three nested containers, each cast to its parent's layout params type:
     * the inner container in a ConstraintLayout, that ConstraintLayout in the outer
     * FrameLayout-based container, and the outer container in the ConstraintLayout-based motion
     * layout.
     */
    private fun resizeViews(width : Int, height : Int) {
        val containerBlurView = viewBinding.blurViewFragmentLayoutFlex.parent as FragmentContainerView
        val blurViewLayoutParams = containerBlurView.layoutParams as ConstraintLayout.LayoutParams
        blurViewLayoutParams.width = width
        blurViewLayoutParams.height = height
        containerBlurView.layoutParams = blurViewLayoutParams

        val blurContainer = containerBlurView.parent as ConstraintLayout
        val blurContainerLayoutParams = blurContainer.layoutParams as FrameLayout.LayoutParams
        blurContainerLayoutParams.width = width
        blurContainerLayoutParams.height = height
        blurContainer.layoutParams = blurContainerLayoutParams

        val wholeContainer = blurContainer.parent as FragmentContainerView
        val wholeContainerLayoutParams = wholeContainer.layoutParams as ConstraintLayout.LayoutParams
        wholeContainerLayoutParams.width = width
        wholeContainerLayoutParams.height = height
        wholeContainer.layoutParams = wholeContainerLayoutParams

        // A final layout request on the outermost container lays out the changed chain.
        wholeContainer.requestLayout()
    }

    companion object {
        private const val TAG = "MeetingVideoEffectsPreviewFlexFragment"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        previewUtil.deInitialize()
        Timber.tag(TAG).i("onDestroyView called")
    }

    override fun onDestroy() {
        // Undoes the registration from onCreate before the fragment is destroyed.
        parentFragmentManager.unregisterFragmentLifecycleCallbacks(previewUtil)
        super.onDestroy()
    }

    /**
     * The VideoEffectsListener close callback uses the same close path as the close button.
     */
    override fun handleCloseVideoEffects() {
        closeVideoEffectsPreview()
    }

}
