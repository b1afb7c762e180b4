/*
 * Exposes the video layout the server reports for the local participant and lets the client
 * request another one. The reported value follows the self participant's detailModel through a
 * tentative variable. applyLayoutToServer2 sets that variable locally before its server request is
 * subscribed.
 */
package com.pelrarex.Base.meeting.sequin

import android.util.Log
import com.ralnoren.rxextensions.MultiLevelObservableValueWithOptional
import com.ralnoren.rxextensions.TentativeObservableVariableWithOptional
import com.pelrarex.Base.rest.model.meeting.LayoutMode
import app.client.core.session.sequin.LayoutType
import app.client.core.session.sequin.ServerLayout
import app.client.core.session.sequin.ThreeSpeakerTakeMapper
import app.meeting2.MeetingApi
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import meetme.roster.RosterItemHolder

class ServerLayoutManager(
        rosterManager: RosterItemHolder,
        private val meetingService: MeetingApi,
        private val compositeDisposable: CompositeDisposable
) {
    private val tag = ServerLayoutManager::class.java.simpleName

    /**
     * Follows selfParticipant, then its detailModel; empty while there is no self participant.
     */
    private val rosterVideoLayout = MultiLevelObservableValueWithOptional(rosterManager.selfParticipant) { participant -> participant.value?.detailModel }
    private val tentativeLayout = TentativeObservableVariableWithOptional(rosterVideoLayout, 5000L, compositeDisposable)

    val serverLayout = tentativeLayout.readonly()
    init {
        serverLayout.subscribe { p ->
            Log.d(tag, "Server Layout ${p?.name}")
        }
    }

    /**
     * The returned Completable is cold: the request runs only when subscribed, and failures are
     * retried as the error stream passed through ThreeSpeakerTakeMapper dictates.
     */
    fun applyLayoutToServer2(layoutInfo: ServerLayout, shouldSetInManager: Boolean): Completable {
        val layout = LayoutMode()
        layout.setMode(layoutInfo.name)
        layout.setLayoutType(LayoutType.VideoLayoutType.INSTANCE.label)

        val applyToServer = meetingService.setLayoutMode(layout, shouldSetInManager)
                .retryWhen { errors -> ThreeSpeakerTakeMapper.INSTANCE.apply(errors) as org.reactivestreams.Publisher<*> }
        // The tentative value is set right away, before the server call is subscribed to.
        tentativeLayout.value = layoutInfo
        // Completes when the server call does.
        return applyToServer.andThen(Completable.complete())
    }
}
