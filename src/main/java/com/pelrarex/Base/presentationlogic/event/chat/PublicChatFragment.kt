/*
 * Shows an event's public chat: it inflates the binding, restores any drafted text and wires a
 * message list and a suggestion list to adapters. It also subscribes to view-model streams for
 * messages, rate limits and moderator enablement. When the user scrolls up to the top of the
 * message list, it asks the view model for older messages before the oldest loaded timestamp,
 * unless a scroll-back request is already running. Sending trims the input, passes it to the view
 * model and clears the field. Reaching the rate limit disables input and starts a countdown
 * through the timer view model. Rx subscriptions go into the base fragment's disposable, and
 * unsent input is stored on the view model in onDestroyView so it can be restored when the view is
 * recreated.
 */
package com.pelrarex.Base.presentationlogic.event.chat

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.hideKeyboard
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.placeCursorToEnd
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.EventChatScreenLayoutBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.transfermeeting.TimerProgress
import com.pelrarex.Base.presentationlogic.meeting.transfermeeting.TimerProgressViewModel
import com.jakewharton.rxbinding4.widget.editorActionEvents
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * A public chat screen in an event.
 */
class PublicChatFragment : BaseFragment<EventChatScreenLayoutBinding>() {
    internal val logTag: String = "PublicChatFragment"
    internal val chatViewModel: PublicChatViewModel by viewModel()

    internal val timerViewModel: TimerProgressViewModel by viewModel()

    internal lateinit var messageAdapter: EventChatMessageAdapter

    private lateinit var suggestionAdapter: EventChatSuggestionAdapter

    /**
     * Loads older history when the user scrolls upward (dy < 0) and the first item is completely
     * visible, so paging starts only at the very top.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager ?: return
            // The list must use a LinearLayoutManager; any other manager would make this cast
            // throw.
            val manager = layoutManager as LinearLayoutManager
            //check for scroll up
            if (dy < 0) { //check for first completely visible item
                if (manager.findFirstCompletelyVisibleItemPosition() == 0) {
                    //scroll up
                    val chatList = chatViewModel.chatMessageList.value
                    // An empty list has no oldest timestamp to page from, so no request is made.
                    if (chatList.isEmpty()) return
                    // Repeated scroll callbacks arrive while a fetch is pending, so this check
                    // keeps duplicate scroll-back requests from being issued.
                    if (chatViewModel.scrollBackMessageRequestState.value is ScrollbackMessagesRequestState.ScrollbackRequestInprogress) {
                        return // an ongoing request is involved
                    }
                    // The first list element is treated as the oldest message, and its timestamp
                    // marks where the earlier page should end.
                    chatViewModel.fetchPreviousMessages(chatList[0].timestamp)
                }
            }
        }
    }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        viewBindingInternal = EventChatScreenLayoutBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        //save the drafted message
        if ("${viewBinding.etChatMsgInput.text}".isNotEmpty()) {
            chatViewModel.draftedMessage = viewBinding.etChatMsgInput.text.toString()
        } else {
            chatViewModel.draftedMessage = null
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The unread count is cleared every time the screen returns to the foreground, not only on
        // first display.
        chatViewModel.resetUnreadMessageCount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.tag(logTag).i("Initializing views ")
        // The text watcher is added later in this method, so setting the draft here does not
        // trigger it; the send button must therefore be shown explicitly.
        val draftedMessage = chatViewModel.draftedMessage
        if (draftedMessage != null) {
            viewBinding.etChatMsgInput.apply {
                if (TextUtils.isEmpty(draftedMessage).not()) {
                    setText(draftedMessage)
                    placeCursorToEnd()
                    viewBinding.btnSendChatMsg.visible()
                }
            }
        }

        messageAdapter = EventChatMessageAdapter()
        viewBinding.rvChatMsg.adapter = messageAdapter
        // removes animation for new message arrival
        viewBinding.rvChatMsg.itemAnimator = null
        viewBinding.rvChatMsg.addOnScrollListener(scrollListener)

        // The suggestion adapter receives the fragment's disposable so that its own subscriptions
        // are disposed along with the fragment's.
        suggestionAdapter =
            EventChatSuggestionAdapter(
                SuggestionItemClickHandler(this),
                disposable
            )
        viewBinding.rvChatSuggestion.adapter = suggestionAdapter
        // removes animation for new message arrival
        viewBinding.rvChatSuggestion.itemAnimator = null
        // Suggestion chips come from a string-array resource and are loaded once per view
        // creation.
        suggestionAdapter.updateData(
            resources.getStringArray(R.array.event_chat_suggestion).toList()
        )
        // Subscribe for send button click
        disposable += viewBinding.btnSendChatMsg.onClick(SendClickHandler(this))

        // show the send button only while the input has non-blank text
        viewBinding.etChatMsgInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only input such as "   " trims to empty, so the button stays hidden.
                if ("$s".trim().isNotEmpty()) {
                    viewBinding.btnSendChatMsg.visible()
                } else {
                    viewBinding.btnSendChatMsg.gone()
                }
            }

            override fun beforeTextChanged(
                text: CharSequence?, start: Int, count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Subscribe for chat messages updates
        chatViewModel.chatMessageList
            .subscribe(
                bjnScheduler.applyUIScheduler(),
                ChatMessagesConsumer(this),
                ChatMessagesErrorHandler(this)
            ).addTo(disposable)

        // Keyboard editor actions from the input field go to EditorActionHandler; the send button
        // uses SendClickHandler, and both hold a reference to this fragment.
        disposable += viewBinding.etChatMsgInput
            .editorActionEvents()
            .subscribe(
                EditorActionHandler(this),
                EditorActionErrorHandler(this)
            )

        chatViewModel.chatRateLimitReachedEvent.subscribe(
            bjnScheduler.applyUIScheduler(),
            RateLimitConsumer(this),
            RateLimitErrorHandler(this)
        ).addTo(disposable)

        // The LiveData observers are bound to viewLifecycleOwner, so they stop when the view is
        // destroyed even if the fragment lives on.
        timerViewModel.jobFinishedLiveData.observe(viewLifecycleOwner,
            JobFinishedHandler(this)
        )
        chatViewModel.publicChatEnablementStatus.observe(viewLifecycleOwner, EnablementHandler(this))
    }

    /**
     * Scenario 1: When chat box disabled by the moderator. In this state, we clear and disable the
     * edit text until the moderator enables it again.
     *
     * Scenario 2: When the chat box is enabled again.
     */
    internal fun enableEditableChatBox(isEnabled: Boolean) {
        if (isEnabled) {
            // The "message" string is used as a format pattern with the "everyone" string as its
            // argument.
            viewBinding.etChatMsgInput.hint = String.format(
                resources.getString(R.string.message),
                resources.getString(R.string.everyone)
            )
        } else {
            // clear text field (remove already written message)
            viewBinding.etChatMsgInput.text?.clear()

            // Disabling also clears any typed text, so a message written before the moderator
            // locked the chat is lost and not kept as a draft.
            viewBinding.etChatMsgInput.hint = getString(R.string.chat_disabled_by_moderator)
        }

        // Enable or disable edit text for user interaction
        viewBinding.etChatMsgInput.isEnabled = isEnabled
    }

