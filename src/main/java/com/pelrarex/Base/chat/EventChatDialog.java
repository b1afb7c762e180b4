/*
 * Shows a live event's chat in a dialog with one message list and one input. Two pairs of flags
 * decide what can be sent: the public chat is open when chatEnabled and eventChatEnabled are both
 * set, and the moderator-only chat is open when privateChatEnabled and privateChatAllowed are both
 * set. canSend and isToModerators read these flags at send time. updateChatViews mirrors them on
 * the checkbox, the input and the empty-list text after each change or incoming callback.
 */
package com.pelrarex.Base.chat;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrarex.Base.R;

import app.event.ui.EventViewCallbacks;
import chat.ui.ChatDialogBase;
import chat.ui.ChatMessageAdapter2;

/**
 * The chat of a live event. Messages go to everyone, or (one-to-one moderator chat) only to the
 * moderators; they are sent through the event socket and come back from it. The moderators can
 * block the event chat and the private chat while the event runs (setEventChatEnabled,
 * setPrivateChatEnabled).
 */
public class EventChatDialog extends ChatDialogBase implements EventViewCallbacks.StateListener {
    public static final String TAG = EventChatDialog.class.getSimpleName();

    public final Activity activity;
    /** The event guid. */
    public String guid;
    /** The moderators have not blocked the event chat / the private chat. */
    public boolean eventChatEnabled = true;
    public boolean privateChatAllowed = true;
    public final ChatMessageAdapter2 chatAdapter;
    public final EditText input;
    public final CheckBox toModerators;

    public EventChatDialog(Activity activity, String guid) {
        super(activity, 0);
        this.activity = activity;
        this.guid = guid;
        setContentView(R.layout.event_chat_dialog);
        mTitleView = findViewById(R.id.chat_title_view);
        toModerators = findViewById(R.id.chat_to_moderators);
        input = findViewById(R.id.etChatMsgInput);
        chatAdapter = new ChatMessageAdapter2(activity);
        RecyclerView list = findViewById(R.id.rvChatMsg);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // Stacking from the end keeps the newest messages at the bottom of the list.
        layoutManager.setStackFromEnd(true);
        list.setLayoutManager(layoutManager);
        list.setAdapter(chatAdapter);
        // Passes the token kept by an earlier sendMessage call; sendMessage keeps that token when
        // its argument is null.
        findViewById(R.id.btnSendChatMsg).setOnClickListener(v -> sendMessage(accessToken));
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendMessage(accessToken);
                return true;
            }
            // Other editor actions return false and keep their default handling.
            return false;
        });
        mTitleView.setUpNavigListener(v -> dismiss());
        mTitleView.setMoreVisible(false);
    }

    /** Title, event chat on/off and one-to-one moderator chat on/off. */
    public void setupChat(String title, boolean chatEnabled, boolean one2oneModChat) {
        this.chatEnabled = chatEnabled;
        setup(title, one2oneModChat);
    }

    /**
     * Only the title and the event chat flag change; the current privateChatEnabled is passed on
     * unchanged.
     */
    public void setChatInfo(String title, boolean chatEnabled) {
        this.chatEnabled = chatEnabled;
        setup(title, privateChatEnabled);
    }

    public void setEventChatEnabled(boolean enabled) {
        eventChatEnabled = enabled;
        updateChatViews();
    }

    public void setPrivateChatEnabled(boolean enabled) {
        privateChatAllowed = enabled;
        updateChatViews();
    }

    /** Whether a message would go only to the moderators. */
    public boolean isToModerators() {
        // Example: with the private chat available and the public chat blocked, a message goes to
        // the moderators even if the checkbox is unchecked. With the private chat unavailable it
        // never does, checked or not.
        boolean privateAvailable = privateChatEnabled && privateChatAllowed;
        return privateAvailable && (toModerators.isChecked() || !(chatEnabled && eventChatEnabled));
    }

    /** Keeps the access token and sends the typed text, if any. */
    @Override
    public void sendMessage(String accessToken) {
        if (accessToken != null) {
            this.accessToken = accessToken;
        }
        String text = input.getText().toString().trim();
        // Nothing is sent, and the typed text stays, when the text is blank, there is no presenter
        // or canSend fails.
        if (text.isEmpty() || presenter == null || !canSend()) {
            return;
        }
        presenter.sendMessage(text, guid, isToModerators());
        input.setText("");
    }

    public boolean canSend() {
        boolean publicOpen = chatEnabled && eventChatEnabled;
        boolean privateOpen = privateChatEnabled && privateChatAllowed;
        // A send needs at least one open chat, a connection and no rate-limit wait. For example,
        // with only the moderator chat open, connected and remainingLimit() at 0, this returns
        // true.
        return (publicOpen || privateOpen) && connected && remainingLimit() == 0;
    }

    @Override
    public void onMessageReceived(ChatMessage message, boolean isPrivate) {
        // Private and public messages share the one adapter.
        chatAdapter.addMessage(message);
        countUnread(message);
        updateChatViews();
    }

    @Override
    public void onChatCleared(boolean lastCleared, Long timestamp) {
        chatAdapter.clearUntil(timestamp);
        updateChatViews();
    }

    @Override
    public void refreshChat() {
        chatAdapter.notifyDataSetChanged();
        updateChatViews();
    }

    @Override
    public void onRateLimitChanged(long secondsLeft) {
        TextView rate = findViewById(R.id.tvChatRateMessage);
        // The wait message shows only while seconds remain; its text is set even when it is
        // hidden.
        rate.setVisibility(secondsLeft > 0 ? View.VISIBLE : View.GONE);
        rate.setText(getContext().getString(R.string.chat_rate_limited, secondsLeft));
        updateChatViews();
    }

    @Override
    public void updateChatViews() {
        // When called off the main thread, the update is posted to the main thread, so views are
        // only touched there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(this::updateChatViews);
            return;
        }
        boolean publicOpen = chatEnabled && eventChatEnabled;
        boolean privateOpen = privateChatEnabled && privateChatAllowed;
        // The checkbox shows only when both chats are open; with only the moderator chat open,
        // isToModerators is already true without it.
        toModerators.setVisibility(privateOpen && publicOpen ? View.VISIBLE : View.GONE);
        boolean canSend = canSend();
        input.setEnabled(canSend);
        findViewById(R.id.btnSendChatMsg).setEnabled(canSend);
        TextView noMessage = findViewById(R.id.tvNoMessage);
        // The label shows on an empty list or when both chats are closed. Its text prefers the
        // moderator block, then offline, then no messages.
        noMessage.setVisibility(chatAdapter.getItemCount() == 0 || !(publicOpen || privateOpen) ? View.VISIBLE : View.GONE);
        noMessage.setText(!(publicOpen || privateOpen) ? R.string.chat_disabled_by_moderator
                : !connected ? R.string.chat_offline : R.string.chat_no_messages);
    }
}
