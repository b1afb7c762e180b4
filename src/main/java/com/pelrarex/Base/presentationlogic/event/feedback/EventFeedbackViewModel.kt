package com.pelrarex.Base.presentationlogic.event.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.businesslogic.cluster.BjnClusterManager
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.feedback.FeedbackUiState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * This ViewModel handles the View Logic for Event Feedback.
 *
 * @property client Instance of [RalnoRenClient] used to get feedback-related features to submit the survey.
 * @property scheduler ScheduleManager to handle reactive data scheduling operation
 * @param compositeDisposable to handle rxJava disposable on View Model destroyed
 * @see ViewModel
 * @see BaseViewModel
 * @see RalnoRenClient
 *
 */
class EventFeedbackViewModel(
    private val client: RalnoRenClient,
    private val scheduler: BjnScheduler,
    private val clusterManager: BjnClusterManager,
    private val compositeDisposable: CompositeDisposable)
    : BaseViewModel(compositeDisposable) {
    /**
     * Starts as Idle so observers get a state before any submission is made.
     */
    internal val uiStateData = MutableLiveData<FeedbackUiState>(FeedbackUiState.Idle)
    internal val eventFeedbackUiState: LiveData<FeedbackUiState> = uiStateData
    val onSubmitFeedback: (Int, String) -> Disposable? = SubmitFeedbackAction()

    private inner class SubmitFeedbackAction : (Int, String) -> Disposable? {
        override fun invoke(float: Int, comments: String): Disposable? {
            // Returns null and submits nothing when eventFeedbackManager or submitSurvey is
            // absent, leaving the UI state unchanged. Loading is posted on subscribe, before the
            // request runs. The returned Disposable goes to the caller and is not tracked here.
            return client.eventFeedbackManager?.submitSurvey?.invoke(float, comments)
                ?.compose(scheduler.applyCompletableScheduler())
                ?.doOnSubscribe { uiStateData.postValue(FeedbackUiState.Loading) }
                ?.subscribe(
                    FeedbackSuccessHandler(this@EventFeedbackViewModel,float),
                    FeedbackErrorHandler(this@EventFeedbackViewModel)
                )
        }
    }

    /** Sends the selected rating (the rating view's number) without a comment. */
    fun submitFeedback(rating: String) {
        val score = rating.toIntOrNull() ?: return
        onSubmitFeedback(score, "")?.let { compositeDisposable.add(it) }
    }

    fun resetJoinMeetingCluster() {
        clusterManager.alignToLoggedInUserCluster()
    }

    companion object
}
