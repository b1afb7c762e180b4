/*
 * Child fragment that VideoFragment shows for meetings that are not multi-stream. Once its view
 * exists, it subscribes to two streams from the parent's VideoViewModel. Call state changes are
 * filtered by CallStateFilter and then handled by a CallStateHandler bound to this fragment. Video
 * absence updates are applied to this view's binding. Both subscriptions run on the UI scheduler
 * and are added to the fragment's disposable.
 */
package com.rensatia.ui.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.databinding.BjnMeetMeBinding
import com.rensatia.ui.RalnoRenUIClientComponent
import com.rensatia.ui.base.BaseFragment
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber

internal class MeetMeFragment : BaseFragment<BjnMeetMeBinding>(), RalnoRenUIClientComponent {

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(BjnMeetMeBinding.inflate(inflater, container, false))
    }

    /**
     * Resolved against the parent fragment so it shares the VideoViewModel that VideoFragment
     * holds. It is lazy because requireParentFragment throws until this fragment is attached.
     */
    private val videoViewModel by lazy { requireParentFragment().getViewModel<VideoViewModel>() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // React to call state changes
        videoViewModel.callStateObservable?.let { callState ->
            disposable += callState.rxObservable.filter(CallStateFilter::checkCallState)
                .compose(bjnScheduler.applyUIScheduler())
                .subscribe(CallStateHandler(this)::handleCallStateChange) {
                    // The error is only logged; per RxJava rules the stream then terminates, and
                    // later call states are not handled.
                    Timber.tag("MeetMeFragment").e(it, "Error observing call state")
                }
        }

        // React to the absence of video
        val binding = viewBinding
        // If the view model exposes no video absence stream, the binding is never updated for
        // video absence.
        videoViewModel.videoAbsenceObservable?.let { videoAbsence ->
            videoAbsence.subscribe(
                bjnScheduler.applyUIScheduler(),
                VideoAbsenceConsumer(binding),
                VideoAbsenceErrorHandler
            )?.let { disposable.add(it) }
        }
    }
}
