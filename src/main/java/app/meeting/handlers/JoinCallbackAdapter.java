/*
 * Adapts a dialog callback to a join callback. The dialog's main action reports the join as
 * complete, while extra, cancel and dismiss do nothing. The constructor keeps only the callback.
 */
package app.meeting.handlers;

import app.util.DialogHelper;

public class JoinCallbackAdapter implements DialogHelper.DialogCallback {
    public final MeetingJoiner.JoinCallback joinCallback;

    public JoinCallbackAdapter(MeetingJoiner joiner, MeetingJoiner.JoinCallback callback) {
        this.joinCallback = callback;
    }

    @Override
    public void onAction() {
        joinCallback.onJoinComplete();
    }

    @Override
    public void onExtra() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}
