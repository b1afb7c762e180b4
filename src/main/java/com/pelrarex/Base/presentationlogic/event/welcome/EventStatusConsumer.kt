/*
 * Two callbacks for an event status subscription. EventStatusConsumer sets the welcome card's
 * visibility and texts from each status, and ErrorConsumer logs errors of the stream.
 */
package com.pelrarex.Base.presentationlogic.event.welcome

import android.view.View
import com.rensatia.events.inevent.EventStatus
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.EventWelcomeBinding
import timber.log.Timber

/**
 * The attendee's welcome card: hidden while the event runs, "over" once it ended, otherwise the
 * not-started text.
 */
class EventStatusConsumer(private val binding: EventWelcomeBinding) : (EventStatus) -> Unit {
    override fun invoke(status: EventStatus) {
        val root = binding.eventWelcomeRootLayout
        when (status) {
            // Started and Resumed both hide the card; every other status, Ended included, shows
            // it.
            EventStatus.Started, EventStatus.Resumed -> root.visibility = View.GONE
            else -> {
                root.visibility = View.VISIBLE
                // The title is set again on each status, and the text picks the ended or the
                // not-started string.
                binding.tvWelcomeTitle.setText(R.string.event_welcome)
                binding.tvWelcomeText.setText(
                    if (status is EventStatus.Ended) R.string.event_is_over else R.string.event_not_start_text
                )
            }
        }
    }
}

object ErrorConsumer : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.tag("EventWelcomeFragment").e(t, "Error observing event status")
    }
}
