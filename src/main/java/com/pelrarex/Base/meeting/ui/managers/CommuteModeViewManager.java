/*
 * Drives the commute-mode call screen. Call-state callbacks set the audio status text and, in
 * COMMUTE mode, log an analytics event. Live-status callbacks switch the no-participant message
 * and choose between the mode group and the call-me view. The constraint methods move the end-call
 * and breakout buttons for tablet landscape versus other layouts. The constructor must bind the
 * views first, and callers set the public state fields before the callbacks read them.
 */
package com.pelrarex.Base.meeting.ui.managers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.meeting.api.MeetingStatus;
import com.pelrarex.Base.push.socket.LiveStatusListener;
import com.pelrarex.Base.view.RobottoTextView;

import app.analytics.Analytics;
import app.alerts.DateFormats;
import app.camera.control.MeetingSession;
import app.camera.control.MeetingCallManager;
import app.meeting.listeners.CallStateListeners;
import app.meeting.pstn.callme.CallMeState;

public class CommuteModeViewManager implements LiveStatusListener, CallStateListeners.CallStateListener {

  @Bind(R.id.commute_mode_no_participant)
  public RobottoTextView mNoParticipantMsg;
  @Bind(R.id.commute_mode_audio_stop_msg)
  public RobottoTextView mAudioStateMsg;
  @Bind(R.id.commute_mode_video_stop_msg)
  public RobottoTextView mVideoStateMsg;
  @Bind(R.id.commute_mode_screen_share_msg)
  public RobottoTextView mScreenShareMsg;
  @Bind(R.id.commute_mode_captions_msg)
  public RobottoTextView mCaptionMsg;
  @Bind(R.id.commute_mode_mic_button)
  public ToggleButton mMicButton;
  @Bind(R.id.end_call_button_commute)
  public ImageView mEndButton;

  @Bind(R.id.end_call_container_commute)
  public RelativeLayout endButtonView;
  @Bind(R.id.commute_mode_breakout_container)
  public RelativeLayout commuteModeBreakOutButtonView;
  @Bind(R.id.commuteModeRootView)
  public ConstraintLayout commuteModeRootView;
  @Bind(R.id.commuteModeGroup)
  public Group mCommuteModeGroup;
  @Bind(R.id.commute_call_me_view)
  public View mCommuteCallMeView;

  /**
   * Read only when a lonely-participant status arrives in a meeting that is not moderator-less,
   * and it must be non-null then because its name is compared.
   */
  public CallMeState callStatus;
  public MeetingSession meeting;
  public Context context;
  /**
   * onCallStop casts this to MeetingCallManager, so any other implementation fails there; while it
   * is null, onCallStop does nothing.
   */
  public CallStateListeners audioStateSource;
  /**
   * Replaces the default no-one-here text for the ordinal-0 live status; soloParticipantText does
   * the same for ordinal 1, and null falls back to the default.
   */
  public String noParticipantTextOverride;
  public String soloParticipantText;

  public CommuteModeViewManager(Context context, View layoutView, MeetingSession meeting) {
    this.context = context;
    this.meeting = meeting;
    // After this call every @Bind field refers to a view in layoutView, and every other method
    // depends on that.
    ButterKnife.bind(this, layoutView);
  }

  @Override
  public void onCallStart() {
    mAudioStateMsg.setText(context.getString(R.string.disabled));
  }

  @Override
  public void onCallStop() {
    if (audioStateSource == null) {
      return;
    }
    // Mute is checked before activity, so a muted but active call still shows the disabled text;
    // otherwise an active call is handled as answered and an inactive one as ringing.
    if (((MeetingCallManager) audioStateSource).muted) {
      mAudioStateMsg.setText(context.getString(R.string.disabled));
    } else if (((MeetingCallManager) audioStateSource).isActive()) {
      onCallAnswered();
    } else {
      onCallRinging();
    }
  }

