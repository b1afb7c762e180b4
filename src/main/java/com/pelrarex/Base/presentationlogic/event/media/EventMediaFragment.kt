/*
 * Shows event media pages in a view pager with a tab layout used as a page indicator, driven by
 * two activity-scoped view models. onViewCreated builds the adapter, links indicator and pager,
 * then subscribes on the UI scheduler to two streams. Content availability is passed to the
 * adapter and decides whether the indicator is shown. Control-bar visibility decides how far the
 * indicator is raised. Both subscriptions are added to the fragment's disposable container.
 */
package com.pelrarex.Base.presentationlogic.event.media

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.rensatia.ui.util.gesture.GestureManager
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.EventMediaBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.event.container.InEventViewModel
import com.pelrarex.Base.presentationlogic.meeting.container.ControlViewVisibility
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.qualifier.named

@StabilityInferred(parameters = 0)
class EventMediaFragment : BaseFragment<EventMediaBinding>() {

    /**
     * Assigned in onViewCreated, so any read before the view exists throws.
     */
    private lateinit var eventPagerAdapter: EventPagerAdapter

    /**
     * Scoped to the activity, so this instance and its state are shared with other fragments of
     * the same activity and outlive this fragment's view.
     */
    private val eventMediaViewModel: EventMediaViewModel by activityViewModel()
    private val inEventViewModel: InEventViewModel by activityViewModel()

    private val gestureManager: GestureManager by inject(named("GlobalGestureManager"))


    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setViewBindingInternal(EventMediaBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        eventPagerAdapter = EventPagerAdapter(this).apply {
            // The count comes from the activity-scoped view model, so an adapter built again with
            // a new view starts from the value kept there.
            fragmentAddedCount = eventMediaViewModel.eventMediaFragmentAddedCount
        }

        // Set the adapter
        viewBinding.viewPagerEvent.apply {
            adapter = eventPagerAdapter

        }

        // The tab configuration lambda is empty, so tabs get no text or icon and the layout only
        // marks the current page.
        TabLayoutMediator(
            viewBinding.tabLayoutIndicatorEvent,
            viewBinding.viewPagerEvent
        ) { _, _ -> }.attach()

        // The first child is the pager's internal view. Returning false leaves each touch
        // unconsumed, so paging still works. This relies on that child existing at this point.
        viewBinding.viewPagerEvent.getChildAt(0).setOnTouchListener { _, _ -> false }

        val binding = viewBinding
        disposable.add(
            eventMediaViewModel
                .contentAvailable
                .subscribe(
                    bjnScheduler.applyUIScheduler(),
                    {
                        // Only the map in first is used; its keys are EventMediaFragmentTag
                        // values.
                        eventPagerAdapter.contentAvailable = it.first
                        // The indicator is hidden only when neither DOCUMENTS nor MEDIA is
                        // available, and shown again otherwise.
                        if (!it.first.containsKey(EventMediaFragmentTag.DOCUMENTS) &&
                            !it.first.containsKey(EventMediaFragmentTag.MEDIA)
                        ) {
                            binding.tabLayoutIndicatorEvent.visibility = View.GONE
                        } else {
                            binding.tabLayoutIndicatorEvent.visibility = View.VISIBLE
                        }
                    },
                    {

                    }
                )
        )

        disposable += inEventViewModel
            .controlEventViewVisibility
            .subscribe(
                bjnScheduler.applyUIScheduler(),
                {
                    updateViewIndicatorPosition(it)
                },
                {}
            )
    }

    // Lifts the tab indicator above the control bar while the controls are shown
    private fun updateViewIndicatorPosition(visibility: ControlViewVisibility) {
        // The value is negated below, so the indicator moves up. With Visible it rises by
        // action_container_height, otherwise by dimen_10.
        val offset = if (visibility is ControlViewVisibility.Visible) {
            resources.getDimensionPixelSize(R.dimen.action_container_height)
        } else {
            resources.getDimensionPixelSize(R.dimen.dimen_10)
        }
        ObjectAnimator.ofFloat(
            viewBinding.tabLayoutIndicatorEvent,
            "translationY",
            offset.toFloat() * -1
        ).apply {
            // At 30 ms the move is close to an instant jump.
            duration = 30L
            start()
        }
    }

    companion object
}
