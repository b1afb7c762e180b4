/*
 * Takes each emitted caption message and logs its text at info level under the activity's tag. It
 * then hands that text to showClosedCaption.
 */
package app.meeting.handlers;

import android.util.Log;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import app.captions.pubnub.CCMessage;

public final class MessageReceivedHandler implements io.reactivex.rxjava3.functions.Consumer {

    public final MeetMeActivity activity;

    public MessageReceivedHandler(MeetMeActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {

        CCMessage message = (CCMessage) value;
        String text = message.message;
        Log.i(MeetMeActivity.TAG, "Message Received " + text);
        activity.showClosedCaption(text);
    }
}