    internal fun sendChatMessage() {
        val messageField = viewBinding.etChatMsgInput
        // Trimming happens both in the check and in the sent text, so "  hi " is sent as "hi" and
        // blank input is ignored.
        if ("${messageField.text}".trim().isNotEmpty()) {
            // Send message and clear the input
            chatViewModel.sendMessage(messageField.text.toString().trim())
            messageField.setText("")
        }
    }

    internal fun sendChatSentAnalytics(messageType: String) {
        // LinkedHashMap keeps insertion order, so the attributes reach trackEvent as sentTo
        // followed by messageType.
        val map = LinkedHashMap<String, String>().apply {
            put("sentTo", "Everyone")
            put("messageType", messageType)
        }
        analyticsManager.trackEvent(AnalyticsEvent("chatSent", map))
    }

    internal fun startTimer(rateLimitFreezePeriod: Long) {
        // A null or -1 timer value means no countdown is running, so one starts at the freeze
        // period; for example, 30 with no timer starts at 30. A countdown already in progress
        // keeps its current value.
        val timerValue = (timerViewModel.timerValueLiveData.value as TimerProgress.Timer?)?.timeValue
        if (timerValue == null || timerValue == -1) {
            timerViewModel.updateTimerStartValue(rateLimitFreezePeriod.toInt())
        }
        hideKeyboard()
        // viewBindingInternal is nullable, so the UI changes are skipped if the view no longer
        // exists.
        viewBindingInternal?.let {
            // show the rate limit layout and disable chat fields
            it.chatLimitReachedLayout.visibility = View.VISIBLE
            it.etChatMsgInput.isEnabled = false
            it.btnSendChatMsg.isEnabled = false
            it.nestedScrollHost.gone()
            val progressBar = it.progressBar
            // Max and progress are both set to the freeze period, so the bar starts full; periods
            // beyond Int range are truncated by toInt().
            progressBar.max = rateLimitFreezePeriod.toInt()
            progressBar.progress = rateLimitFreezePeriod.toInt()
        }

        // Timer values are passed to TimerExpiryHandler for as long as the view lifecycle is
        // active.
        timerViewModel.timerValueLiveData.observe(viewLifecycleOwner,
            TimerExpiryHandler(this)
        )

        Timber.tag(logTag)
            .d("Disabling chat fields. TextField and send button")
    }

}
