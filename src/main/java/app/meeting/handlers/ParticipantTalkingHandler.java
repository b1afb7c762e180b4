/*
 * Shows or hides the talking banner on the meeting screen for each optional roster item emitted.
 * The banner appears only when a layout manager exists and the server layout is not the current
 * speaker layout. The item must also be a named participant other than the local user, the meeting
 * must not be in commute mode, and talker notifications must be enabled. Otherwise the activity
 * hides it.
 */
package app.meeting.handlers;

import android.widget.TextView;

import com.ralnoren.rxextensions.utils.Optional;
import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.meeting.sequin.ServerLayoutManager;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.view.CircularRippleLayout;

import app.meeting.UiUtils;
import app.client.core.session.sequin.ServerLayout;
import app.ui.widgets.NotificationRippleHolder;
import meetme.roster.RosterItemModel;

public final class ParticipantTalkingHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final MeetMeActivity activity;

    public ParticipantTalkingHandler(MeetMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        Optional optional = (Optional) o;
        ServerLayoutManager layoutManager = this.activity.serverLayoutManager;
        // An empty optional, like any other failed condition, hides the banner instead of leaving
        // an earlier name showing.
        if (layoutManager != null && layoutManager.getServerLayout().getValue() != ServerLayout.CurrentSpeakerLayout.INSTANCE
                && optional.getValue() != null
                && ((RosterItemModel) optional.getValue()).getName() != null
                && !((RosterItemModel) optional.getValue()).isSelf
                && this.activity.meetingModule.meetingMode != MeetingMode.COMMUTE
                && this.activity.meetingSettings.talkerNotificationsEnabled) {
            String format = this.activity.getString(R.string.is_talking);
            Object[] args = new Object[1];
            // For example, a 20-character name becomes its first 15 characters followed by three
            // dots, 18 characters in all.
            String name = ((RosterItemModel) optional.getValue()).getName();
            // Names longer than 15 characters are shortened with an ellipsis
            args[0] = name.length() > 15 ? name.substring(0, 15) + "..." : name;
            String text = String.format(format, args);
            NotificationRippleHolder holder = this.activity.talkingNotification;
            // The holder is marked active before its ripple and text are set up. The ripple and
            // text views may be absent, so each one is null-checked.
            holder.active = true;
            CircularRippleLayout rippleLayout = holder.ripple;
            if (rippleLayout != null) {
                rippleLayout.start();
            }
            TextView textView = holder.text;
            if (textView != null) {
                textView.setText(text);
            }
            UiUtils.fadeIn(holder.view);
        } else {
            this.activity.hideTalkingNotification();
        }
    }
}
