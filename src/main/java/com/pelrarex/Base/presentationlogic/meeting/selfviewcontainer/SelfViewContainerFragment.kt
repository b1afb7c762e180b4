/*
 * Hosts the local video tile and a video-effects preview in a draggable container, whose parent is
 * a FragmentContainerView inside a MotionLayout. Streams from the activity-scoped view models
 * drive it. Self-view visibility swaps SelfViewFragment in or clears all child fragments. The
 * preview display state shows the blur container or closes it. Control-bar visibility, collab
 * board tap visibility and window layout changes all recompute the drag bounds through
 * updateSelfViewPosition. A layout listener copies the first non-empty bounds it sees onto the
 * blur container, and the drag bounds live in a DragViewListener created in onViewCreated.
 */
package com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.rensatia.ui.util.extensions.addDefaultAnimation
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.invisible
import com.rensatia.ui.util.gesture.GestureManager
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.SelfViewContainerBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.collabboard.CollabBoardContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.container.ControlViewVisibility
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer.containerfragments.MeetingVideoEffectsPreviewFlexFragment
import com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer.containerfragments.MeetingVideoEffectsPreviewFragment
import com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer.containerfragments.SelfViewFragment
import com.pelrarex.Base.presentationlogic.util.DragViewListener
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.qualifier.named
import timber.log.Timber

/**
 * Expects its root view's parent to be a FragmentContainerView and that view's parent to be a
 * MotionLayout; onViewCreated casts both and throws ClassCastException otherwise.
 */
class SelfViewContainerFragment : BaseFragment<SelfViewContainerBinding>() {

