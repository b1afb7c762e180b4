/*
 * Hosts the low data mode screen. It shows the presentation container only while the meeting
 * reports an active presentation, and sends touches on that container to the shared gesture
 * manager. It also colours the root with a gradient when a background colour is set. Both view
 * models are activity-scoped, so their state is shared with other fragments in the same activity.
 */
package com.pelrarex.Base.presentationlogic.meeting.media.lowdatamode

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.rensatia.ui.util.gesture.GestureManager
import com.rensatia.utils.TeleHealthGradientUtils
import com.pelrarex.Base.databinding.LowDataModeViewBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.media.MeetingModeViewModel

import io.reactivex.rxjava3.kotlin.plusAssign

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.qualifier.named

import timber.log.Timber

class LowDataModeFragment :
    BaseFragment<LowDataModeViewBinding>() {

    /**
     * Scoped to the activity, so the presentation status it reports is the same one other meeting
     * screens see.
     */
    private val meetingModeViewModel: MeetingModeViewModel by activityViewModel()

    private val inMeetingContainerViewModel: InMeetingContainerViewModel by activityViewModel()

    /**
     * The qualifier selects the instance registered as "GlobalGestureManager" rather than any
     * other GestureManager binding.
     */
    private val gestureManager: GestureManager by inject(named("GlobalGestureManager"))

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // The view is not attached here because the fragment manager adds it to the container
        // itself.
        viewBindingInternal = LowDataModeViewBinding.inflate(inflater, container, false)
    }

    /**
     * Lint is suppressed because the touch listener forwards events without calling performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag("LowDataModeFragment").i("LowDataMode fragment created")
        // The post defers the focus request so it runs after the current pass, once the view is in
        // place.
        handler.post { viewBinding.containerPresentation.requestFocus() }

        // Views are changed in the callback, so results are delivered on the UI scheduler, and the
        // subscription is kept in the fragment's disposable.
        disposable += meetingModeViewModel.presentationStatus
            .subscribe(bjnScheduler.applyUIScheduler(), {
                // GONE also removes the container from layout, not just from sight.
                viewBinding.containerPresentation.visibility = if (it) View.VISIBLE else View.GONE
            }, {
                Timber.tag("LowDataModeFragment").e("Something went wrong  : ${it.message}")
            })

        // Whatever processMotionEvent returns tells the view whether the event was consumed.
        viewBinding.containerPresentation.setOnTouchListener { _, event ->
            gestureManager.processMotionEvent(
                event
            )
        }
        // When no colour is set, the layout's own background is left unchanged.
        inMeetingContainerViewModel.backgroundColor?.also {
            viewBinding.lowDataRootLayout.background =
                TeleHealthGradientUtils.createGradientDrawable(it)
        }
    }

    companion object
}
