/*
 * Drives the screen share area, made of a ViewFlipper plus a share toggle button and label. The
 * flipper shows child 1 while a presentation runs, child 2 after a connect, and child 0 otherwise.
 * Share permission flags are seeded from MeetingInfo and replaced by onMediaStateChanged.
 * presentationActive follows the presentation and video callbacks, and every change to either
 * recomputes the button through updateScreenShareIcon. Live status hides the whole share area for
 * lonely participants who are not moderators.
 */
package app.meeting.overlay;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.layouts.AspectRatioLayout;
import com.pelrarex.Base.push.socket.LiveStatusListener;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.pelrarex.Base.view.CircleImageView;

import app.meeting.event.MediaStateListener;
import app.camera.control.MeetingSession;
import app.meeting.listeners.ConnectionListeners;
import app.meeting2.MeetingApi;
import app.meeting.GestureHandler;
import app.util.text.TextHelper;

import java.lang.ref.WeakReference;

public class ScreenSharePresenter implements ConnectionListeners.ConnectionStateListener, MeetingSession.PresentationListener, LiveStatusListener,
                                             MediaStateListener, MeetingSession.MeetingListener{

    public static final String TAG = "f";
    /**
     * Held weakly so the presenter does not keep the context alive; once it is cleared,
     * updateScreenShareIcon only logs.
     */
    public WeakReference<Context> contextRef;
    public View rootView;
    public View screenShareParent;
    public ViewFlipper flipper;
    public CircleImageView profilePic;
    /**
     * Set on connect and cleared on disconnect; it decides which child onPresentationEnd returns
     * to.
     */
    public boolean screenShareHidden;

    public boolean presentationActive;
    /**
     * No method here sets it, so onDisconnected does nothing until something else makes it true.
     */
    public boolean hasVideo;
    public ToggleButton screenShareButton;
    public TextView screenShareLabel;
    public boolean lonely;
    public boolean isModerator;
    public boolean moderatorScreenShareAllowed;
    public boolean participantScreenShareAllowed;
    public boolean participantHijackAllowed;
    public MeetingApi meeting;

    public ScreenSharePresenter(ViewGroup rootView, GestureHandler gestureHandler,
                                MeetingApi meeting, Context context) {

        this.rootView = rootView;
        this.meeting = meeting;

        final MeetingInfo meetingInfo = this.meeting.getMeetingInfo();
        // Each flag falls back to false when no MeetingInfo is available.
        this.isModerator = meetingInfo != null && meetingInfo.isModerator();
        this.moderatorScreenShareAllowed = meetingInfo != null && meetingInfo.isModeratorScreenShareAllowed();
        this.participantScreenShareAllowed = meetingInfo != null && meetingInfo.isParticipantScreenShareAllowed();
        this.participantHijackAllowed = meetingInfo != null && meetingInfo.isParticipantScreenShareHijackAllowed();

        flipper = rootView.findViewById(R.id.com_screen_flipper);
        profilePic = rootView.findViewById(R.id.group_prof_pic);
        screenShareParent = rootView.findViewById(R.id.commute_screen_share_parent_view);
        screenShareButton = screenShareParent.findViewById(
                R.id.com_screen_share_button_content_mode);
        screenShareLabel = screenShareParent.findViewById(R.id.screen_share_label);

        AspectRatioLayout comPresentation = rootView.findViewById(R.id.com_presentation);
        comPresentation.setGestureDetector(gestureHandler);
        this.rootView.setOnTouchListener(gestureHandler);

        // Must be assigned before updateScreenShareIcon runs, because that method reads contextRef
        // right away.
        this.contextRef = new WeakReference<>(context);

        updateScreenShareIcon();
    }

    @Override
    public void onConnected() {
        screenShareParent.setVisibility(View.GONE);
        // Child 2 is shown after connecting, and screenShareHidden records this for
        // onPresentationEnd.
        flipper.setDisplayedChild(2);
        this.screenShareHidden = true;
    }

    @Override
    public void onVideoClose() {
        Log.i(TAG, "onVideoClose: ");
        presentationActive = false;
        updateScreenShareIcon();
    }

    @Override
    public void onVideoOpen() {
        Log.i(TAG, "onVideoOpen: ");
    }

    public final void updateScreenShareIcon() {
        // Show the share button as enabled only when this user may share (or take over an active share).
        if(contextRef.get() != null) {
            // moderatorScreenShareAllowed gates everyone, moderators included. Example: a
            // participant with sharing allowed but hijack not allowed gets the enabled icon while
            // no presentation runs, and the disabled one while a presentation is active.
            if ((moderatorScreenShareAllowed && (isModerator || participantScreenShareAllowed)) &&
                    (!presentationActive || (moderatorScreenShareAllowed && (isModerator || participantHijackAllowed)))) {


                screenShareButton.setButtonDrawable(contextRef.get().getResources().getDrawable(R.drawable.screen_share_content_mode));
                TextHelper.setTextFromResource(contextRef.get(), R.string.screen_share, screenShareLabel);
            } else {
                screenShareButton.setButtonDrawable(contextRef.get().getResources().getDrawable(R.drawable.screen_share_disabled_content_mode));
                TextHelper.setTextFromResource(contextRef.get(), R.string.disabled, screenShareLabel);
            }
        }else {
            Log.i(TAG, "updateScreenShareIcon Failed");
        }
    }

    @Override
    public void onVideoPlay() {
        Log.i(TAG, "onVideoPlay: ");
        presentationActive = true;
        updateScreenShareIcon();
    }

    @Override
    public void onVideoPause() {
        Log.i(TAG, "onVideoPause: ");
    }

    @Override
    public void onLiveStatusChanged(LiveStatusListener.LiveStatus liveStatus) {
        // Any of the three lonely statuses counts as lonely.
        lonely = liveStatus == LiveStatusListener.LiveStatus.LONELY_PARTICIPANT
                || liveStatus == LiveStatusListener.LiveStatus.LONELY_MOD
                || liveStatus == LiveStatusListener.LiveStatus.LONELY_AFTER_START;
        // Moderators are never treated as lonely, so their share area stays visible.
        lonely = !isModerator && lonely;
        TextHelper.logInfoFlag(TextHelper.newBuilderWith("Live status Lonely : "), lonely, TAG);

        // This and the connection callbacks both set this visibility, and whichever runs last
        // decides it.
        screenShareParent.setVisibility(lonely ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onMuteChanged(boolean speaking, String speakerName) {

    }
    @Override
    public void onMediaStateChanged(boolean moderatorScreenShareAllowed,
                                    boolean participantScreenShareAllowed,
                                    boolean participantHijackAllowed) {
        // Only recomputes when at least one flag differs, so repeating the same values leaves the
        // icon untouched.
        if (moderatorScreenShareAllowed != this.moderatorScreenShareAllowed ||
                participantScreenShareAllowed != this.participantScreenShareAllowed ||
                participantHijackAllowed != this.participantHijackAllowed) {
            this.moderatorScreenShareAllowed = moderatorScreenShareAllowed;
            this.participantScreenShareAllowed = participantScreenShareAllowed;
            this.participantHijackAllowed = participantHijackAllowed;
            updateScreenShareIcon();
        }
    }

    @Override
    public void onMeetingStarted() {
        // The share area follows the presentation and live-status callbacks, not the meeting start.
    }

    @Override
    public void onParticipantCountChanged(int count) {

    }

    @Override
    public void onDisconnected() {
        // With no video the flipper and share area stay as onConnected left them.
        if (!hasVideo) {
            return;
        }

        flipper.setDisplayedChild(0);
        this.screenShareHidden = false;
        this.screenShareParent.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPresentationStart(View presentation) {
        // Shows child 1 during a presentation regardless of screenShareHidden.
        flipper.setDisplayedChild(1);
        presentationActive = true;
        updateScreenShareIcon();
    }

    @Override
    public void onPresentationEnd(View presentation) {
        // Returns to child 2 if the area was hidden on connect, otherwise to child 0.
        flipper.setDisplayedChild(screenShareHidden ? 2 : 0);

        presentationActive = false;
        updateScreenShareIcon();
    }
}
