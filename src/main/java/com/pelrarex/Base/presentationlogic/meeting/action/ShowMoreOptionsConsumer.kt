/*
 * RxJava consumers for the bar's more-options requests: each emitted Unit opens the sheet on the
 * fragment, and a stream error is only logged.
 */
package com.pelrarex.Base.presentationlogic.meeting.action

import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

/** Opens the more-options sheet when the bar asks for it. */
class ShowMoreOptionsConsumer(private val fragment: MeetingActionFragment) : Consumer<Unit> {
    override fun accept(request: Unit) {
        fragment.showMoreOptionsView()
    }
}

/**
 * A singleton, because it holds no fragment reference.
 */
object ShowMoreOptionsErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.tag("MeetingActionFragment").e(t, "Error observing more options requests")
    }
}
