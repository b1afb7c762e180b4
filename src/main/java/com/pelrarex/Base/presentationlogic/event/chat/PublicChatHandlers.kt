package com.pelrarex.Base.presentationlogic.event.chat

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import com.jakewharton.rxbinding4.widget.TextViewEditorActionEvent
import com.rensatia.events.chat.model.EventChatMessage
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.presentationlogic.meeting.transfermeeting.TimerProgress
import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

/** A tapped suggestion is sent as it is. */
class SuggestionItemClickHandler(private val fragment: PublicChatFragment) : (String) -> Unit {
    override fun invoke(message: String) {
        fragment.chatViewModel.sendMessage(message)
        fragment.sendChatSentAnalytics("suggestion")
    }
}

class SendClickHandler(private val fragment: PublicChatFragment) : () -> Unit {
    override fun invoke() {
        fragment.sendChatMessage()
        fragment.sendChatSentAnalytics("text")
    }
}

/**
 * Shows the message list. While older messages are being fetched the new ones go on top and the
 * position is kept; otherwise they are appended and the list scrolls to the newest.
 */
class ChatMessagesConsumer(private val fragment: PublicChatFragment) : (List<EventChatMessage>) -> Unit {
    override fun invoke(messages: List<EventChatMessage>) {
        if (fragment.view == null) return
        val binding = fragment.viewBinding
        val isScrollback = fragment.chatViewModel.scrollBackMessageRequestState.value is
            ScrollbackMessagesRequestState.ScrollbackRequestInprogress
        fragment.messageAdapter.updateData(messages, isScrollback)
        binding.tvNoMessage.visibility = if (messages.isEmpty()) View.VISIBLE else View.GONE
        if (!isScrollback && messages.isNotEmpty()) {
            binding.rvChatMsg.smoothScrollToPosition(fragment.messageAdapter.itemCount - 1)
        }
    }
}

class ChatMessagesErrorHandler(private val fragment: PublicChatFragment) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.tag(fragment.logTag).e(t, "Chat message list error")
    }
}

/** Only the GO action of the keyboard sends. */
class EditorActionHandler(private val fragment: PublicChatFragment) : Consumer<TextViewEditorActionEvent> {
    override fun accept(event: TextViewEditorActionEvent) {
        if (event.actionId == EditorInfo.IME_ACTION_GO &&
            "${fragment.viewBinding.etChatMsgInput.text}".trim().isNotEmpty()
        ) {
            fragment.sendChatMessage()
            fragment.sendChatSentAnalytics("text")
        }
    }
}

class EditorActionErrorHandler(private val fragment: PublicChatFragment) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.tag(fragment.logTag).e("Editor action event error: $t")
    }
}

/** The value is the epoch second until which sending is refused; a future one starts the freeze timer. */
class RateLimitConsumer(private val fragment: PublicChatFragment) : (Long) -> Unit {
    override fun invoke(disabledUntil: Long) {
        val freezePeriod = disabledUntil - System.currentTimeMillis() / 1000
        if (freezePeriod > 0 && fragment.view != null) {
            fragment.startTimer(freezePeriod)
        }
    }
}

class RateLimitErrorHandler(private val fragment: PublicChatFragment) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.tag(fragment.logTag).e(t, "Chat rate limit error")
    }
}

/** The freeze is over: the rate limit layout goes away and the chat fields work again. */
class JobFinishedHandler(private val fragment: PublicChatFragment) : Observer<TimerProgress.JobFinished> {
    override fun onChanged(value: TimerProgress.JobFinished) {
        if (fragment.view == null) return
        fragment.viewBinding.let {
            it.chatLimitReachedLayout.visibility = View.GONE
            it.etChatMsgInput.isEnabled = true
            it.btnSendChatMsg.isEnabled = true
            it.nestedScrollHost.visible()
        }
    }
}

class EnablementHandler(private val fragment: PublicChatFragment) : Observer<ChatEnablementStatus> {
    override fun onChanged(value: ChatEnablementStatus) {
        fragment.enableEditableChatBox(value is ChatEnablementStatus.Enabled)
    }
}

/** Each tick of the freeze countdown is shown on the progress bar. */
class TimerExpiryHandler(private val fragment: PublicChatFragment) : Observer<TimerProgress.Timer> {
    override fun onChanged(value: TimerProgress.Timer) {
        if (value.timeValue >= 0 && fragment.view != null) {
            fragment.viewBinding.progressBar.progress = value.timeValue
        }
    }
}
