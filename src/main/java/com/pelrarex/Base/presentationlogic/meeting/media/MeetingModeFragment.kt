/*
 * Swaps the meeting media child fragment to match the join mode posted by the activity-scoped
 * in-meeting view model. Each mode maps to a tag. A new fragment replaces the old one in
 * containerMeetingMedia only when no child with that tag exists yet.
 */
package com.pelrarex.Base.presentationlogic.meeting.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.rensatia.join.JoinMode
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.MeetingModeBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.container.VideoContainerFragment
import com.pelrarex.Base.presentationlogic.meeting.media.contentonly.ContentOnlyModeContainerFragment
import com.pelrarex.Base.presentationlogic.meeting.media.lowdatamode.LowDataModeFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Holds the meeting media for the current join mode: the video layouts, the low data view
 * (audio with content, or audio only) or the content only view.
 */
class MeetingModeFragment : BaseFragment<MeetingModeBinding>() {

    /**
     * Scoped to the activity, so this fragment shares the meeting mode state with the rest of the
     * activity.
     */
    private val inMeetingViewModel: InMeetingContainerViewModel by activityViewModel()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        viewBindingInternal = MeetingModeBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view's lifecycle, so the observer stops once the view is destroyed.
        inMeetingViewModel.meetingModeState.observe(viewLifecycleOwner) { mode -> showMode(mode) }
    }

    private fun showMode(mode: JoinMode) {
        // AudioContent and AudioOnly share one tag, so switching between them keeps the same low
        // data fragment. Every mode other than the three named ones gets the video container.
        val tag = when (mode) {
            JoinMode.AudioContent, JoinMode.AudioOnly -> "LowDataModeFragment"
            JoinMode.ContentOnly -> "ContentOnlyModeContainerFragment"
            else -> "VideoContainerFragment"
        }
        // The same mode posted again keeps the fragment that is already there.
        if (childFragmentManager.findFragmentByTag(tag) != null) return
        val fragment: Fragment = when (tag) {
            "LowDataModeFragment" -> LowDataModeFragment()
            "ContentOnlyModeContainerFragment" -> ContentOnlyModeContainerFragment()
            else -> VideoContainerFragment()
        }
        // commitNow applies the replace at once, so the tag check of the next posted mode already
        // finds this fragment.
        childFragmentManager.beginTransaction()
            .replace(R.id.containerMeetingMedia, fragment, tag)
            .commitNow()
    }
}
