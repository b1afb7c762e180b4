/*
 * Publishes this client's roster properties to the meeting service each time the socket reports an
 * assigned guid. Constructing the class starts the work: the init block subscribes to
 * guidAssigned, builds a ClientRosterProperties snapshot from feature flags, chat capability,
 * raised-hand state and session ids, and sends it wrapped in a CRPContainer through the API
 * manager. The guid subscription and each publish call both go into the shared
 * CompositeDisposable, so disposing it stops any further publishing.
 */
package com.rensatia.inmeeting.roster.crp

import com.rensatia.RalnoRenContext
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.chat.PrivateChatManager
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.inmeeting.roster.crp.model.CRPContainer
import com.rensatia.inmeeting.roster.crp.model.ClientRosterProperties
import com.rensatia.inmeeting.socket.WebSocketManager
import com.rensatia.join.SupportedMeetingFeatures
import com.rensatia.network.manager.MeetingApiManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * Class that holds the client roster property information
 */
class ClientRosterPropertyManager(
    private val rosterManager: RosterManager,
    socketManager: WebSocketManager,
    private val meetingApiManager: MeetingApiManager,
    private val privateChatManager: PrivateChatManager,
    private val bjnScheduler: BjnScheduler,
    private val ralnoRenContext: RalnoRenContext,
    private val meetingSession: MeetingSession,
    private val compositeDisposable: CompositeDisposable
) {

    init {
        // Runs again on every guid emission, so each new guid gets a fresh snapshot; emissions
        // with a null seamGuid are skipped without publishing.
        val guidDisposable = socketManager.guidAssigned
            .compose(bjnScheduler.applyScheduler())
            .subscribe({ guidAssigned ->
                val seamGuid = guidAssigned.seamGuid ?: return@subscribe
                // Private chat is advertised only when the chat manager reports the capability and
                // the meeting feature set also includes PrivateChat.
                val crp = ClientRosterProperties(
                    breakoutSessionsCapable = ralnoRenContext.supportedMeetingFeatures.contains(
                        SupportedMeetingFeatures.BreakoutSession
                    ),
                    isEntering = false,
                    privateChatCapable = privateChatManager.privateChatCapable() && ralnoRenContext.supportedMeetingFeatures.contains(
                        SupportedMeetingFeatures.PrivateChat
                    ),
                    raisedHandAt = if (rosterManager.selfParticipant.isRaisedHand.value) {
                        // The raise time is stamped when publishing, not when the hand went up; a
                        // lowered hand sends null.
                        System.currentTimeMillis()
                    } else null,
                    supportDemotionToWaitingRoom = ralnoRenContext.supportedMeetingFeatures.contains(
                        SupportedMeetingFeatures.WaitingRoom
                    ),
                    xid = meetingSession.xid,
                    uid = meetingSession.uid,
                    extId = meetingSession.extId
                )

                // Publish failures are only logged and never retried, and the guid subscription
                // stays alive for the next emission.
                compositeDisposable += meetingApiManager.publishClientRosterProperty(
                    seamGuid,
                    CRPContainer(crp)
                ).compose(bjnScheduler.applyCompletableScheduler())
                    .subscribe({ }, { error ->
                        Timber.tag("CRPManager")
                            .e("Error publishing client roster property ${error.localizedMessage}")
                    })
            }, { error ->
                Timber.tag("CRPManager")
                    .e("Error occurred in guidAssigned monitoring $error")
            })
        compositeDisposable += guidDisposable
    }
}
