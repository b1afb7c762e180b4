/*
 * Hosts a small in-meeting widget whose single child fragment follows the view model's content
 * type. onViewCreated observes contentType, and each value passes through getFragment, which
 * builds a content, speaker-layout or placeholder fragment; setFragment then swaps it into
 * floatingInMeetingView. Placeholder text depends on join mode, content-receive state,
 * waiting-room titles and transfer direction. When video is not muted on view creation, it also
 * turns the camera off and shows the video status view for five seconds.
 */
package com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.rensatia.join.JoinMode
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.visible
import com.rensatia.ui.video.ContentFragment
import com.rensatia.ui.video.sequin.SpeakerLayoutFragment
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.InAppWidgetInMeetingContainerBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.media.pip.MeetingPIPPlaceHolderFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class InAppWidgetInMeetingFragment :
    BaseFragment<InAppWidgetInMeetingContainerBinding>() {

    companion object

    val viewModel: InAppWidgetInMeetingViewModel by viewModel()

    /**
     * Content types without a case here yield null, and the observer then leaves the current child
     * in place.
     */
    private fun getFragment(contentType: WidgetContentType): Fragment? {
        return when (contentType) {
            WidgetContentType.ContentShare -> {
                /**
                 * A content-only join shows "no one is sharing" while no content
                 * is being received.
                 */
                if (viewModel.joinMode?.value is JoinMode.ContentOnly &&
                    viewModel.contentReceive?.value != true
                ) {
                    MeetingPIPPlaceHolderFragment.newInstance(
                        context?.resources?.getString(R.string.no_one_is_sharing)
                    )
                } else {
                    // Any join mode other than ContentOnly, including a null one, gets
                    // ContentFragment whether or not content is being received.
                    ContentFragment()
                }
            }
            WidgetContentType.SpeakerMode -> {
                // The layout switch is requested on the view model before the fragment is built,
                // every time SpeakerMode is emitted.
                viewModel.onUpdateVideoLayoutToSpeakerLayout()
                SpeakerLayoutFragment()
            }
            WidgetContentType.WaitingRoom -> {
                /**
                 * Only the placeholder fragment is shown while in the waiting room.
                 */
                val title = viewModel.title ?: viewModel.wrTitle
                MeetingPIPPlaceHolderFragment.newInstance(
                    if (title.isNullOrBlank()) {
                        activity?.getString(R.string.you_currently_in_waiting_room)
                    } else {
                        activity?.getString(R.string.currently_in_waiting_room)?.let {
                            // The title fills the resource's format argument; with a null
                            // activity, the placeholder gets no text.
                            String.format(it, title)
                        }
                    }
                )
            }
            WidgetContentType.SingleParticipant -> {
                MeetingPIPPlaceHolderFragment.newInstance(
                    context?.resources?.getString(R.string.pip_single_participant)
                )
            }
            is WidgetContentType.Transferring -> {
                MeetingPIPPlaceHolderFragment.newInstance(
                    if (contentType.isJoiningBoS()) {
                        context?.resources?.getString(R.string.break_out_connecting)
                    } else {
                        context?.resources?.getString(R.string.main_room_connecting)
                    }
                )
            }
            else -> null
        }
    }

    /** Shows the given fragment in the widget's meeting view, replacing what was there. */
    private fun setFragment(fragment: Fragment) {
        // replace drops whatever child was in the container, so only one widget fragment is
        // attached at a time.
        childFragmentManager.beginTransaction()
            .replace(R.id.floatingInMeetingView, fragment)
            .commit()
    }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setViewBindingInternal(
            InAppWidgetInMeetingContainerBinding.inflate(
                inflater,
                container,
                false
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed, and
        // it receives the current value when it becomes active.
        viewModel.contentType.observe(
            viewLifecycleOwner,
            Observer { contentType ->
                getFragment(contentType)?.let { fragmentFound ->
                    setFragment(fragmentFound)
                }
            }
        )

        // A null videoMuted skips this block entirely. Only a value of false acts here; true or a
        // null value leaves the camera and status view untouched.
        viewModel.videoMuted?.let {
            if (it.value == false) {
                viewModel.turnCameraOffForMeetings()
                viewBinding.videoStatus.visible()
                // The coroutine runs in the view lifecycle scope, so it is cancelled if the view
                // is destroyed within the 5000 ms delay, before gone() runs.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    delay(5000)
                    viewBinding.videoStatus.gone()
                }
            }
        }
    }
}
