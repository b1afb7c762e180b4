package com.pelrarex.Base.presentationlogic.meeting.chat.privatechat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.databinding.ItemPrivateChatParticipantsBinding
import com.pelrarex.Base.presentationlogic.meeting.chat.PrivateChatMemberRepresentation
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign

/**
 * Participants one can chat with privately; a tap hands the participant guid to onParticipantClick.
 */
class PrivateChatParticipantsAdapter(
    private val onParticipantClick: (String) -> Unit,
    private val compositeDisposable: CompositeDisposable
) : ListAdapter<PrivateChatMemberRepresentation, PrivateChatParticipantsAdapter.ParticipantViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantViewHolder =
        ParticipantViewHolder(ItemPrivateChatParticipantsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ParticipantViewHolder(private val binding: ItemPrivateChatParticipantsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private var clickDisposable: Disposable? = null

        fun bind(member: PrivateChatMemberRepresentation) {
            binding.tvChatParticipantName.text = member.name
            binding.tvParticipantNameInitial.text = member.name.trim().take(1).uppercase()
            binding.tvChatMessage.text = member.lastChatMessage
            binding.tvChatTime.text = member.lastChatReadableTime
            binding.tvChatUnreadCount.text = member.unreadCount
            if (member.isUnread) binding.tvChatUnreadCount.visible() else binding.tvChatUnreadCount.gone()
            clickDisposable?.let { compositeDisposable.remove(it) }
            compositeDisposable += binding.root.onClick { onParticipantClick(member.participantGuid) }.also { clickDisposable = it }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<PrivateChatMemberRepresentation>() {
            override fun areItemsTheSame(old: PrivateChatMemberRepresentation, new: PrivateChatMemberRepresentation) =
                old.participantGuid == new.participantGuid

            override fun areContentsTheSame(old: PrivateChatMemberRepresentation, new: PrivateChatMemberRepresentation) =
                old == new
        }
    }
}
