/*
 * Drives the meeting screen shown when no remote video is playing: it inflates one layout, keeps
 * references to its views and updates them from live-status and meeting-session callbacks. Live
 * status picks the status message and which flipper child is shown. Participant count together
 * with the forceHideVideo flag chooses between the remote video holder and the placeholder with
 * the talk-back waveform. The last status is remembered, so refreshStatusText can redraw the
 * message later.
 */
package app.meeting.overlay;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.camera.control.MeetingSession;
import app.meeting.pstn.callme.CallMeState;
import app.client.core.util.MeetingModeChecks;
import app.util.text.TextHelper;
import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.InfoShareDialog;
import com.pelrarex.Base.push.socket.LiveStatusListener;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.pelrarex.Base.view.WaveFormView;

/**
 * Manages the default view displayed in the meeting activity
 */
public class LonelyModeView implements LiveStatusListener, MeetingSession.MeetingListener {


    public View rootView;
    public TextView statusText;
    public View infoHolder;
    public TextView idLabel;
    public TextView meetingIdText;
    public TextView passcodeText;
    public TextView linkLabel;
    public TextView linkText;
    public WaveFormView talkBackView;
    public View noVideoView;
    public ViewFlipper screenFlipper;
    public LiveStatusListener.LiveStatus liveStatus;
    public Activity activity;
    public CallMeState callMeState;
    public MeetingSession meetingState;
    public MeetingInfo meetingInfo;
    /**
     * While true, participant-count and mute callbacks are ignored, and counts received in the
     * meantime are not stored.
     */
    public boolean suspended;
    public int participantCount;
    public View remoteVideoHolder;
    /**
     * Set while video is playing; it forces the remote video holder visible even with zero
     * participants.
     */
    public boolean forceHideVideo;
    public String customLonelyMessage;
    public String customWaitingMessage;
    public View codeLabel;
    /**
     * When set, the waiting status shows the moderator-lock message and hides the meeting info
     * instead of showing the waiting text.
     */
    public boolean showModeratorLock;

    public View shareLinkButton;
    public InfoShareDialog infoShareDialog;
    public boolean isCompact;


    public LonelyModeView(Activity activity, boolean compactMode) {
        this.activity = activity;
        this.isCompact = compactMode;
        // Inflated with no parent, so the caller must attach rootView itself.
        rootView = LayoutInflater.from(activity).inflate(R.layout.view_normal_mode, null);
        statusText = rootView.findViewById(R.id.lonely_status_info);
        infoHolder = rootView.findViewById(R.id.meeting_info_holder);
        remoteVideoHolder = rootView.findViewById(R.id.remote_video_holder);
        idLabel = rootView.findViewById(R.id.id_label);
        meetingIdText = rootView.findViewById(R.id.meeting_id_info);
        codeLabel = rootView.findViewById(R.id.code_label);
        passcodeText = rootView.findViewById(R.id.participant_passcode_info);
        linkLabel = rootView.findViewById(R.id.link_label);
        linkText = rootView.findViewById(R.id.meeting_link);
        talkBackView = rootView.findViewById(R.id.talk_back_view);
        noVideoView = rootView.findViewById(R.id.no_video);
        screenFlipper = rootView.findViewById(R.id.normal_screen_flipper);
        shareLinkButton = rootView.findViewById(R.id.share_link);
        shareLinkButton.setOnClickListener(new InfoShareClickListener(this));
        // Runs once at construction; since liveStatus is still null here, refreshStatusText only
        // clears the status drawable.
        updateVisibility();
    }



    public void updateVisibility() {
        // Info is hidden only when the mode hides meeting info and does not also show it; if
        // showsMeetingInfo is true, it wins.
        boolean infoVisible = !(MeetingModeChecks.hidesMeetingInfo(activity) && !MeetingModeChecks.showsMeetingInfo(activity));
        infoHolder.setVisibility(infoVisible ? View.VISIBLE : View.GONE);
        refreshStatusText();
    }


    public void resetView() {
        // Child 0 is the flipper's first page; the status-driven cases use child 1, and the
        // call-me case uses child 2.
        screenFlipper.setDisplayedChild(0);
        if (infoShareDialog != null && infoShareDialog.isDialogShowing()) {
            InfoShareDialog dialog = infoShareDialog;
            if (dialog.isDialogShowing()) {
                dialog.dismissDialog();
            }
        }
    }


    /**
     * Picks the lonely-participant message: custom messages win over string resources, and a
     * moderatorless meeting gets the waiting variant. So with a custom lonely message set, a
     * moderatorless meeting shows customWaitingMessage, which may itself be null.
     */
    public final void setFirstParticipantText() {
        if(customLonelyMessage != null) {
            if( meetingInfo != null && meetingInfo.isModeratorLess()) {
                statusText.setText(customWaitingMessage);
            } else {
                statusText.setText(customLonelyMessage);
            }
        } else {
            if( meetingInfo != null && meetingInfo.isModeratorLess()) {
                statusText.setText(activity.getString(R.string.first_participant_msg));
            } else {
                statusText.setText(activity.getString(R.string.first_participant_no_mod));
            }
        }
    }

    public final void setWaitingText() {
        if(customWaitingMessage != null) {
            statusText.setText(customWaitingMessage);
        } else {
            statusText.setText(activity.getString(R.string.first_participant_msg));
        }
    }


