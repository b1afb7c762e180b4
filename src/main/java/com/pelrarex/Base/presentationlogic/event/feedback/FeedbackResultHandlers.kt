/*
 * Callbacks for a feedback submission: completion puts Success with the chosen rating into the
 * view model's uiStateData, and an error is logged and puts Error there. Both are plain RxJava
 * callback types, so they can serve as the onComplete and onError of a subscription.
 */
package com.pelrarex.Base.presentationlogic.event.feedback

import com.pelrarex.Base.presentationlogic.feedback.FeedbackUiState
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

/** The survey was sent: the screen shows the completion for [rating]. */
class FeedbackSuccessHandler(private val viewModel: EventFeedbackViewModel, private val rating: Int) : Action {
    override fun run() {
        viewModel.uiStateData.postValue(FeedbackUiState.Success(rating))
    }
}

class FeedbackErrorHandler(private val viewModel: EventFeedbackViewModel) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.tag("EventFeedbackViewModel").e(t, "Feedback submission failed")
        viewModel.uiStateData.postValue(FeedbackUiState.Error)
    }
}
