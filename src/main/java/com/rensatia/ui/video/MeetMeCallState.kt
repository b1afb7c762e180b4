package com.rensatia.ui.video

import android.view.View
import com.rensatia.databinding.BjnMeetMeBinding
import com.rensatia.inmeeting.CallState
import com.rensatia.media.events.MediaStreamType
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber

/** Passes the call states that change the single-stream video: connected or not. */
internal object CallStateFilter {
    fun checkCallState(callState: CallState): Boolean =
        callState is CallState.Connected || callState is CallState.Reconnected ||
            callState is CallState.Reconnecting || callState is CallState.Disconnected
}

/** Renders the remote video into the MeetMe view while the call is connected. */
internal class CallStateHandler(private val fragment: MeetMeFragment) {
    fun handleCallStateChange(callState: CallState) {
        Timber.tag(TAG).i("Call state $callState")
        val viewModel = fragment.requireParentFragment().getViewModel<VideoViewModel>()
        val videoView = fragment.viewBinding.videoView
        when (callState) {
            is CallState.Connected, is CallState.Reconnected ->
                viewModel.videoViewManager.attachStream(videoView, MediaStreamType.RemoteVideo)
            else -> Timber.tag(TAG).i("Call not connected, remote video not attached")
        }
    }

    private companion object {
        const val TAG = "CallStateHandler"
    }
}

/** Shows the "no video" text instead of the video while video is absent. */
internal class VideoAbsenceConsumer(private val binding: BjnMeetMeBinding) : (Boolean) -> Unit {
    override fun invoke(videoIsAbsent: Boolean) {
        binding.tvVideoAbsenceText.visibility = if (videoIsAbsent) View.VISIBLE else View.GONE
        binding.videoView.visibility = if (videoIsAbsent) View.INVISIBLE else View.VISIBLE
    }
}

internal object VideoAbsenceErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.tag("MeetMeFragment").e(error, "Error observing video absence")
    }
}
