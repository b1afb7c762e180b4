/*
 * Shows a recording indicator that slides down into view when the view model reports that
 * recording has started, and slides back up when it stops. Each Boolean from the nullable
 * recordingEvent stream picks the slide direction on the UI scheduler, and the subscription is
 * added to the base fragment's disposable.
 */
package com.pelrarex.Base.presentationlogic.meeting.recording

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.ui.base.BaseFragment
import com.rensatia.ui.util.AnimationUtil
import com.pelrarex.Base.databinding.RecordingLayoutBinding
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecordingFragment : BaseFragment<RecordingLayoutBinding>() {

    private val recordingViewModel: RecordingViewModel by viewModel()
    private val animationUtil: AnimationUtil by inject()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) {
        setViewBindingInternal(RecordingLayoutBinding.inflate(inflater, container, false))
    }

    override fun onDestroyView() {
        // Ends any slide still running before the base class tears down the view, so no animation
        // keeps acting on a view that is being destroyed.
        animationUtil.endSlide()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If recordingEvent is null, the safe calls skip the subscription and the indicator never
        // moves; errors are only printed.
        recordingViewModel.recordingEvent
            ?.compose(bjnScheduler.applyUIScheduler())
            ?.subscribe({ isRecording ->
                // Slide the recording indicator in or out as recording starts or stops
                if (isRecording) {
                    // Starts one full view height above its resting place and slides to 0 over 300
                    // ms; for a 48 px root that is -48f to 0f.
                    animationUtil.slideView(viewBinding.root, -viewBinding.root.height.toFloat(), 0f, 300L)
                } else {
                    // The reverse of the slide-in: for a 48 px root it goes from 0f to -48f,
                    // leaving the view hidden above its slot.
                    animationUtil.slideView(viewBinding.root, 0f, -viewBinding.root.height.toFloat(), 300L)
                }
            }, { error -> error.printStackTrace() })
            ?.addTo(disposable)
    }
}
