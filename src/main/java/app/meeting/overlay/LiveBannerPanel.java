/*
 * Drives the live banner from meeting session and live status callbacks. Presentation start and
 * end switch the ViewFlipper between children 1 and 0, and mute changes go to the waveform.
 * onLiveStatusChanged shows either the waveform or a status text, sets that text, and decides
 * whether the call-me view replaces the flipper. It reads moderatorMode, participantMessage,
 * firstParticipantMessage and liveState, so those fields should be set before status callbacks
 * arrive.
 */
package app.meeting.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pelrarex.Base.R;
import com.pelrarex.Base.push.socket.LiveStatusListener;
import com.pelrarex.Base.view.CircleImageView;
import com.pelrarex.Base.view.WaveFormView;
import com.squareup.picasso.Picasso;

import app.camera.control.MeetingSession;
import app.meeting.pstn.callme.CallMeState;

public class LiveBannerPanel implements MeetingSession.PresentationListener, LiveStatusListener {
    public Context context;
    public ViewFlipper viewFlipper;
    public CallMeState liveState;
    public MeetingSession participantListener;
    public View callMeView;
    public TextView statusText;
    public WaveFormView waveFormView;
    public CircleImageView avatarView;
    public float density;
    public String firstParticipantMessage;
    public String participantMessage;
    public boolean moderatorMode;
    public boolean showWaitingRoom;

    public LiveBannerPanel(Context context, View rootView, MeetingSession listener) {

        this.context = context;
        this.participantListener = listener;
        // Avatar, waveform and status text all sit inside the lbm_info container.
        avatarView = rootView.findViewById(R.id.lbm_info).findViewById(R.id.group_prof_pic);
        viewFlipper = rootView.findViewById(R.id.lbm_view_flipper);
        waveFormView = rootView.findViewById(R.id.lbm_info).findViewById(R.id.talk_back_view);
        statusText = rootView.findViewById(R.id.lbm_info).findViewById(R.id.status_info);
        density = context.getResources().getDisplayMetrics().density;
        callMeView = rootView.findViewById(R.id.lbm_call_me_view);
    }

    /**
     * A null URL sets the group avatar drawable directly; otherwise the image loads
     * asynchronously, with the same drawable shown while loading and as the fallback on error.
     */
    public void loadAvatar(String avatarUrl) {

        if(avatarUrl == null){
            avatarView.setImageDrawable(avatarView.getResources().getDrawable(R.drawable.ic_avatar_group));
        } else {
            Picasso.get().load(avatarUrl).placeholder(R.drawable.ic_avatar_group).error(R.drawable.ic_avatar_group).into(avatarView, null);
        }
    }


    @Override
    public void onParticipantCountChanged(int participantCount) {
    }

    /**
     * Forwards the number of roster entries, e.g. a map with 3 keys reports 3.
     */
    public void updateRoster(java.util.Map<String, ?> roster) {
        onParticipantCountChanged(roster.size());
    }

    @Override
    public void onMuteChanged(boolean isMuted, String participantId) {
        waveFormView.setTalkDetected(isMuted);
    }

    @Override
    public void onPresentationEnd(View presentationView) {
        viewFlipper.setDisplayedChild(0);
    }

    @Override
    public void onPresentationStart(View presentationView) {
        viewFlipper.setDisplayedChild(1);
    }

    @Override
    public void onLiveStatusChanged(LiveStatus liveStatus) {
        // Clears any compound drawable first so the lock icon set in the moderator branch does not
        // stay on for other statuses.
        statusText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // cases follow the declaration order of LiveStatus
        switch (liveStatus.ordinal()) {

            case 3:
                waveFormView.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);
                break;

            case 1:
                statusText.setVisibility(View.VISIBLE);
                waveFormView.setVisibility(View.GONE);

                // Moderators get an icon above the text and a two-part styled message; others get
                // participantMessage or the default string.
                if(moderatorMode){
                    Drawable drawable = context.getDrawable(R.drawable.ic_lonely_mod_lock);
                    statusText.setCompoundDrawablePadding(18);
                    statusText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

                    String mess = context.getString(R.string.moderator_wr_msg_title)+"\n\n"+context.getString(R.string.moderator_wr_msg_subtitle);
                    SpannableString spannableMsg = new SpannableString(mess);
                    // splitIndex is the title length. With a 10-character title, bold and 18 dp
                    // cover characters 0 to 10, 13 dp covers the rest including the two newlines,
                    // and white covers everything.
                    int splitIndex = context.getString(R.string.moderator_wr_msg_title).length();
                    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                    ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.WHITE);

                    spannableMsg.setSpan(whiteSpan, 0, mess.length(), 0);
                    spannableMsg.setSpan(boldSpan, 0, splitIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    spannableMsg.setSpan(new AbsoluteSizeSpan(18, true), 0, splitIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableMsg.setSpan(new AbsoluteSizeSpan(13, true), splitIndex, mess.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    statusText.setText(spannableMsg);
                    // Adds 3.5 px between lines and leaves the multiplier at 1.
                    statusText.setLineSpacing(3.5f, 1f);

                } else {

                    if(participantMessage != null){
                        statusText.setText(participantMessage);
                    } else {
                        statusText.setText(context.getString(R.string.no_one_here));
                    }
                }
                break;

            case 2:
                statusText.setVisibility(View.VISIBLE);
                waveFormView.setVisibility(View.GONE);
                // This status always uses the default text and has no override field.
                statusText.setText(context.getString(R.string.no_one_here));
                break;

            case 0:
                statusText.setVisibility(View.VISIBLE);
                waveFormView.setVisibility(View.GONE);
                // firstParticipantMessage overrides the default when set.
                if(firstParticipantMessage != null) {
                    statusText.setText(firstParticipantMessage);
                } else {
                    statusText.setText(context.getString(R.string.first_participant_no_mod_lbm));
                }
                break;
        }

        // The call-me view replaces the flipper only when the session has a moderator and
        // liveState's name is "Initiated"; with another name, both visibilities stay as they were.
        // liveState must be non-null on this path. Every other status restores the flipper and
        // hides the call-me view.
        if(liveStatus == LiveStatus.LONELY_PARTICIPANT && !participantListener.isModeratorLess()){
            if (liveState.name.equals("Initiated")) {
                viewFlipper.setVisibility(View.GONE);
                callMeView.setVisibility(View.VISIBLE);
            }
        }else{
            viewFlipper.setVisibility(View.VISIBLE);
            callMeView.setVisibility(View.GONE);
        }
    }

}
