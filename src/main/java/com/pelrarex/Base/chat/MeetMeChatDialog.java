/*
 * Shows the meeting chat as a two-page ViewPager: a public page, and a private page for one
 * participant chosen from an overlaid participant list. Both pages are built once in the
 * constructor and reused by ChatPagerAdapter. publicChatSelected follows the visible page and,
 * together with selectedParticipant, decides which page's input sendMessage reads and whether the
 * message is private. The meeting's roster state manager acts as the presenter: it carries
 * outgoing messages and calls back with incoming ones. Incoming messages are sorted into the
 * public or private adapter and marked unread when not in view. updateChatViews then enables each
 * page's input from the chat, connection, rate-limit and tele-health state.
 */
package com.pelrarex.Base.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.meeting.ui.managers.TeleHealthUIManager;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.pelrarex.Base.view.ChatTitleView;
import com.pelrarex.Base.view.ParticipantListView;

import app.camera.control.MeetingSession;
import chat.ui.ChatDialogBase;
import chat.ui.ChatMessageAdapter2;
import chat.ui.ChatRecipientInfo;

/**
 * The meeting chat: page 0 is the public chat, page 1 a private chat with the participant picked
 * in the participant list (opened from the title's more icon). Messages go out through the
 * meeting socket (sendMessage(text, guid, isPrivate)) and come back through ChatEventCallbacks.
 */
public class MeetMeChatDialog extends ChatDialogBase implements ParticipantListView.ParticipantLayoutListener {
    public static final String TAG = MeetMeChatDialog.class.getSimpleName();
    /**
     * These indexes serve both as ViewPager positions and as slots in pages.
     */
    public static final int PAGE_PUBLIC = 0;
    public static final int PAGE_PRIVATE = 1;

    public final MeetMeActivity activity;
    public final MeetingInfo meetingInfo;
    public final MeetingSession meetingSession;
    public ParticipantListView mParticipantListView;
    public ViewPager mChatViewPager;
    public TextView mPrivateChatTitle;
    /**
     * Raised when a message arrives that is not in view.
     */
    public View mParticipantUnreadMsgIdicator;
    public final ChatMessageAdapter2 publicChatAdapter;
    public final ChatMessageAdapter2 privateChatAdapter;
    /** The participant of the open private chat. */
    public ChatRecipientInfo selectedParticipant;
    /**
     * Follows the pager's current page and is set in onChatPageSelected.
     */
    public boolean publicChatSelected = true;
    /** Set in a tele-health meeting, where private chat depends on its chat availability. */
    public TeleHealthUIManager teleHealthManager;
    /**
     * Filled once in the constructor. The pager adapter adds and removes these same views, so
     * their input text survives page changes.
     */
    public final View[] pages = new View[2];