  @Override
  public void onCallRinging() {
    // The event is logged only in COMMUTE mode, but the message text is set in every mode.
    if (meeting.meetingMode == MeetingMode.COMMUTE) {
      Analytics.trackEvent("Audio UnMuted in Commute Mode");
    }
    mAudioStateMsg.setText(context.getString(R.string.commute_mode_audio_unmuted_msg));
  }

  @Override
  public void onCallAnswered() {
    if (meeting.meetingMode == MeetingMode.COMMUTE) {
      Analytics.trackEvent("Audio Muted in Commute Mode");
    }
    mAudioStateMsg.setText(context.getString(R.string.commute_mode_audio_muted_msg));
  }

  /**
   * Changes only the given set; the caller must apply it. All four sides are cleared first so no
   * earlier anchor remains. START and END both attach to the root, which centres the button
   * horizontally, and BOTTOM sits size_20 above the root's bottom, while TOP stays free.
   */
  public final void applyEndButtonConstraints(ConstraintSet set) {
    set.clear(endButtonView.getId(), ConstraintSet.END);
    set.clear(endButtonView.getId(), ConstraintSet.START);
    set.clear(endButtonView.getId(), ConstraintSet.TOP);
    set.clear(endButtonView.getId(), ConstraintSet.BOTTOM);
    set.connect(endButtonView.getId(),
        ConstraintSet.START, commuteModeRootView.getId(), ConstraintSet.START);
    set.connect(endButtonView.getId(),
        ConstraintSet.BOTTOM, commuteModeRootView.getId(), ConstraintSet.BOTTOM,
        context.getResources().getDimensionPixelOffset(R.dimen.size_20));
    set.connect(endButtonView.getId(),
        ConstraintSet.END, commuteModeRootView.getId(), ConstraintSet.END, 0);
  }

  @Override
  public void onLiveStatusChanged(LiveStatus status) {
    // Clears any drawables on every call, so no status keeps an icon left by an earlier one.
    mNoParticipantMsg.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    // Cases follow the declaration order of LiveStatus
    switch (status.ordinal()) {
      case 0:
       mNoParticipantMsg.setVisibility(View.VISIBLE);
        if (noParticipantTextOverride != null) {
          mNoParticipantMsg.setText(noParticipantTextOverride);
        } else {
          mNoParticipantMsg.setText(context.getString(R.string.no_one_here));
        }
        break;
      case 1:
       mNoParticipantMsg.setVisibility(View.VISIBLE);
        if (soloParticipantText != null) {
          mNoParticipantMsg.setText(soloParticipantText);
        } else {
          mNoParticipantMsg.setText(context.getString(R.string.no_one_here));
        }
        break;
      case 2:
         mNoParticipantMsg.setVisibility(View.VISIBLE);
         mNoParticipantMsg.setText(context.getString(R.string.no_one_here));
        break;
      case 3:
         mNoParticipantMsg.setVisibility(View.INVISIBLE);
        break;
    }
      // A lonely participant in a moderated meeting swaps to the call-me view only when the
      // call-me state is named "Initiated". In any other state the current visibility is kept, and
      // every other status restores the mode group.
      if (status == LiveStatusListener.LiveStatus.LONELY_PARTICIPANT && !meeting.isModeratorLess()) {
        if (callStatus.name.equals("Initiated")) {
          mCommuteModeGroup.setVisibility(View.GONE);
          mCommuteCallMeView.setVisibility(View.VISIBLE);
        }
      } else {
        mCommuteModeGroup.setVisibility(View.VISIBLE);
        mCommuteCallMeView.setVisibility(View.GONE);
      }
  }

