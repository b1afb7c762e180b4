/*
 * Hosts the presenter's sub-action bar and drives its slide-in and slide-out from the shared event
 * view model. On first creation it adds the mode-action child fragment, except on Portal. It then
 * subscribes to the control visibility stream, maps each value to an EventViewActions case and
 * either slides layoutSubAction down by its own height and hides it or slides it back to 0. On
 * Portal each slide also reports the new visibility back to the view model. A second observer of
 * the presenter state toggles the page-change controls.
 */
package com.pelrarex.Base.presentationlogic.event.subaction

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.view.isGone
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.getDeviceModel
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.EventPresenterSubActionBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.event.EventPresenterState
import com.pelrarex.Base.presentationlogic.event.container.InEventPresenterViewModel
import com.pelrarex.Base.presentationlogic.event.media.eventmodecontrols.EventPresenterModeActionFragment
import com.pelrarex.Base.presentationlogic.meeting.container.ControlViewVisibility
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class EventPresenterSubActionFragment : BaseFragment<EventPresenterSubActionBinding>() {

    /**
     * Activity-scoped through Koin, so this fragment shares the view model instance with the
     * activity and its other fragments.
     */
    private val inEventPresenterViewModel: InEventPresenterViewModel by activityViewModel()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setViewBindingInternal(
            EventPresenterSubActionBinding.inflate(inflater, container, false)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child fragment is added only on first creation, because after recreation the child
        // fragment manager restores it itself. On Portal an empty transaction is still committed.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().apply {
                if (getDeviceModel() !is DeviceModel.Portal) {
                    // Don't add this fragment if the device is Portal
                    replace(
                        R.id.containerMeetingModeControls,
                        EventPresenterModeActionFragment(),
                    )
                }
            }.commit()
        }

        disposable += inEventPresenterViewModel.controlEventViewVisibility.subscribe(
            bjnScheduler.applyUIScheduler(),
            { controlVisibility: ControlViewVisibility ->
                val eventViewActions = EventViewActions.of(controlVisibility)
                // Both helpers are redefined on each emission and capture the current binding, so
                // they always act on the live layoutSubAction.
                fun animateHideSubAction() {
                    viewBinding.layoutSubAction.apply {
                        // Moving down by the view's own height takes it fully below its laid-out
                        // spot. Visibility becomes GONE only when the animation ends, so the bar
                        // stays visible while it slides.
                        animate().translationY(this.height.toFloat()).setInterpolator(
                            DecelerateInterpolator()
                        ).setListener(
                            object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    visibility = View.GONE
                                }
                            }
                        ).start()
                    }
                    // On Portal the visibility change is reported to the view model
                    if (getDeviceModel() is DeviceModel.Portal) {
                        inEventPresenterViewModel.onEventPresenterEvent(
                            EventPresenterUIEvents.EventVisibilityChange(
                                EventPresenterEventType.EVENT_VISIBILITY_CHANGED,
                                false
                            )
                        )
                    }
                }

                fun animateShowSubAction() {
                    viewBinding.layoutSubAction.apply {
                        // Visibility is set when the animation starts, so the bar can be seen as
                        // it slides back to offset 0.
                        animate().translationY(0f).setInterpolator(AccelerateInterpolator()).setListener(
                            object : AnimatorListenerAdapter() {
                                override fun onAnimationStart(animation: Animator) {
                                    super.onAnimationStart(animation)
                                    visibility = View.VISIBLE
                                }
                            }
                        ).start()
                    }
                    if (getDeviceModel() is DeviceModel.Portal) {
                        inEventPresenterViewModel.onEventPresenterEvent(
                            EventPresenterUIEvents.EventVisibilityChange(
                                EventPresenterEventType.EVENT_VISIBILITY_CHANGED,
                                true
                            )
                        )
                    }
                }

                // Any case not listed here, the else branch, leaves the bar as it is.
                when (eventViewActions) {
                    EventViewActions.SHOW -> animateHideSubAction()
                    EventViewActions.HIDE -> animateShowSubAction()
                    // Screen sharing brings the bar back only off Portal, and on Portal the bar
                    // keeps its current state.
                    EventViewActions.SHARE_SCREEN -> {
                        if (getDeviceModel() !is DeviceModel.Portal) {
                            animateShowSubAction()
                        }
                    }
                    // A dismissed event always brings the bar back, on every device.
                    EventViewActions.EVENT_DISMISS -> {
                        animateShowSubAction()
                    }

                    else -> {
                    }
                }
            },
            { }
        )
        // The binding is captured once so the observer below can use it.
        val binding = viewBinding
        // This will provide to control next and prev button visibility
        inEventPresenterViewModel.eventPresenterState.observe(viewLifecycleOwner) {
            // Only GridLayoutState counts as layout mode, so the page controls are shown for the
            // grid and gone for every other state. On Portal they are never touched and keep their
            // layout visibility.
            val isEventLayoutMode: Boolean = it is EventPresenterState.Layout.GridLayoutState
            if (getDeviceModel() !is DeviceModel.Portal) {
                binding.layoutChangePageControls.isGone = !isEventLayoutMode
            }
        }
    }

    companion object
}
