/*
 * Wires the Polls and Q&A buttons to the activity-scoped InEventViewModel and shows the poll
 * indicator from the view model's poll status stream. Clicks only pass the EventAction to the view
 * model.
 */
package com.pelrarex.Base.presentationlogic.event.action

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.databinding.EventActionBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.event.container.EventAction
import com.pelrarex.Base.presentationlogic.event.container.InEventViewModel
import com.rensatia.events.inevent.polling.PollStatus
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** The attendee's action bar of the event screen: its Polls and Q&A buttons open those pages; a live poll is marked. */
class EventActionFragment : BaseFragment<EventActionBinding>() {

    /**
     * Activity-scoped, so the same instance is shared with other fragments of the activity.
     */
    private val inEventViewModel: InEventViewModel by activityViewModel()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(EventActionBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.btnEventPoll.onClick { inEventViewModel.onEventActionClicked(EventAction.Poll) }.addTo(disposable)
        viewBinding.btnEventQnA.onClick { inEventViewModel.onEventActionClicked(EventAction.QnA) }.addTo(disposable)
        // The poll indicator shows while a poll is live.
        viewBinding.ivPollIndicator.visibility = View.GONE
        // A null stream from getEventPollStatus subscribes nothing, and the indicator stays
        // hidden; on error the error is logged and the indicator keeps its last visibility.
        inEventViewModel.getEventPollStatus()?.compose(bjnScheduler.applyUIScheduler())?.subscribe({
            // Any status other than Active hides it.
            viewBinding.ivPollIndicator.visibility = if (it == PollStatus.Active) View.VISIBLE else View.GONE
        }, { Timber.tag("EventActionFragment").e(it) })?.addTo(disposable)
    }
}
