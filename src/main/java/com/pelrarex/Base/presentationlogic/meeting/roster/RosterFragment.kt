/*
 * Lists the meeting's participants in a RecyclerView and wires the roster's buttons to the meeting
 * client and moderator navigation. The list arrives from rosterManager.getParticipants on the UI
 * scheduler and is stored in participants. The anonymous adapter reads that same list for its
 * count and for binding rows, and the whole list is redrawn on each emission. The self
 * participant's isRaisedHand both labels the raise-hand button and decides whether a tap raises or
 * lowers the hand. Subscriptions and click streams are added to the base fragment's disposable.
 */
package com.pelrarex.Base.presentationlogic.meeting.roster

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrarex.Base.R
import com.pelrarex.Base.businesslogic.di.IN_MEETING_APP_SCOPE_ID
import com.pelrarex.Base.databinding.ItemRosterBinding
import com.pelrarex.Base.databinding.RosterBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.moderator.ModeratorActionNavigator
import com.pelrarex.Base.presentationlogic.meeting.moderator.ModeratorActionViewModel
import com.pelrarex.Base.presentationlogic.meeting.navigation.MeetingNavigator
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.roster.Participant
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.utils.extensions.getInitials
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The meeting's roster in the end drawer (the top bar's people icon): one row a participant; a
 * moderator's tap on another participant opens the moderator's actions for them. A moderator also
 * has lower-all-hands and the mute-all sheet; everyone raises and lowers their own hand.
 */
class RosterFragment : BaseFragment<RosterBinding>() {

    private val ralnoRenClient: RalnoRenClient by inject()

    /**
     * Resolved lazily from the in-meeting Koin scope, so that scope must exist by the first click
     * that uses it, not when the fragment is created.
     */
    private val moderatorActionNavigator: ModeratorActionNavigator by lazy {
        getKoin().getScope(IN_MEETING_APP_SCOPE_ID).get()
    }

    private val moderatorActionViewModel: ModeratorActionViewModel by viewModel()

    private val meetingNavigator: MeetingNavigator by inject()

    /**
     * Replaced whole by each roster emission. The adapter reads it directly, so it changes only on
     * the UI thread, followed by a notify.
     */
    private var participants: List<Participant> = emptyList()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        viewBindingInternal = RosterBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = participants.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                ItemRosterBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val participant = participants[position]
                val row = ItemRosterBinding.bind(holder.itemView)
                row.tvRosterParticipantName.text = participant.name.value
                row.tvNameInitial.text = participant.name.value?.getInitials()
                // Both branches set a visibility because a recycled row keeps whatever its
                // previous participant left.
                row.tvModeratorSubheading.visibility = if (participant.moderator.value) View.VISIBLE else View.GONE
                row.ivRosterRaiseHand.visibility = if (participant.isRaisedHand.value) View.VISIBLE else View.GONE
                // Hard mute takes precedence: a participant both hard-muted and locally muted gets
                // the hard-muted icon.
                row.ivRosterAudioStatus.setImageResource(when {
                    participant.audioRecvHardMute.value -> R.drawable.ic_roster_audio_hard_muted
                    participant.audioRecvLocalMute.value || participant.audioRecvRemoteMute.value -> R.drawable.ic_mic_off
                    else -> R.drawable.ic_mic_on
                })
                row.ivRosterVideoStatus.setImageResource(when {
                    participant.videoRecvHardMute.value -> R.drawable.ic_roster_video_hard_muted
                    participant.videoRecvLocalMute.value || participant.videoRecvRemoteMute.value -> R.drawable.ic_camera_off
                    else -> R.drawable.ic_camera_on
                })
                // Set on each bind, replacing the row's previous participant.
                holder.itemView.setOnClickListener { onParticipantClicked(participant) }
            }
        }
        // Read once when the view is created; a later change of moderator role is not reflected
        // here.
        viewBinding.moderatorControlsGroup.visibility = if (moderatorActionViewModel.isModerator) View.VISIBLE else View.GONE
        viewBinding.btnClearAllRaisedHands.onClick { moderatorActionViewModel.lowerAllHands() }.addTo(disposable)
        viewBinding.ivModeratorAudioMuteOptions.onClick {
            moderatorActionNavigator.onModeratorOptionSelected(parentFragmentManager)
        }.addTo(disposable)
        viewBinding.ivCloseRoster.onClick { meetingNavigator.onCloseDrawer(requireActivity()) }.addTo(disposable)
        // Requires a roster manager; with none, the !! throws while the view is being set up.
        val self = ralnoRenClient.rosterManager!!.selfParticipant
        viewBinding.raiseHand.onClick {
            // The tap reads the current value, so one button toggles both ways; with no raise-hand
            // manager it does nothing.
            if (self.isRaisedHand.value) ralnoRenClient.raiseHandManager?.lowerHand() else ralnoRenClient.raiseHandManager?.raiseHand()
        }.addTo(disposable)
        disposable += self.isRaisedHand.subscribe(bjnScheduler.applyUIScheduler(), {
            viewBinding.raiseHand.setText(if (it) R.string.lower_hand else R.string.raise_hand)
        }, {})
        viewBinding.rvRosterParticipants.layoutManager = LinearLayoutManager(context)
        viewBinding.rvRosterParticipants.adapter = adapter
        // The list is replaced without per-item diffing, so every row is rebound.
        disposable += ralnoRenClient.rosterManager!!.getParticipants().subscribe(bjnScheduler.applyUIScheduler(), {
            participants = it
            adapter.notifyDataSetChanged()
        }, {})
    }

    private fun onParticipantClicked(participant: Participant) {
        // Only a moderator gets actions, and never for their own row, matched by comparing
        // seamGuid with the session's participantGuid; every other tap is ignored.
        if (ralnoRenClient.meetingSession?.isModerator == true && participant.seamGuid != ralnoRenClient.meetingSession?.participantGuid) {
            moderatorActionNavigator.onParticipantSelected(participant.seamGuid, parentFragmentManager)
        }
    }
}