    /**
     * Both lateinit views are assigned in onViewCreated; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var selfViewContainerParent: View
    private lateinit var selfViewContainerParentLayout: MotionLayout
    /**
     * Only this default GestureManager is handed to DragViewListener; the qualified one below is
     * only logged.
     */
    private val gestureManager: GestureManager by inject()
    private val globalGestureManager: GestureManager by inject(qualifier = named("GlobalGestureManager"))
    /**
     * Stays null until onViewCreated, so updateDragContainerBounds called before then does
     * nothing.
     */
    private var dragViewListener: DragViewListener? = null
    /**
     * Set from dimen_8 in onViewCreated and used as the side inset only when controls are hidden.
     */
    private var sideMargin: Int = 0
    /**
     * All three view models are activity-scoped, so their state is shared with other fragments of
     * the same activity and outlives this view.
     */
    private val selfViewContainerViewModel: SelfViewContainerViewModel by activityViewModel()
    private val inMeetingContainerViewModel: InMeetingContainerViewModel by activityViewModel()
    private val collabBoardContainerViewModel: CollabBoardContainerViewModel by activityViewModel()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // Inflated with attachToParent false; attaching the root is left to BaseFragment through
        // setViewBindingInternal.
        setViewBindingInternal(SelfViewContainerBinding.inflate(inflater, container, false))
    }

    /**
     * Registered on containerLocalVideo when the self view turns on and on containerBlurView when
     * the preview turns on. It reads the bounds of whichever view fired and detaches itself from
     * both views after the first non-empty layout, so it resizes once per registration.
     */
    private val layoutChangeListener: View.OnLayoutChangeListener =
        View.OnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
            // Check if the self view is found
            val zeroDim = listOf(left, right, top, bottom).all { it == 0 }
            // Only a pass where all four edges are zero is skipped, and the listener stays
            // attached; bounds such as 0, 0, 240, 320 still count as found.
            if (!zeroDim) {
                viewBinding.containerLocalVideo.removeOnLayoutChangeListener(layoutChangeListener)

                // Updating the size of blur view having the same size as of self view.
                val blurViewParams = viewBinding.containerBlurView.layoutParams
                // Width and height come from the reported edges, e.g. left 16 and right 256 give a
                // width of 240.
                blurViewParams.width = right - left
                blurViewParams.height = bottom - top
                viewBinding.containerBlurView.layoutParams = blurViewParams
                viewBinding.containerBlurView.removeOnLayoutChangeListener(layoutChangeListener)
            }
        }

    /**
     * The listener refers to this view's binding, so it is detached from both views before the
     * view goes away.
     */
    override fun onDestroyView() {
        viewBinding.containerLocalVideo.removeOnLayoutChangeListener(layoutChangeListener)
        viewBinding.containerBlurView.removeOnLayoutChangeListener(layoutChangeListener)
        // On a configuration change such as rotation the preview state in the activity-scoped view
        // model is kept; otherwise it is cleared.
        if (activity?.isChangingConfigurations == false) {
            selfViewContainerViewModel.removeVideoEffectsPreview()
        }
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag("SelfViewContainerFragment").i("onViewCreated called")

        inMeetingContainerViewModel.callStateLiveData.observe(viewLifecycleOwner) { callState ->
            Timber.tag("SelfViewContainerFragment").i("call state: $callState")
        }

        // ON raises and shows the container and swaps in the preview fragment; every other value
        // drops the elevation and closes the blur view.
        disposable += selfViewContainerViewModel.videoEffectsPreviewDisplayState
            .subscribe(
                bjnScheduler.applyUIScheduler(),
                { isDisplayed ->
                    if (isDisplayed == VideoEffectsPreviewDisplay.ON) {
                        addElevation()
                        (viewBinding.containerRoot.parent as FragmentContainerView).visibility = View.VISIBLE
                        viewBinding.containerBlurView.visibility = View.VISIBLE
                        // Added before the transaction so the resize runs on the first non-empty
                        // layout of the blur container.
                        viewBinding.containerBlurView.addOnLayoutChangeListener(layoutChangeListener)
                        childFragmentManager.beginTransaction()
                            .replace(
                                viewBinding.containerBlurView.id,
                                getFragment("BLUR_VIEW_FRAGMENT"),
                                "BLUR_VIEW_FRAGMENT"
                            )
                            .commit()
                    } else {
                        removeElevation()
                        closeBlurView()
                    }
                },
                { Timber.tag("SelfViewContainerFragment").e(it) }
            )

        // These assignments must happen before any bounds update: updateDragContainerBounds reads
        // the parent layout and the listener.
        sideMargin = resources.getDimensionPixelSize(R.dimen.dimen_8)
        selfViewContainerParent = viewBinding.containerRoot.parent as View
        selfViewContainerParentLayout = selfViewContainerParent.parent as MotionLayout
        // The listener is set on the parent container, so touches anywhere on it drag the whole
        // self view.
        dragViewListener = DragViewListener(
            selfViewContainerParent,
            gestureManager,
        )
        selfViewContainerParent.setOnTouchListener(dragViewListener)


        // skip(1) drops the first emitted value, so bounds are recomputed only on later visibility
        // changes.
        disposable += inMeetingContainerViewModel.controlViewVisibility
            .rxObservable
            .skip(1)
            .compose(bjnScheduler.applyUIScheduler())
            .subscribe(
                { updateSelfViewPosition(it) },
                { Timber.tag("SelfViewContainerFragment").e(it) }
            )

        // Gestures from this manager are only logged here.
        disposable += gestureManager.screenGestureObservable
            .compose(bjnScheduler.applyUIScheduler())
            .subscribe(
                { gesture -> Timber.tag("SelfViewContainerFragment").i("screen gesture: $gesture") },
                { Timber.tag("SelfViewContainerFragment").e(it) }
            )


        // Screen gestures reported through the global gesture manager.
        disposable += globalGestureManager.screenGestureObservable
            .compose(bjnScheduler.applyUIScheduler())
            .subscribe(
                { gesture -> Timber.tag("SelfViewContainerFragment").i("global screen gesture: $gesture") },
                { Timber.tag("SelfViewContainerFragment").e(it) }
            )

        selfViewContainerViewModel.connectivityStatus.observe(viewLifecycleOwner) { status ->
            Timber.tag("SelfViewContainerFragment").i("connectivity status: $status")
        }

        // True shows the container and swaps in SelfViewFragment; false removes every child
        // fragment, including an attached blur preview.
        inMeetingContainerViewModel
            .selfViewVisibility
            .subscribe(
                bjnScheduler.applyUIScheduler(),
                { isVisible ->
                    if (isVisible) {
                        (viewBinding.containerRoot.parent as FragmentContainerView).visibility = View.VISIBLE
                        viewBinding.containerLocalVideo.addOnLayoutChangeListener(layoutChangeListener)
                        childFragmentManager.beginTransaction()
                            .replace(
                                viewBinding.containerLocalVideo.id,
                                getFragment("SELF_VIEW_FRAGMENT"),
                                "SELF_VIEW_FRAGMENT"
                            )
                            .commit()
                    } else {
                        // Removes the preview fragment too, but leaves blur view visibility and
                        // the preview state in the view model as they are.
                        removeAllChildFragment()
                    }
                },
                { Timber.tag("SelfViewContainerFragment").e(it) }
            )
            .addTo(disposable)

        // Showing or hiding the tap icon changes the bottom inset, so bounds are recomputed with
        // the current control visibility.
        collabBoardContainerViewModel
            .collabBoardSingleTapViewVisibility
            .observe(viewLifecycleOwner) {
                updateSelfViewPosition()
            }

        // Each window layout emission recomputes bounds, since a fold changes the bottom edge in
        // tabletop posture.
        inMeetingContainerViewModel.
        windowInfoManager.windowLayoutInfo
            .subscribe(bjnScheduler.applyUIScheduler(),
                { updateSelfViewPosition() },
                { Timber.tag("SelfViewContainerFragment").e(it) })
            .addTo(disposable)
    }

    /**
     * Turns margins into absolute edges of the parent MotionLayout. Example: layout top 0, bottom
     * 2000, left 0, right 1080 with margins 100, 300, 16, 16 give bounds top 100, bottom 1700,
     * left 16, right 1064.
     */
    fun updateDragContainerBounds(
        topMargin: Int,
        bottomMargin: Int,
        sideLeftMargin: Int,
        sideRightMargin: Int,
        animate: Boolean
    ) {
        dragViewListener?.updateDragContainerBound(
            selfViewContainerParentLayout.top + topMargin,
            selfViewContainerParentLayout.bottom - bottomMargin,
            selfViewContainerParentLayout.left + sideLeftMargin,
            selfViewContainerParentLayout.right - sideRightMargin, animate
        )
    }

    /**
     * Does nothing when no fragment has the tag. The removal is animated and committed
     * asynchronously.
     */
    fun removeChildFragment(tag: String) {
        childFragmentManager.findFragmentByTag(tag)?.let {
            Timber.tag("SelfViewContainerFragment")
                .i("Removing tag ($tag) from container")
            val transaction = childFragmentManager.beginTransaction()
                .apply { addDefaultAnimation() }
            transaction
                .remove(it)
                .commit()
        }
    }

    /**
     * By default it uses the current control visibility with no animation. A null value, or any
     * value other than Visible or Hide, leaves the bounds unchanged.
     */
    fun updateSelfViewPosition(
        visibility: ControlViewVisibility? = inMeetingContainerViewModel.controlViewVisibility.value,
        animation: Boolean = false
    ) {
        when (visibility) {
            ControlViewVisibility.Visible -> {
                // With controls shown, the top inset reserves the settings container height.
                val top = resources.getDimensionPixelSize(R.dimen.settings_container_height)
                val side = resources.getDimensionPixelSize(R.dimen.dimen_8)
                // The bottom inset is fold plus bottomMargin, chosen in order: tabletop fold, then
                // tap icon shown, then the default padding.
                val fold: Int
                val bottomMargin =
                    if (windowInfoManager.isDeviceTableTopFolded()) {
                        // The same MotionLayout as selfViewContainerParentLayout, reached through
                        // the binding.
                        fold = windowInfoManager.currentFoldPosition(
                            viewBinding.containerRoot.parent.parent as MotionLayout)
                        resources.getDimensionPixelSize(R.dimen.dimen_8)
                    } else if (collabBoardContainerViewModel.collabBoardSingleTapViewVisibility.value == true) {
                        // When not folded, fold holds the action container height, so the self
                        // view stays above the controls.
                        fold = resources.getDimensionPixelSize(R.dimen.action_container_height)
                        resources.getDimensionPixelSize(R.dimen.collab_borad_single_tap_icon)
                    } else {
                        fold = resources.getDimensionPixelSize(R.dimen.action_container_height)
                        resources.getDimensionPixelSize(R.dimen.self_view_bottom_padding)
                    }
                // Example: not folded and no tap icon give action_container_height plus
                // self_view_bottom_padding.
                val bottom = fold + bottomMargin


                Timber.tag("SelfViewContainerFragment")
                    .i("control option is visible top: $top,side:$side, bottomMargin:$bottom")
                updateDragContainerBounds(
                    top,
                    bottom,
                    side,
                    side, animation
                )
            }
            // With controls hidden, the top inset is 0 and the sides use sideMargin.
            ControlViewVisibility.Hide -> {
                Timber.tag("SelfViewContainerFragment")
                    .i("control option is invisible")

                // The bottom inset is dimen_8, plus the fold position when folded tabletop, or
                // plus the tap icon size when shown. E.g. if dimen_8 were 8 px and the icon 48 px,
                // the result is 56.
                val bottomMargin =
                    if (windowInfoManager.isDeviceTableTopFolded()) {
                        val fold = windowInfoManager.currentFoldPosition(
                            viewBinding.containerRoot.parent.parent as MotionLayout)
                        val bottom = resources.getDimensionPixelSize(R.dimen.dimen_8)
                        fold + bottom
                    } else {
                        if (collabBoardContainerViewModel.collabBoardSingleTapViewVisibility.value == true) {
                            resources.getDimensionPixelSize(R.dimen.dimen_8) + resources.getDimensionPixelSize(
                                R.dimen.collab_borad_single_tap_icon
                            )
                        } else {
                            resources.getDimensionPixelSize(R.dimen.dimen_8)
                        }
                    }
                updateDragContainerBounds(
                    0,
                    bottomMargin,
                    sideMargin,
                    sideMargin, animation
                )
            }
            else -> Unit
        }
    }

    /**
     * Raises the container above its siblings while the preview is shown; removeElevation resets
     * both values.
     */
    private fun addElevation() {
        val container = viewBinding.containerRoot.parent as FragmentContainerView
        container.elevation = 5f
        container.translationZ = resources.getDimensionPixelSize(R.dimen.dimen_2).toFloat()
    }

    private fun removeElevation() {
        val container = viewBinding.containerRoot.parent as FragmentContainerView
        container.elevation = 0f
        container.translationZ = resources.getDimensionPixelSize(R.dimen.dimen_0).toFloat()
    }

    /**
     * The container becomes invisible (keeping its layout space) only while the self view, which
     * shares it, is off; the blur view becomes gone. The preview fragment and its view model state
     * are then cleared.
     */
    private fun closeBlurView() {
        if (inMeetingContainerViewModel.selfViewVisibility.value != true) {
            (viewBinding.containerRoot.parent as FragmentContainerView).invisible()
        }
        viewBinding.containerBlurView.gone()
        removeChildFragment("BLUR_VIEW_FRAGMENT")
        selfViewContainerViewModel.removeVideoEffectsPreview()
    }

    // Reuses an attached child fragment for the tag, otherwise creates a new one.
    private fun getFragment(tag: String): Fragment =
        childFragmentManager.findFragmentByTag(tag) ?: when (tag) {
            "SELF_VIEW_FRAGMENT" -> SelfViewFragment()
            "BLUR_VIEW_FRAGMENT" ->
                if (windowInfoManager.isFoldSupported()) {
                    // The fold check runs only when no fragment with this tag is already attached;
                    // unknown tags fall back to SelfViewFragment.
                    MeetingVideoEffectsPreviewFlexFragment()
                } else {
                    MeetingVideoEffectsPreviewFragment()
                }
            else -> SelfViewFragment()
        }

    /**
     * commitNow completes every removal before returning, so the child fragment manager is empty
     * afterwards.
     */
    private fun removeAllChildFragment() {
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.fragments.forEach { transaction.remove(it) }
        transaction.commitNow()
    }

    companion object

}
