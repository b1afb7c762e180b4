package chat.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.pelrarex.Base.chat.ChatMessage;
import com.pelrarex.Base.view.ChatTitleView;

import app.main.core.UpdatesDeferrable;
import app.meeting.event.CountListener;
import app.meeting.event.MeetingEventMarker;
import app.meeting.event.SocketClient;

import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * Base of the in-meeting chat dialogs (MeetMeChatDialog for meetings, EventChatDialog for events).
 * It receives the chat side of the meeting/event socket (ChatEventCallbacks) and sends through it
 * (presenter). After a chat rate limit (setLastSeen) it counts down and, when sending is allowed
 * again, emits on countSubject and visibilitySubject.
 */
public abstract class ChatDialogBase extends AppCompatDialog implements ChatEventCallbacks, MeetingEventMarker, UpdatesDeferrable {

    public final PublishSubject<Boolean> visibilitySubject = PublishSubject.create();
    public final PublishSubject<Boolean> countSubject = PublishSubject.create();
    /** Time (ms) the last rate limit started and its length (ms). */
    public long lastSeen;
    public long rateLimitMillis;
    /** The socket whose chat this dialog shows and sends to. */
    public SocketClient presenter;
    public ChatPanelCallbacks chatCallbacks;
    public ChatTitleView mTitleView;
    public String title;
    public String accessToken;
    public boolean chatEnabled = true;
    public boolean privateChatEnabled;
    public boolean connected = true;
    public boolean deferUpdates;
    /** Messages received while the dialog was not shown. */
    public int unreadCount;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable countdown = this::onCountdownTick;

    public ChatDialogBase(Context context, int theme) {
        super(context, theme);
        supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
    }

    @Override
    public void show() {
        super.show();
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // The opener hides its unread badge; counting starts again when the dialog closes.
        unreadCount = 0;
        updateChatViews();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (chatCallbacks != null) {
            chatCallbacks.onChatClosed();
        }
    }

    /** Sets the title and whether private chat is offered. */
    public void setup(String title, boolean privateChatEnabled) {
        this.title = title;
        this.privateChatEnabled = privateChatEnabled;
        if (mTitleView != null) {
            mTitleView.setTitle(title);
        }
        updateChatViews();
    }

    /** The receiver of the socket's private (and public) chat messages. */
    public ChatEventCallbacks getPrivateChatListener() {
        return this;
    }

    /** The title, which shows the participant count it is given. */
    public CountListener getChatService() {
        return mTitleView;
    }

    /** The socket is ready: its chat messages come here from now on. */
    public void onChatReady() {
        if (presenter != null) {
            presenter.socketCallback = this;
        }
    }

    /** Chat was switched on or off (e.g. after a reconnect) and a new access token was issued. */
    public void onParticipantChanged(boolean chatEnabled, String accessToken) {
        this.chatEnabled = chatEnabled;
        this.accessToken = accessToken;
        updateChatViews();
    }

    /** The meeting/event was updated: chat and private chat flags and the access token. */
    public void onMeetingUpdate(boolean chatEnabled, boolean privateChatEnabled, String accessToken) {
        this.privateChatEnabled = privateChatEnabled;
        onParticipantChanged(chatEnabled, accessToken);
    }

    @Override
    public void setDeferUpdates(boolean defer) {
        deferUpdates = defer;
        if (!defer) {
            refreshChat();
        }
    }

    @Override
    public void onConnected() {
        handler.post(() -> {
            connected = true;
            updateChatViews();
        });
    }

    @Override
    public void onDisconnected() {
        handler.post(() -> {
            connected = false;
            updateChatViews();
        });
    }

    @Override
    public void onChatMessage(ChatMessage message, boolean isPrivate) {
        onMessageReceived(message, isPrivate);
    }

    /** Counts a received message as unread while the dialog is not shown. */
    public void countUnread(ChatMessage message) {
        if (!isShowing() && message.getChatType() != ChatMessage.TYPE_SEND) {
            unreadCount++;
            if (chatCallbacks != null) {
                chatCallbacks.onPageSelected(unreadCount);
            }
        }
    }

    /** Starts the rate-limit countdown: limit is the number of seconds before the next message. */
    public void setLastSeen(long limit) {
        rateLimitMillis = Math.max(0L, limit) * 1000L;
        lastSeen = System.currentTimeMillis();
        handler.removeCallbacks(countdown);
        onCountdownTick();
    }

    /** The time (ms) left before another message may be sent. */
    public long remainingLimit() {
        return Math.max(0L, lastSeen + rateLimitMillis - System.currentTimeMillis());
    }

    public void onCountdownTick() {
        long left = remainingLimit();
        onRateLimitChanged((left + 999L) / 1000L);
        if (left > 0) {
            handler.postDelayed(countdown, Math.min(1000L, left));
        } else {
            countSubject.onNext(Boolean.TRUE);
            visibilitySubject.onNext(Boolean.TRUE);
        }
    }

    /** Shows the seconds left before sending is allowed again (0: sending allowed). */
    public abstract void onRateLimitChanged(long secondsLeft);

    /** Sends the text typed in the dialog (if any) with the given access token. */
    public abstract void sendMessage(String accessToken);

    /** Reloads the messages shown. */
    public abstract void refreshChat();

    /** Brings the views in line with the chat state (enabled, connected, private chat). */
    public abstract void updateChatViews();

    public void updateLayout() {
        if (getWindow() != null) {
            getWindow().getDecorView().requestLayout();
        }
    }

    public void adjustForLandscape() {
        if (mTitleView != null) {
            mTitleView.updateTitleLayout();
        }
        updateLayout();
    }
}
