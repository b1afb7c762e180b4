/*
 * Shows the meeting while in picture-in-picture. On first creation it switches the layout to
 * speaker and places a video container, then shows or hides a "video off" line from the local
 * video mute stream. It removes itself when PiP ends, checked both when resumed and when the PiP
 * mode changes.
 */
package com.pelrarex.Base.presentationlogic.meeting.media.pip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.MeetingPipContainerBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.container.VideoContainerFragment
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

private const val TAG = "MeetingPIPContainerFragment"

/**
 * Meeting view while the activity is in picture-in-picture: the video of the meeting with a
 * "video off" line when the local camera is muted. It removes itself once PiP ends.
 */
class MeetingPIPContainerFragment : BaseFragment<MeetingPipContainerBinding>() {

    /**
     * Scoped to this fragment, not the activity.
     */
    private val viewModel: MeetingPIPContainerViewModel by viewModel()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        viewBindingInternal = MeetingPipContainerBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on first creation; after recreation the restored child is kept and the speaker
        // layout request is not repeated.
        if (savedInstanceState == null) {
            viewModel.onUpdateVideoLayoutToSpeakerLayout()
            childFragmentManager.beginTransaction()
                .replace(R.id.containerMeetingPIPMedia, VideoContainerFragment())
                .commitNow()
        }
        // With no mute stream, the status line keeps whatever state the layout gives it.
        viewModel.getVideoMuted()?.let { videoMuted ->
            disposable += videoMuted.rxObservable
                .compose(bjnScheduler.applyUIScheduler())
                .subscribe({ muted ->
                    if (muted) {
                        viewBinding.videoStatus.setText(R.string.video_is_off)
                        viewBinding.videoStatus.visible()
                    } else {
                        viewBinding.videoStatus.gone()
                    }
                }, { Timber.tag(TAG).e(it) })
        }
    }

    override fun onResume() {
        super.onResume()
        // Comparing to false skips the removal when there is no activity.
        if (activity?.isInPictureInPictureMode == false) {
            Timber.tag(TAG).i("Left picture-in-picture, removing the PiP container")
            // commit is asynchronous, so the removal happens after onResume returns.
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // isAdded keeps parentFragmentManager from being read once the fragment is no longer
        // attached to a manager.
        if (!isInPictureInPictureMode && isAdded) {
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
    }
}
