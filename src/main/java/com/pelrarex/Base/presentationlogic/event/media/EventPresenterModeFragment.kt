/*
 * Shows the event presenter's mode UI and reacts to join-mode changes. After the view is created,
 * it observes the activity-scoped mode view model's join mode and hands each change to an
 * EventModeChangeHandler wrapped in a CaptionUiStateObserver. getFragmentTag gives the tag of the
 * child fragment for each mode.
 */
package com.pelrarex.Base.presentationlogic.event.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.join.JoinMode
import com.pelrarex.Base.databinding.EventModeBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.event.closedcaption.CaptionUiStateObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class EventPresenterModeFragment : BaseFragment<EventModeBinding>() {

    /**
     * Scoped to the activity, so every fragment of that activity shares one instance and one
     * join-mode state.
     */
    private val viewModel: EventPresenterModeViewModel by activityViewModel()


    override fun initialiseBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) {
        // attachToParent is false because the fragment manager attaches the returned view itself.
        viewBindingInternal = EventModeBinding.inflate(inflater, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, even if the
        // fragment object stays alive.
        viewModel.eventModeState.observe(
            viewLifecycleOwner,
            CaptionUiStateObserver(EventModeChangeHandler(this), 1)
        )

    }

    // Tag of the child fragment shown for the given join mode
    internal fun getFragmentTag(mode: JoinMode): String {
        // Only three modes get their own tag, and every other mode falls back to
        // "EventPresenterMediaFragment".
        return when (mode) {
            JoinMode.AudioContent -> "LowDataModeFragment"
            JoinMode.AudioOnly -> "CommuteModeFragment"
            JoinMode.ContentOnly -> "ContentOnlyModeContainerFragment"
            else -> "EventPresenterMediaFragment"
        }
    }
}