  /**
   * Tablet here means tablet in landscape. For DISCONNECTED or CONNECTING it returns before
   * applying the set, so view is not moved. Outside tablet landscape, the set changes
   * endButtonView whatever view is passed.
   */
  public final void updateConstraintsForStatus(View view, MeetingStatus status) {
    ConstraintSet set = new ConstraintSet();
    set.clone(commuteModeRootView);
    boolean isTablet = DateFormats.isTablet(context) && !DateFormats.isPortrait(context);
    if (isTablet) {
      if (status == MeetingStatus.DISCONNECTED || status == MeetingStatus.CONNECTING) {
        // The visibility checked is that of the argument, but the view repositioned is always
        // endButtonView, through applyEndButtonConstraints.
        resetConstraintsIfVisible(mEndButton);
        resetConstraintsIfVisible(commuteModeBreakOutButtonView);
        return;
      }
      set.clear(view.getId(), ConstraintSet.END);
      set.clear(view.getId(), ConstraintSet.START);
      set.clear(view.getId(), ConstraintSet.TOP);
      set.clear(view.getId(), ConstraintSet.BOTTOM);
      // Places view to the right of the mic button, offset by the hang-up margin. Its top sits
      // size_30 below the mic's top and its bottom aligns with the mic's bottom, so it stays
      // beside the mic.
      set.connect(view.getId(),
          ConstraintSet.START, mMicButton.getId(), ConstraintSet.END,
          context.getResources().getDimensionPixelOffset(R.dimen.hang_up_button_margin));
      set.connect(view.getId(),
          ConstraintSet.TOP, mMicButton.getId(), ConstraintSet.TOP,
          (int) context.getResources().getDimension(R.dimen.size_30));
      set.connect(view.getId(), ConstraintSet.BOTTOM, mMicButton.getId(), ConstraintSet.BOTTOM, 0);
    } else {
      applyEndButtonConstraints(set);
    }
    set.applyTo(commuteModeRootView);
  }

  /**
   * A GONE view takes no part in layout, so the constraints are left as they are.
   */
  public final void resetConstraintsIfVisible(View view) {
    if (view.getVisibility() == View.GONE) {
      return;
    }
    ConstraintSet set = new ConstraintSet();
    set.clone(commuteModeRootView);
    applyEndButtonConstraints(set);
    set.applyTo(commuteModeRootView);
  }

  /**
   * Each setMargins call sets left, right and bottom to 0, which overwrites any margins the layout
   * gave on those sides. The last two calls reposition the end-call and breakout containers for
   * the given status.
   */
  public void updateLayoutMargins(MeetingStatus currentStatus) {
    ConstraintLayout.LayoutParams params =
        (ConstraintLayout.LayoutParams) mNoParticipantMsg.getLayoutParams();
    params.setMargins(
        0,
        context.getResources().getDimensionPixelOffset(R.dimen.No_One_msg_margin_top),
        0,
        0);
    mNoParticipantMsg.setLayoutParams(params);

    ConstraintLayout.LayoutParams videoParams =
        (ConstraintLayout.LayoutParams) mVideoStateMsg.getLayoutParams();
    videoParams.setMargins(
        0,
        context.getResources().getDimensionPixelOffset(R.dimen.commute_mode_margin_between_text),
        0,
        0);
    mVideoStateMsg.setLayoutParams(videoParams);

    ConstraintLayout.LayoutParams audioParams =
        (ConstraintLayout.LayoutParams) mAudioStateMsg.getLayoutParams();
    audioParams.setMargins(
        0,
        context.getResources().getDimensionPixelOffset(R.dimen.commute_mode_margin_between_text),
        0,
        0);
    mAudioStateMsg.setLayoutParams(audioParams);

    ConstraintLayout.LayoutParams micButtonParams =
        (ConstraintLayout.LayoutParams) mMicButton.getLayoutParams();
    micButtonParams.setMargins(
        0,
        context.getResources().getDimensionPixelOffset(R.dimen.commute_mode_mic_button_margin_top),
        0, 0);
    mMicButton.setLayoutParams(micButtonParams);
    updateConstraintsForStatus(endButtonView, currentStatus);
    updateConstraintsForStatus(commuteModeBreakOutButtonView, currentStatus);
  }

  /**
   * Mute, pause and participant-count changes do not alter this screen; audio text comes from the
   * call-state callbacks instead.
   */
  @Override
  public void onMuteChanged(boolean isAudioEnabled, String nudgeMsg) {
   }

  @Override
  public void onCallPaused(boolean isPausedOrResumed) {
   }

  @Override
  public void onParticipantCountChanged(int participantCount) {
   }
}