    public MeetMeChatDialog(MeetMeActivity activity, MeetingInfo meetingInfo, MeetingSession meetingSession) {
        super(activity, 0);
        this.activity = activity;
        this.meetingInfo = meetingInfo;
        this.meetingSession = meetingSession;
        setContentView(R.layout.meetme_chat_dialog);
        mTitleView = findViewById(R.id.chat_title_view);
        mPrivateChatTitle = findViewById(R.id.private_chat_title);
        mParticipantUnreadMsgIdicator = findViewById(R.id.participant_unread_indicator);
        mParticipantListView = findViewById(R.id.chat_participant_list);
        mChatViewPager = findViewById(R.id.chat_view_pager);
        publicChatAdapter = new ChatMessageAdapter2(activity);
        privateChatAdapter = new ChatMessageAdapter2(activity);
        privateChatAdapter.messages = null;
        // The adapter gets a reference to the list view's own name map, so it sees the names the
        // list keeps.
        privateChatAdapter.participantNames = mParticipantListView.participantNames;
        pages[PAGE_PUBLIC] = createPage(publicChatAdapter);
        pages[PAGE_PRIVATE] = createPage(privateChatAdapter);
        mChatViewPager.setAdapter(new ChatPagerAdapter());
        mChatViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onChatPageSelected(position);
            }
        });
        mParticipantListView.setParticipantLayoutListener(this);
        // Up navigation goes back one step: it hides the participant list if shown, otherwise
        // returns from the private page to the public one, and only then closes the dialog.
        mTitleView.setUpNavigListener(v -> {
            if (mParticipantListView.getVisibility() == View.VISIBLE) {
                mParticipantListView.setVisibility(View.INVISIBLE);
            } else if (!publicChatSelected) {
                mChatViewPager.setCurrentItem(PAGE_PUBLIC);
            } else {
                dismiss();
            }
        });
        // Without meeting features, the chatEnabled value from the base class stays.
        if (meetingInfo != null && meetingInfo.getFeatures() != null) {
            chatEnabled = meetingInfo.getFeatures().isChatEnabled();
        }
        // The socket is bound before the chat is set up; from now on its chat messages come here.
        presenter = meetingSession == null ? null : meetingSession.rosterStateManager;
        // Without a session there is no presenter, and sendMessage then returns before reading any
        // input.
        if (presenter != null) {
            presenter.socketCallback = this;
            presenter.addAttendeeListener(mParticipantListView);
            presenter.addStatusListener(mTitleView);
        }
    }

    /**
     * Each page has its own input, but both send through sendMessage, which reads the input of the
     * page it picks.
     */
    public final View createPage(ChatMessageAdapter2 adapter) {
        View page = LayoutInflater.from(getContext()).inflate(R.layout.chat_dialog_page, null, false);
        RecyclerView list = page.findViewById(R.id.rvChatMsg);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setStackFromEnd(true);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        EditText input = page.findViewById(R.id.etChatMsgInput);
        page.findViewById(R.id.btnSendChatMsg).setOnClickListener(v -> sendMessage(accessToken));
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendMessage(accessToken);
                return true;
            }
            return false;
        });
        return page;
    }

    @Override
    public void setup(String title, boolean privateChatEnabled) {
        super.setup(title, privateChatEnabled);
        // The more icon opens a refreshed participant list, and only when private chat is enabled.
        mTitleView.setMoreListener(privateChatEnabled, v -> {
            mParticipantListView.refreshParticipantList();
            mParticipantListView.setVisibility(View.VISIBLE);
        });
        mTitleView.setMoreEnabled(privateChatEnabled);
        updateChatViews();
    }

    public void setTeleHealthManager(TeleHealthUIManager teleHealthManager) {
        this.teleHealthManager = teleHealthManager;
        updateChatViews();
    }

    public boolean hasTitleView() {
        return mTitleView != null;
    }

    public void onChatPageSelected(int position) {
        publicChatSelected = position == PAGE_PUBLIC;
        if (!publicChatSelected && selectedParticipant == null) {
            // No private chat open yet: pick a participant first.
            mParticipantListView.refreshParticipantList();
            mParticipantListView.setVisibility(View.VISIBLE);
        }
        if (hasTitleView()) {
            mTitleView.setPrivateChatMode(!publicChatSelected);
        }
        updateChatViews();
    }

    /** Sends the text typed on the current page: to everyone, or to the selected participant. */
    @Override
    public void sendMessage(String accessToken) {
        if (accessToken != null) {
            this.accessToken = accessToken;
        }
        // A disabled chat or a rate-limit wait stops any send before the text is read.
        if (presenter == null || !chatEnabled || remainingLimit() > 0) {
            return;
        }
        // A message is private only on the private page with a participant selected. On the
        // private page without one, isPrivate is false and the public page's text goes to
        // everyone.
        boolean isPrivate = !publicChatSelected && selectedParticipant != null;
        // Private sends also need privateChatEnabled and, when a tele-health manager is set, its
        // chat availability; otherwise nothing is sent and the text stays.
        if (isPrivate && !(privateChatEnabled
                && (teleHealthManager == null || teleHealthManager.isChatAvailable()))) {
            return;
        }
        EditText input = pages[isPrivate ? PAGE_PRIVATE : PAGE_PUBLIC].findViewById(R.id.etChatMsgInput);
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        // A private message is addressed by the participant's session token; a public one has no
        // recipient.
        presenter.sendMessage(text, isPrivate ? selectedParticipant.sessionToken : null, isPrivate);
        input.setText("");
    }

    @Override
    public void onMessageReceived(ChatMessage message, boolean isPrivate) {
        if (!isPrivate) {
            publicChatAdapter.addMessage(message);
            // A public message that isn't of type TYPE_SEND raises the indicator while the private
            // page is showing.
            if (!publicChatSelected && message.getChatType() != ChatMessage.TYPE_SEND) {
                mParticipantUnreadMsgIdicator.setVisibility(View.VISIBLE);
            }
        } else {
            String key = privateChatAdapter.addPrivateMessage(message);
            // The conversation counts as open only when the dialog shows the private page and the
            // key returned by addPrivateMessage equals the selected participant's display name. A
            // null key is never open.
            boolean open = !publicChatSelected && isShowing() && selectedParticipant != null
                    && key != null && key.equals(selectedParticipant.displayName);
            // A message for a closed conversation marks its sender in the participant list and
            // raises the indicator, unless it is of type TYPE_SEND or has no sender.
            if (!open && message.getChatType() != ChatMessage.TYPE_SEND && message.getSender() != null) {
                mParticipantListView.setMessageIndicatorVisibility(message.getSender().getGuid(), true);
                mParticipantUnreadMsgIdicator.setVisibility(View.VISIBLE);
            }
        }
        countUnread(message);
        updateChatViews();
    }

    @Override
    public void onChatCleared(boolean lastCleared, Long timestamp) {
        // Clearing touches only the public adapter; private conversations stay.
        publicChatAdapter.clearUntil(timestamp);
        updateChatViews();
    }

    @Override
    public void refreshChat() {
        publicChatAdapter.notifyDataSetChanged();
        privateChatAdapter.notifyDataSetChanged();
        updateChatViews();
    }

    @Override
    public void onRateLimitChanged(long secondsLeft) {
        // Both pages carry their own wait message, so both are updated.
        for (View page : pages) {
            TextView rate = page.findViewById(R.id.tvChatRateMessage);
            rate.setVisibility(secondsLeft > 0 ? View.VISIBLE : View.GONE);
            rate.setText(getContext().getString(R.string.chat_rate_limited, secondsLeft));
        }
        updateChatViews();
    }

    @Override
    public void updateChatViews() {
        if (mChatViewPager == null) {
            return;
        }
        // Sending needs the chat enabled, a connection and no rate-limit wait. The private page
        // also needs private chat available and a selected participant whose isVisible is set.
        boolean canSend = chatEnabled && connected && remainingLimit() == 0;
        boolean privateAvailable = privateChatEnabled
                && (teleHealthManager == null || teleHealthManager.isChatAvailable());
        setPageState(pages[PAGE_PUBLIC], publicChatAdapter, canSend);
        setPageState(pages[PAGE_PRIVATE], privateChatAdapter,
                canSend && privateAvailable && selectedParticipant != null && selectedParticipant.isVisible);
        // The more icon shows only on the public page and only while private chat is available.
        mTitleView.setMoreVisible(privateAvailable && publicChatSelected);
        if (!publicChatSelected && selectedParticipant != null) {
            mPrivateChatTitle.setText(selectedParticipant.address);
            mPrivateChatTitle.setVisibility(View.VISIBLE);
        } else {
            mPrivateChatTitle.setVisibility(View.GONE);
        }
        // The indicator is hidden only from the public page, and only when no participant in the
        // list has isSelected set, which is the mark hasUnreadPrivate looks for.
        if (publicChatSelected && !hasUnreadPrivate()) {
            mParticipantUnreadMsgIdicator.setVisibility(View.GONE);
        }
    }

    public final boolean hasUnreadPrivate() {
        for (ChatRecipientInfo info : mParticipantListView.currentParticipants.values()) {
            if (info.isSelected) {
                return true;
            }
        }
        return false;
    }

    public final void setPageState(View page, ChatMessageAdapter2 adapter, boolean canSend) {
        // The empty label's visibility depends only on the item count. Its text prefers the
        // disabled chat, then offline, then no messages.
        page.findViewById(R.id.tvNoMessage).setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        page.findViewById(R.id.etChatMsgInput).setEnabled(canSend);
        page.findViewById(R.id.btnSendChatMsg).setEnabled(canSend);
        if (!chatEnabled) {
            ((TextView) page.findViewById(R.id.tvNoMessage)).setText(R.string.chat_disabled_by_moderator);
        } else if (!connected) {
            ((TextView) page.findViewById(R.id.tvNoMessage)).setText(R.string.chat_offline);
        } else {
            ((TextView) page.findViewById(R.id.tvNoMessage)).setText(R.string.chat_no_messages);
        }
    }

    /** The public and private chat pages. */
    public final class ChatPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are their own keys, so identity matches a view to its page.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The prebuilt page is added and returned as its key, instead of a new one being
            // inflated.
            container.addView(pages[position]);
            return pages[position];
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The view is only detached; pages keeps it for the next instantiateItem.
            container.removeView((View) object);
        }
    }
}
