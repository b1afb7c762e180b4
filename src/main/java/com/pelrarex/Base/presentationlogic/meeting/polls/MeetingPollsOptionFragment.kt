/*
 * Shows or hides a polls option inside an in-meeting screen. Once the view exists, it reads the
 * polling flag from the activity-scoped meeting container view model and toggles the enclosing
 * FragmentContainerView. Only when polling is on does it wire the option's click to a
 * PollsClickListener.
 */
package com.pelrarex.Base.presentationlogic.meeting.polls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.databinding.MeetingPollsOptionBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.navigation.MeetingNavigator
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class MeetingPollsOptionFragment: BaseFragment<MeetingPollsOptionBinding>() {

    /**
     * Scoped to the host activity, so this reads the same InMeetingContainerViewModel instance
     * that other fragments of that activity get.
     */
    private val meetingContainerViewModel: InMeetingContainerViewModel by activityViewModel()

    private val meetingNavigator: MeetingNavigator by inject()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        viewBindingInternal = MeetingPollsOptionBinding.inflate(inflater, container, false)
    }

    /**
     * Both branches cast the root's parent to FragmentContainerView, so this fragment must be
     * hosted in one, and hiding the whole container means it takes no space when polling is off.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The option row is only shown when polling is enabled for the meeting
        if(meetingContainerViewModel.isPollingEnabled) {
            (viewBinding.root.parent as FragmentContainerView).visible()
            // The click subscription is kept in the disposable collection so it can be disposed
            // along with the fragment's other subscriptions.
            disposable += viewBinding.tvMeetingPolls.onClick(
                PollsClickListener(this@MeetingPollsOptionFragment))
        } else {
            (viewBinding.root.parent as FragmentContainerView).gone()
        }
    }

    companion object {
        const val TAG = "MeetingPollsOptionFragment"
        const val POLLS_FRAGMENT_TAG = "POLLS_FRAGMENT_TAG"
    }
}
