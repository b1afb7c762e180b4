/*
 * Binds one participant tile to a fixed position in the ordered participant list. bind inflates
 * the tile and subscribes to that list, and each emission goes to observeParticipantData, which
 * picks the participant at the tile's index. When that participant changes, the old
 * per-participant subscriptions are dropped and the old stream is detached before name, mute and
 * stream subscriptions are made for the new one. The two disposable sets have different lifetimes:
 * disposables lasts from bind to unbind, and participantDisposables lasts only while one
 * participant is shown.
 */
package com.rensatia.ui.video.sequin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.rensatia.RalnoRenClient
import com.rensatia.databinding.BjnParticipantLayoutBinding
import com.rensatia.media.sequin.ParticipantsInfo
import com.rensatia.media.sequin.SequinParticipant
import com.rensatia.ui.RalnoRenUIClientComponent
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Tile of one sequin participant: shows the participant at its position in the ordered list and
 * renders that participant's stream into the tile's texture through the VideoViewManager.
 */
class ParticipantViewManager : TileViewManager, RalnoRenUIClientComponent {

    private val ralnoRenClient: RalnoRenClient by inject()
    private val bjnScheduler: BjnScheduler by inject()

    private var binding: BjnParticipantLayoutBinding? = null
    /**
     * Index into the ordered participant list, set by bind; the tile shows whatever participant
     * sits at this index in each emission.
     */
    private var positionIndex = 0
    private var shownParticipant: SequinParticipant? = null
    /**
     * Stream id currently attached to remoteTexture, or null; detachStream uses it so that the id
     * detached is the one that was attached.
     */
    private var attachedSsrc: Long? = null
    private val disposables = CompositeDisposable()
    private val participantDisposables = CompositeDisposable()

    /**
     * Throws if read before bind or after unbind, because binding is null then.
     */
    override val participantView: ConstraintLayout
        get() = binding!!.root

    override fun bind(viewParent: ViewGroup, positionIndex: Int) {
        this.positionIndex = positionIndex
        binding = BjnParticipantLayoutBinding.inflate(LayoutInflater.from(viewParent.context), viewParent, false)
        val orderedParticipants =
            if (ralnoRenClient.meetingSession?.sequinEnablementInformation?.isCCLOEnabled == true)
                ralnoRenClient.clientControlledLayoutOrderingManager?.orderedParticipantsInfo
            else ralnoRenClient.sequinAudioAndVideoParticipantManager?.orderedParticipantsInfo
        orderedParticipants?.subscribe(
            bjnScheduler.applyUIScheduler(),
            { info -> observeParticipantData(info) },
            { Timber.tag(TAG).e(it, "Error observing ordered participants") }
        )?.let { disposables.add(it) }
    }

    override fun observeParticipantData(participantInfo: ParticipantsInfo) {
        val tile = binding ?: return
        // A list shorter than positionIndex + 1 gives null here, which clears the name below.
        val participant = participantInfo.participants.getOrNull(positionIndex)
        // Identity check: re-emissions that keep the same participant object at this index leave
        // the subscriptions and the attached stream untouched.
        if (participant === shownParticipant) return
        // The old participant's subscriptions are dropped first, so a late name or stream emission
        // from it cannot write to the tile.
        participantDisposables.clear()
        detachStream()
        shownParticipant = participant
        if (participant == null) {
            tile.tvParticipantName.text = ""
            return
        }
        participant.name.subscribe(bjnScheduler.applyUIScheduler(), { name ->
            tile.tvParticipantName.text = name ?: ""
        }, { Timber.tag(TAG).e(it, "Error observing name") })?.let { participantDisposables.add(it) }
        participant.muted.subscribe(bjnScheduler.applyUIScheduler(), { muted ->
            tile.ivMicStatus.visibility = if (muted) View.VISIBLE else View.GONE
        }, { Timber.tag(TAG).e(it, "Error observing mute state") })?.let { participantDisposables.add(it) }
        participant.csrc.subscribe(bjnScheduler.applyUIScheduler(), { ssrc ->
            if (ssrc != attachedSsrc) {
                detachStream()
                ssrc?.let {
                    ralnoRenClient.videoViewManager.attachStream(tile.remoteTexture, it)
                    attachedSsrc = it
                }
            }
        }, { Timber.tag(TAG).e(it, "Error observing stream") })?.let { participantDisposables.add(it) }
    }

    private fun detachStream() {
        val tile = binding ?: return
        attachedSsrc?.let { ralnoRenClient.videoViewManager.detachStream(it, tile.remoteTexture) }
        attachedSsrc = null
    }

    override fun unbind() {
        // Order matters: stopping the subscriptions before detaching keeps a stream emission from
        // re-attaching after the binding is dropped.
        disposables.clear()
        participantDisposables.clear()
        detachStream()
        shownParticipant = null
        binding = null
    }

    private companion object {
        const val TAG = "ParticipantViewManager"
    }
}
