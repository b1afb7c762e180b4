/*
 * The fragment's view is a bare TextureView. Once the view is created, the fragment subscribes to
 * an ordered participant list, and on each update it moves the video binding to the stream id
 * found for the requested participant. The attached id is remembered, so an unchanged id causes no
 * work, and the old stream is detached before a new one is attached. onDestroyView stops the
 * subscription and detaches the stream before dropping the view reference.
 */
package com.rensatia.ui.video.sequin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.rensatia.RalnoRenClient
import com.rensatia.media.sequin.ParticipantsInfo
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Shows one participant's video over the whole container: the stream of the participant whose id
 * is given to [newInstance], followed as the ordered participant list changes.
 */
class FullBleedLayoutFragment : Fragment() {

    private val ralnoRenClient: RalnoRenClient by inject()
    private val bjnScheduler: BjnScheduler by inject()
    private val disposable = CompositeDisposable()
    private var textureView: TextureView? = null
    /**
     * Stream id currently attached to the texture view, or null when no stream is attached.
     */
    private var attachedSsrc: Long? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextureView(requireContext()).also { textureView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val participantId = arguments?.getString(ARG_PARTICIPANT_ID)
        // Same source as the sequin layouts: client-ordered when the meeting enables it.
        val orderedParticipants: ObservableValue<ParticipantsInfo>? =
            if (ralnoRenClient.meetingSession?.sequinEnablementInformation?.isCCLOEnabled == true)
                ralnoRenClient.clientControlledLayoutOrderingManager?.orderedParticipantsInfo
            else ralnoRenClient.sequinAudioAndVideoParticipantManager?.orderedParticipantsInfo
        // If the chosen manager is null, no subscription is made and the view stays blank.
        orderedParticipants?.subscribe(
            bjnScheduler.applyUIScheduler(),
            { info -> showParticipant(info, participantId) },
            { Timber.tag(TAG).e(it, "Error observing ordered participants") }
        )?.let { disposable.add(it) }
    }

    private fun showParticipant(info: ParticipantsInfo, participantId: String?) {
        val view = textureView ?: return
        // If no participant matches, ssrc is null, so the current stream is detached and nothing
        // is attached.
        val ssrc = info.participants
            .firstOrNull { it.participant.value?.seamGuid == participantId }
            ?.csrc?.value
        // Example: a second update carrying the same id 42 does nothing, while a switch to 43
        // detaches 42 and then attaches 43.
        if (ssrc == attachedSsrc) return
        attachedSsrc?.let { ralnoRenClient.videoViewManager.detachStream(it, view) }
        ssrc?.let { ralnoRenClient.videoViewManager.attachStream(view, it) }
        attachedSsrc = ssrc
    }

    override fun onDestroyView() {
        // Clearing the subscription first keeps further updates from attaching to a view that is
        // being torn down.
        disposable.clear()
        textureView?.let { view -> attachedSsrc?.let { ralnoRenClient.videoViewManager.detachStream(it, view) } }
        attachedSsrc = null
        textureView = null
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "FullBleedLayoutFragment"
        private const val ARG_PARTICIPANT_ID = "ARG_PARTICIPANT_ID"

        fun newInstance(participantId: String?) =
            FullBleedLayoutFragment().apply { arguments = bundleOf(ARG_PARTICIPANT_ID to participantId) }
    }
}
