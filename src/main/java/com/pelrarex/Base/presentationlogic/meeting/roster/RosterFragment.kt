package com.pelrarex.Base.presentationlogic.meeting.roster

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrarex.Base.businesslogic.di.IN_MEETING_APP_SCOPE_ID
import com.pelrarex.Base.databinding.ItemRosterBinding
import com.pelrarex.Base.databinding.RosterBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.moderator.ModeratorActionNavigator
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.roster.Participant
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject

/**
 * The meeting's roster in the end drawer (the top bar's people icon): one row a participant; a
 * moderator's tap on another participant opens the moderator's actions for them.
 */
class RosterFragment : BaseFragment<RosterBinding>() {

    private val ralnoRenClient: RalnoRenClient by inject()

    private val moderatorActionNavigator: ModeratorActionNavigator by lazy {
        getKoin().getScope(IN_MEETING_APP_SCOPE_ID).get()
    }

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
                ItemRosterBinding.bind(holder.itemView).tvRosterParticipantName.text = participant.name.value
                // Set on each bind, replacing the row's previous participant.
                holder.itemView.setOnClickListener { onParticipantClicked(participant) }
            }
        }
        viewBinding.rvRosterParticipants.layoutManager = LinearLayoutManager(context)
        viewBinding.rvRosterParticipants.adapter = adapter
        disposable += ralnoRenClient.rosterManager!!.getParticipants().subscribe(bjnScheduler.applyUIScheduler(), {
            participants = it
            adapter.notifyDataSetChanged()
        }, {})
    }

    private fun onParticipantClicked(participant: Participant) {
        if (ralnoRenClient.meetingSession?.isModerator == true && participant.seamGuid != ralnoRenClient.meetingSession?.participantGuid) {
            moderatorActionNavigator.onParticipantSelected(participant.seamGuid, parentFragmentManager)
        }
    }
}
