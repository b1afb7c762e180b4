/*
 * Shows the event welcome screen and, when the view model has an event status stream, subscribes
 * to it on the UI scheduler so EventStatusConsumer can update the binding.
 */
package com.pelrarex.Base.presentationlogic.event.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrarex.Base.databinding.EventWelcomeBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class EventWelcomeFragment : BaseFragment<EventWelcomeBinding>() {
    private val welcomeViewModel: EventWelcomeViewModel by viewModel()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        viewBindingInternal = EventWelcomeBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = viewBinding
        // A null eventStatus means nothing is subscribed; a returned disposable joins the
        // fragment's disposable so it is cleared with the others.
        welcomeViewModel.eventStatus?.let {
            it.subscribe(bjnScheduler.applyUIScheduler(), EventStatusConsumer(binding), ErrorConsumer)?.let{ disposable ->
                this.disposable.add(disposable)
            }
        }
    }

    companion object

}
