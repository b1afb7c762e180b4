/*
 * Inflates the meet-me layout and shows or hides its whole root according to EventVideoViewModel's
 * remote video flag. After the view is created, it subscribes to that flag on the UI scheduler and
 * ties the subscription to the base fragment's disposable.
 */
package com.rensatia.ui.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.databinding.BjnMeetMeBinding
import com.rensatia.ui.RalnoRenUIClientComponent
import com.rensatia.ui.base.BaseFragment
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class EventMeetMeFragment : BaseFragment<BjnMeetMeBinding>(), RalnoRenUIClientComponent {

    companion object {
        /**
         * The constant defaultIndex.
         */
        const val defaultIndex = 0
    }

    /**
     * The Tag.
     */
    private val tag = "EventMeetMeFragment"

    /**
     * Resolved lazily through Koin on first access, which happens in onViewCreated.
     */
    private val videoViewModel: EventVideoViewModel by viewModel()

    /**
     * Initialise binding.
     *
     * @param inflater  the layout inflater
     * @param container the container
     */
    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) {
        // Passing false for attach leaves attaching the root to the fragment framework.
        viewBindingInternal = BjnMeetMeBinding.inflate(inflater, container, false)
    }

    /**
     * on view created.
     *
     * @param view the view
     * @param savedInstanceState the savedInstanceState
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subscription switches to the UI scheduler because view visibility must change on the
        // main thread. GONE is used so a hidden stream takes no layout space. On error the root
        // keeps its last visibility.
        videoViewModel.showRemoteVideoStream.rxObservable
            .compose(bjnScheduler.applyUIScheduler())
            .subscribe(
                { showStream ->
                    viewBinding.root.visibility = if (showStream) View.VISIBLE else View.GONE
                },
                { error ->
                    Timber.tag(tag).e("Error observing remote video stream: ${error.stackTraceToString()}")
                }
            ).addTo(compositeDisposable = disposable)
    }
}
