/*
 * Keeps the list of active polls for the current meeting, as read from the polls service. It
 * fetches once in init and again on every meeting-polls socket message, sending the meeting token
 * as a bearer credential. Each answer replaces activePolls. Every fetch is a separate request
 * added to the shared CompositeDisposable.
 */
package com.rensatia.inmeeting.meetingPolls

import com.rensatia.constants.UrlType
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.meetingPolls.model.PollsObject
import com.rensatia.inmeeting.socket.WebSocketManager
import com.rensatia.network.api.MeetingPollsApi
import com.rensatia.utils.EnvironmentUtils
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * The meeting's active polls: read once when built and again whenever the meeting socket reports
 * a poll state change or a poll going live.
 */
class MeetingPollsManager(
    private val meetingPollsApi: MeetingPollsApi,
    environmentUtils: EnvironmentUtils,
    private val meetingSession: MeetingSession,
    webSocketManager: WebSocketManager,
    private val bjnScheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable
) {
    private val tag = "MeetingPollsManager"
    /**
     * The base url is read once at construction, and both pollsPageUrl and the fetch url are built
     * on it.
     */
    private val pollsUrl = environmentUtils.getUrl(UrlType.MeetingPollsUrl)

    private val activePollsVariable = ObservableVariable<List<PollsObject>>(emptyList())
    val activePolls: ObservableValue<List<PollsObject>> = activePollsVariable.readonly()

    /** Url of the polls page for this meeting. */
    val pollsPageUrl: String
        get() = "%1s/meetings/%2s".format(pollsUrl, meetingSession.meetingId)

    init {
        fetchActivePolls()
        // The content of the socket message is not used; any message triggers a full refetch.
        compositeDisposable += webSocketManager.meetingPolls
            .compose(bjnScheduler.applyScheduler())
            .subscribe({ fetchActivePolls() }, { Timber.tag(tag).e("Error observing polls $it") })
    }

    fun fetchActivePolls() {
        // %1s is a %s with a minimum width of 1, so it inserts values unchanged; for example,
        // meetingId 123 gives <pollsUrl>/api/v1/meetings/123/polls/active.
        val url = "%1s/api/v1/meetings/%2s/polls/active".format(pollsUrl, meetingSession.meetingId)
        // A response whose polls is null clears the list. A failure is only logged and keeps the
        // last list.
        compositeDisposable += meetingPollsApi.getActivePolls(url, "Bearer %1s".format(meetingSession.meetingToken))
            .compose(bjnScheduler.applySingleScheduler())
            .subscribe({ activePollsVariable.value = it.polls.orEmpty() },
                { Timber.tag(tag).e("Error fetching active polls $it") })
    }
}
