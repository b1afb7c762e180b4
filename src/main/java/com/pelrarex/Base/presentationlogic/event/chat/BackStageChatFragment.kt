/*
 * Runs a back-stage chat screen by binding a message list, a row of canned suggestions and an
 * input box to BackStageChatViewModel. Typed or tapped text goes to onSendMessage, and message
 * lists come back through chatMessageList into the message adapter. Reaching the top of the list
 * while scrolling up asks for earlier messages, and the scrollback request state keeps a second
 * request from starting while one is in progress. The enablement status locks or unlocks the input
 * box, and the send button shows only while the input holds non-blank text.
 */
package com.pelrarex.Base.presentationlogic.event.chat

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.placeCursorToEnd
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.EventChatScreenLayoutBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.event.chat.data.BackStageChatViewModel
import com.jakewharton.rxbinding4.widget.editorActionEvents
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.viewModel

class BackStageChatFragment: BaseFragment<EventChatScreenLayoutBinding>() {

    internal val chatViewModel: BackStageChatViewModel by viewModel()

    /**
     * Assigned in onViewCreated, so reading it before the view exists throws.
     */
    lateinit var eventChatMessageAdapter: EventChatMessageAdapter

    lateinit var chatSuggestionAdapter: EventChatSuggestionAdapter

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        viewBindingInternal = EventChatScreenLayoutBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the unread count is cleared each time the chat comes back into
        // view.
        chatViewModel.onResetUnreadMessageCount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-empty saved draft is put back with the cursor at its end and the send button
        // shown; an empty draft leaves the box blank and the button hidden.
        chatViewModel.getDraftedMessage()?.let {
            viewBinding.etChatMsgInput.apply {
                if(!TextUtils.isEmpty(it)) {
                    setText(it)
                    placeCursorToEnd()
                    viewBinding.btnSendChatMsg.visible()
                }
            }
        }
        eventChatMessageAdapter = EventChatMessageAdapter()
        viewBinding.rvChatMsg.adapter = eventChatMessageAdapter
        // With no animator, list updates are redrawn without item animations.
        viewBinding.rvChatMsg.itemAnimator = null
        viewBinding.rvChatMsg.addOnScrollListener(scrollListener)
        // A tapped suggestion is sent at once and never passes through the input box.
        chatSuggestionAdapter = EventChatSuggestionAdapter({ suggestion -> chatViewModel.onSendMessage(suggestion) }, disposable)
        disposable += viewBinding.btnSendChatMsg.onClick { sendChatMessage() }
        viewBinding.etChatMsgInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Trimmed, so input of only spaces keeps the send button hidden.
                if(s.toString().trim().isNotEmpty()) {
                    viewBinding.btnSendChatMsg.visible()
                }
                else {
                    viewBinding.btnSendChatMsg.gone()
                }
            }

        })
        // Any editor action on the keyboard sends, and sendChatMessage itself drops blank text.
        disposable += viewBinding.etChatMsgInput.editorActionEvents().subscribe({
            sendChatMessage()
        }, {
            Log.e("BackStageChatFragment", "Editor action event: $it")
        })
        // Only the Enabled status unlocks the box, and every other status locks it.
        chatViewModel.backStageChatEnablementStatus.observe(viewLifecycleOwner) { status ->
            enableEditableChatBox(status is ChatEnablementStatus.Enabled)
        }
        // Lists are delivered on the UI scheduler; errors are only logged, and the subscription
        // ends when the fragment's disposable is cleared.
        chatViewModel.chatMessageList.subscribe(bjnScheduler.applyUIScheduler(), { messages ->
            // While older messages are being fetched, the new ones go on top.
            eventChatMessageAdapter.updateData(messages, chatViewModel.scrollBackMessageRequestState.value is
                ScrollbackMessagesRequestState.ScrollbackRequestInprogress)
        }, {
            Log.e("BackStageChatFragment", "Chat message list: $it")
        }).addTo(disposable)
        viewBinding.rvChatSuggestion.adapter = chatSuggestionAdapter
        viewBinding.rvChatSuggestion.itemAnimator = null
        // The suggestion list comes from a string resource and is loaded each time the view is
        // created.
        resources.getStringArray(R.array.event_chat_suggestion).toList().also {
            chatSuggestionAdapter.updateData(it)
        }
    }

    private fun enableEditableChatBox(enable: Boolean) {
        if (enable) {
            viewBinding.etChatMsgInput.hint = String.format(
                resources.getString(R.string.message),
                resources.getString(R.string.everyone)
            )
        } else {
            // Clearing the text fires afterTextChanged, which hides the send button.
            viewBinding.etChatMsgInput.text?.clear()
            viewBinding.etChatMsgInput.hint = getString(R.string.chat_disabled_by_moderator)
        }
        viewBinding.etChatMsgInput.isEnabled = enable
    }

    private fun sendChatMessage() {
        val etChatMsgInput = viewBinding.etChatMsgInput
        if (etChatMsgInput.text.toString().trim().isNotEmpty()) {
            chatViewModel.onSendMessage(etChatMsgInput.text.toString().trim())
            // Clearing the box fires the watcher too, so the send button is hidden again after
            // each send.
            etChatMsgInput.setText("")
        }
    }

    private val scrollListener = object :
        RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (recyclerView.layoutManager == null) {
                return
            }
            // This cast needs the list to use a LinearLayoutManager.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            if (dy < 0) {
                //Check scrolling up, get top most displayed item and check position, invoking scroll back API
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    chatViewModel.chatMessageList.value.let {
                        if(it.isNotEmpty()) {
                            if(!(chatViewModel.scrollBackMessageRequestState.value is ScrollbackMessagesRequestState.ScrollbackRequestInprogress)) {
                                // Passes the timestamp of the first entry in the list. The
                                // in-progress check stops repeated scroll events at the top from
                                // starting the same request twice.
                                chatViewModel.onFetchPreviousMessages(it[0].timestamp)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object
}