    @Override
    public void onLiveStatusChanged(LiveStatus status) {
        // The lock icon from showModeratorLockMessage is cleared on every call, even when the
        // status repeats and the method returns early.
        statusText.setCompoundDrawablesWithIntrinsicBounds(null,  null, null, null);
        String statusMessage = "Received live status : " + status;
        // Repeated statuses return here, so flipper and info visibility change only on a real
        // transition.
        if (status == liveStatus) {
            return;
        }
        liveStatus = status;
        // Cases follow the enum's declaration order, so reordering the LiveStatus constants
        // changes which branch each status takes.
        switch (liveStatus.ordinal()) {
            case 0:
                setFirstParticipantText();
                screenFlipper.setDisplayedChild(1);
                break;
            case 1:
                if (showModeratorLock) {
                    showModeratorLockMessage(statusText);
                    infoHolder.setVisibility(View.GONE);
                } else {
                    setWaitingText();
                    screenFlipper.setDisplayedChild(1);
                    infoHolder.setVisibility(View.VISIBLE);
                }
                screenFlipper.setDisplayedChild(1);
                break;
            case 2:
                statusText.setText(activity.getString(R.string.all_left_msg));
                screenFlipper.setDisplayedChild(1);
                break;
            case 3:
                // The fourth status restores the flipper's first child and closes any open share
                // dialog.
                resetView();
                break;
            default:
				// do nothing
                break;
        }
        screenFlipper.setVisibility(View.VISIBLE);
        // After the switch, a lonely participant in a moderated meeting whose call-me is in the
        // Initiated state overrides the chosen page with child 2. meetingState and callMeState
        // must be set before that status arrives.
        if (liveStatus == LiveStatusListener.LiveStatus.LONELY_PARTICIPANT && !meetingState.isModeratorLess() &&
                callMeState.name.equals("Initiated")) {
            screenFlipper.setDisplayedChild(2);
        }
    }

    /**
     * Builds a two-part message above a lock icon. For a title of length 10, the output is the
     * title, two newlines, the subtitle and a newline. Characters 0 to 10 are bold at 18dp,
     * everything from 10 to the end (separators included) is 13dp, and the whole text is white.
     */
    public final void showModeratorLockMessage(TextView messageView) {
        Drawable lockDrawable = activity.getDrawable(R.drawable.ic_lonely_mod_lock);
        messageView.setCompoundDrawablesWithIntrinsicBounds(null,  lockDrawable, null, null);
        // The padding setter takes raw pixels, so 24 is in pixels.
        messageView.setCompoundDrawablePadding(24);

        String firstLine = activity.getString(R.string.moderator_wr_msg_title);
        String secondLine = activity.getString(R.string.moderator_wr_msg_subtitle);
        String output = TextHelper.concatFourStrings(firstLine, "\n\n", secondLine, "\n");
        SpannableString styled = new SpannableString(output);

        StyleSpan boldStyle = new StyleSpan(android.graphics.Typeface.BOLD);

        int firstLineStart = 0;
        int firstLineEnd = firstLine.length();
        int secondLineStart = firstLineEnd;
        int secondLineEnd = output.length();

        styled.setSpan(new ForegroundColorSpan(Color.WHITE), 0, output.length(), 0);

        styled.setSpan(boldStyle, firstLineStart, firstLineEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        styled.setSpan(new AbsoluteSizeSpan(18, true), firstLineStart, firstLineEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        styled.setSpan(new AbsoluteSizeSpan(13, true), secondLineStart, secondLineEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        messageView.setText(styled);
        messageView.setLineSpacing(3.5f, 1.0f);
    }

    /**
     * Redraws the message for the stored status without touching the flipper; before any status
     * arrives, it only clears the icon.
     */
    public final void refreshStatusText() {
        statusText.setCompoundDrawablesWithIntrinsicBounds(null,  null, null, null);

        if (liveStatus == null) {
            return;
        }

        switch (liveStatus.ordinal()) {
            case 0:
                setFirstParticipantText();
                break;
            case 1:
                if (showModeratorLock) {
                    showModeratorLockMessage(statusText);
                    infoHolder.setVisibility(View.GONE);
                } else {
                    setWaitingText();
                    infoHolder.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                statusText.setText(activity.getString(R.string.all_left_msg));
                infoHolder.setVisibility(View.VISIBLE);
                break;
            default:
				// do nothing
                break;
        }
    }

    @Override
    public void onParticipantCountChanged(int count) {
        if (suspended) {
            return;
        }
        participantCount = count;
        // A count of zero or less shows the placeholder and waveform unless video is forced; a
        // positive count or forceHideVideo shows the remote holder. Example: count 0 with
        // forceHideVideo true still shows remote video.
        if (!forceHideVideo && count <= 0) {
            noVideoView.setVisibility(View.VISIBLE);
            talkBackView.setVisibility(View.VISIBLE);
            remoteVideoHolder.setVisibility(View.GONE);
        } else {
            remoteVideoHolder.setVisibility(View.VISIBLE);
            talkBackView.setVisibility(View.GONE);
            noVideoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMuteChanged(boolean audioEnabled, String conferenceId) {
        if (suspended) {
            return;
        }
        talkBackView.setTalkDetected(audioEnabled);
    }

    /**
     * Each of the three session callbacks below only sets forceHideVideo and replays the last
     * stored count, so the visibility rule runs again.
     */
    @Override
    public void onMeetingStarted() {
        forceHideVideo = false;
        onParticipantCountChanged(participantCount);
    }

    @Override
    public void onVideoPlay() {
        forceHideVideo = true;
        onParticipantCountChanged(participantCount);
    }

    @Override
    public void onVideoClose() {
        forceHideVideo = false;
        onParticipantCountChanged(participantCount);
    }

    @Override
    public void onVideoOpen() {

    }
}
