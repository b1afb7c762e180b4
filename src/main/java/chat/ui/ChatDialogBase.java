package chat.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * Base of the in-meeting chat dialogs (MeetMeChatDialog for meetings, EventChatDialog for events). It
 * reports its visibility through visibilitySubject and the seconds left before the next message may be
 * sent (chat rate limit) through countSubject; a subclass sends the message through its chat service.
 */
public abstract class ChatDialogBase extends AppCompatDialog {

    public final PublishSubject<Boolean> visibilitySubject = PublishSubject.create();
    public final PublishSubject<Long> countSubject = PublishSubject.create();
    /** Time (ms) of the last message sent and the rate limit that follows it. */
    public long lastSeen;
    public long rateLimitMillis;

    public ChatDialogBase(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        super.show();
        visibilitySubject.onNext(Boolean.TRUE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        visibilitySubject.onNext(Boolean.FALSE);
    }

    /** Starts the rate-limit countdown: limit is the time (ms) left before the next message. */
    public void setLastSeen(long limit) {
        rateLimitMillis = limit;
        lastSeen = System.currentTimeMillis();
        countSubject.onNext(Math.max(0L, limit) / 1000L);
    }

    /** The time (ms) left before another message may be sent. */
    public long remainingLimit() {
        return Math.max(0L, lastSeen + rateLimitMillis - System.currentTimeMillis());
    }

    /** Sends the text typed in the dialog with the given access token. */
    public abstract void sendMessage(String accessToken);

    /** Reloads the messages shown. */
    public abstract void refreshChat();

    public void updateLayout() {
        if (getWindow() != null) {
            getWindow().getDecorView().requestLayout();
        }
    }

    public void adjustForLandscape() {
        updateLayout();
    }
}
