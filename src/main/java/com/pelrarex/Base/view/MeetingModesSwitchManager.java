/*
 * Tracks the current meeting mode and drives switching between the normal, low-bandwidth and
 * commute presentations across portrait and landscape controls. The constructor binds the
 * controls, whose click handlers call canSwitchTo, then updateModeSelection, then switchToMode.
 * currentMode is the shared state: switchToMode writes it, while canSwitchTo and updateModeViews
 * read it, and modesLocked narrows which modes may be chosen. switchToMode works through the host,
 * taken as the in-meeting activity, to swap screens and toggle chrome. For commute it also stops
 * video and content sharing before telling the activity about the change.
 */
package com.pelrarex.Base.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.meeting.ui.InMeetingActivity;
import com.pelrarex.Base.push.socket.Listener;

import app.main.core.common.media.MediaSettings;
import app.main.core.meeting.DefaultVideoController;
import app.main.core.meeting.ui.content.ContentController;
import app.main.core.meeting.ui.overlay.OverlayPresenter;
import app.main.core.meeting.video.VideoController;
import app.alerts.DateFormats;

/**
 * Handles switching between the meeting modes (normal, low bandwidth and commute)
 * in both portrait and landscape layouts.
 */
public class MeetingModesSwitchManager {

    /**
     * Starts as NORMAL, so a tap on the normal control is refused until another mode has been
     * chosen; only switchToMode changes it.
     */
    public MeetingMode currentMode = MeetingMode.NORMAL;

    /**
     * When true, canSwitchTo refuses LBM and COMMUTE with a toast, and updateModeViews stops
     * resetting the landscape images before highlighting the current one.
     */
    public boolean modesLocked;
    public Context context;
    /**
     * switchToMode casts this to InMeetingActivity, so that call requires the host to be one.
     */
    public ModeSwitchHost host;

    /**
     * Host of the mode switch, implemented by the meeting activity.
     */
    public interface ModeSwitchHost {

    }

    /**
     * Constructor needs context, view and the modeSwitchlistener
     *
     * @param context             the context
     * @param meetingLayoutRoot   the layout root
     * @param modeSwitchlistener  the mode switch listener
     * @param typeOfMeeting       the type of meeting
     */
    public MeetingModesSwitchManager(Context context,
                                     ViewGroup meetingLayoutRoot,
                                     final ModeSwitchHost modeSwitchlistener,
                                     Listener.TypeOfMeeting typeOfMeeting) {
        this.context = context;
        this.host = modeSwitchlistener;
        // Binding fills the @Bind fields below and installs the mode click handlers; every bound
        // id must lie inside meetingLayoutRoot or binding fails.
        ButterKnife.bind(this, meetingLayoutRoot);
    }

    /**
     * Gets the mode layout view
     *
     * @param mode mode that it searches for
     * @return linear layout view
     */
    public final ViewGroup getModeLayout(final MeetingMode mode) {
        // keyed on the enum position; position 3 shares the standard layout
        switch (mode.ordinal()) {
            // Any position other than 0, 1, 3 or 4 yields null, and updateModeViews calls
            // setSelected on the result, so there currentMode must map to one of these.
            case 4:
                return this.mCommuteMode;
            case 1:
                return this.mLowDataMode;
            case 0:
            case 3:
                return this.mStandardMode;
            default:
                return null;
        }
    }

    /**
     * Gets the mode image view
     *
     * @param mode mode that it searches for
     * @return image view
     */
    public final ImageView getModeImageView(final MeetingMode mode) {
        // keyed on the enum position; position 3 shares the standard image
        switch (mode.ordinal()) {
            // Uses the same positions as getModeLayout but returns the landscape image;
            // updateModeViews sets level 1 on the result, so the same restriction on currentMode
            // applies there.
            case 4:
                return this.mCommuteModeLand;
            case 1:
                return this.mLowDataModeLand;
            case 0:
            case 3:
                return this.mStandardModeLand;
            default:
                return null;
        }
    }

    /**
     * Checks whether the given meeting mode can be selected
     *
     * @param mode the mode
     * @return boolean true able switch, false don't
     */
    public final boolean canSwitchTo(final MeetingMode mode) {
        // Choosing the mode already in effect is refused silently, without a toast.
        if (currentMode == mode) {
            return false;
        }
        // The lock covers only LBM and COMMUTE; NORMAL stays reachable, so a locked meeting can
        // always return to it.
        if (modesLocked &&
                (mode == MeetingMode.LBM || mode == MeetingMode.COMMUTE)) {
            // The toast is offset by a quarter of the screen height, for example 480 on a screen
            // 1920 pixels high.
            ToastInfoView.showToast(context, context.getString(R.string.msg_onclick_disabled_modes), 1, 0,
                    ToastInfoView.IconPosition.NO_ICON, 0, DateFormats.getScreenHeight(context) / 4);
            return false;
        }
        return true;
    }

    /**
     * Switches to the new mode
     *
     * @param mode Needs new mode
     */
    public final void switchToMode(final MeetingMode mode) {
        // currentMode is set first whatever branch follows, including for modes that no case
        // handles.
        currentMode = mode;
        InMeetingActivity activity = (InMeetingActivity) host;
        switch (mode) {
            case NORMAL:
                activity.ngMoreButton.setVisibility(View.VISIBLE);
                // The flipper shows child 0 for NORMAL, 1 for LBM and 2 for COMMUTE.
                activity.mModeScreenFlipper.setDisplayedChild(0);
                // Chat is enabled from the meeting's features on each switch into NORMAL or LBM;
                // the commute branch instead hides the chat view outright.
                activity.mTitleView.setChatEnable(activity.meeting.getFeatures().isChatEnabled());
                activity.showNormalMode();
                activity.refreshVideoViews();
                break;

            case LBM:
                ToastInfoView.showToast(activity, activity.getString(R.string.lbm_switch_info), 1, 0,
                        ToastInfoView.IconPosition.NO_ICON, 0, DateFormats.getScreenHeight(activity) / 4);
                activity.ngMoreButton.setVisibility(View.VISIBLE);
                activity.mModeScreenFlipper.setDisplayedChild(1);
                activity.mTitleView.setChatEnable(activity.meeting.getFeatures().isChatEnabled());
                activity.showLowBandwidthMode();
                activity.refreshVideoViews();
                break;

            case COMMUTE:
                // prepareCommuteMode runs before the commute view is bound to the session's
                // meeting info and shown as child 2.
                activity.prepareCommuteMode();
                ToastInfoView.showToast(activity, activity.getString(R.string.commute_switch_info), 1, 0,
                        ToastInfoView.IconPosition.NO_ICON, 0, DateFormats.getScreenHeight(activity) / 4);
                activity.commuteModeView.bind(activity.meetingSession.meetingInfo);
                activity.mModeScreenFlipper.setDisplayedChild(2);
                activity.ngMoreButton.setVisibility(View.GONE);
                activity.mTitleView.mChatView.setVisibility(View.GONE);
                // When the session does not allow COMMUTE, only a log line is written: media keeps
                // running, yet the commute screen, currentMode and mediaController.meetingMode
                // still change.
                if (!activity.meetingSession.isModeAllowed(MeetingMode.COMMUTE)) {
                    Log.i(InMeetingActivity.TAG, "Seems like you are in LBM mode");
                } else {
                    activity.mediaController.stopVideo();
                    activity.mediaController.stopContentShare();
                    ContentController contentController = activity.contentController;
                    if (contentController.content != null) {
                        contentController.setContentVisible(Boolean.FALSE);
                        // While content is being shared, the pager is cut to one page at index 0
                        // and its container is emptied.
                        if (contentController.content.isSharing) {
                            contentController.pagerAdapter.setPageCount(1);
                            contentController.viewPager.setCurrentItem(0);
                            contentController.contentContainer.removeAllViews();
                        }
                    }
                    OverlayPresenter overlayPresenter = activity.overlayPresenter;
                    if (overlayPresenter != null) {
                        overlayPresenter.hide();
                    }
                    VideoController videoController = activity.videoController;
                    // A null controller is skipped; a non-null one is cast to
                    // DefaultVideoController so it can be muted.
                    if (videoController != null) {
                        ((DefaultVideoController) videoController).setVideoMuted(true);
                    }
                    activity.refreshLayout();
                    try {
                        // An IllegalAccessException from applyMode is printed and swallowed, so
                        // applyVisibility still runs.
                        MediaSettings.applyMode(1);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    MediaSettings.applyVisibility(8);
                }
                break;
        }
        // These two calls run for every mode, including modes the switch has no case for.
        activity.mediaController.meetingMode = mode;
        activity.onMeetingModeChanged(mode);
    }

    @Bind(R.id.meeting_mode_switch_options_layout)
    public LinearLayout mMeetingModePortrait;

    /**
     * The three portrait options carry the selected state; for NORMAL, LBM or COMMUTE exactly one
     * of them is left selected.
     */
    @Bind(R.id.meeting_mode_normal)
    public LinearLayout mStandardMode;

    @Bind(R.id.meeting_mode_lbm)
    public LinearLayout mLowDataMode;

    @Bind(R.id.meeting_mode_commute)
    public LinearLayout mCommuteMode;

    /**
     * The three landscape images mark the chosen mode by image level: 1 for the chosen one and 2
     * for the other two.
     */
    @Bind(R.id.normal_mode_land)
    public ImageView mStandardModeLand;

    @Bind(R.id.low_data_mode_land)
    public ImageView mLowDataModeLand;

    @Bind(R.id.commute_mode_land)
    public ImageView mCommuteModeLand;

    /**
     * Its mMeetingModeLayout is shown in landscape and hidden in portrait by updateModeViews.
     */
    @Bind(R.id.title_bar)
    public InMeetingTitleView mTitleBar;

    /**
     * Update mode selection. Used for both portrait and landscape
     *
     * @param mode the most recent mode
     */
    public final void updateModeSelection(MeetingMode mode) {
        // Landscape marks the choice with image levels and portrait with the selected state; only
        // the current orientation's controls are touched.
        if (DateFormats.isLandscape(context)) {
            // Modes without a case leave all three images unchanged; choosing LBM, for example,
            // gives normal 2, low data 1 and commute 2.
            switch (mode) {
                case NORMAL:
                    mStandardModeLand.setImageLevel(1);
                    mLowDataModeLand.setImageLevel(2);
                    mCommuteModeLand.setImageLevel(2);
                    break;

                case COMMUTE:
                    mStandardModeLand.setImageLevel(2);
                    mLowDataModeLand.setImageLevel(2);
                    mCommuteModeLand.setImageLevel(1);
                    break;

                case LBM:
                    mStandardModeLand.setImageLevel(2);
                    mLowDataModeLand.setImageLevel(1);
                    mCommuteModeLand.setImageLevel(2);
                    break;
            }
        } else {
            switch (mode) {
                case NORMAL:
                    mStandardMode.setSelected(true);
                    mLowDataMode.setSelected(false);
                    mCommuteMode.setSelected(false);
                    break;

                case COMMUTE:
                    mStandardMode.setSelected(false);
                    mLowDataMode.setSelected(false);
                    mCommuteMode.setSelected(true);
                    break;

                case LBM:
                    mStandardMode.setSelected(false);
                    mLowDataMode.setSelected(true);
                    mCommuteMode.setSelected(false);
                    break;
            }
        }
    }


    /**
     * updates the views based on the orientation
     *
     * @param updateMode true to hide the portrait mode options
     */
    public void updateModeViews(boolean updateMode) {
        // In CONTENT_ONLY, the controls of both orientations are left exactly as they are.
        if (currentMode == MeetingMode.CONTENT_ONLY) {
            return;
        }
        if (DateFormats.isLandscape(context)) {
            mTitleBar.mMeetingModeLayout.setVisibility(View.VISIBLE);
            mMeetingModePortrait.setVisibility(View.GONE);
            // When locked, the other images keep whatever levels they had; only the current mode's
            // image is forced to 1 below.
            if (!modesLocked) {
                mStandardModeLand.setImageLevel(2);
                mLowDataModeLand.setImageLevel(2);
                mCommuteModeLand.setImageLevel(2);
            }
            getModeImageView(currentMode).setImageLevel(1);
        } else {
            // updateMode true hides the portrait options and false shows them; the title-bar
            // layout is hidden either way.
            mMeetingModePortrait.setVisibility(updateMode ? View.GONE : View.VISIBLE);
            mTitleBar.mMeetingModeLayout.setVisibility(View.GONE);
            // All three are cleared before the current mode's layout is selected, so an earlier
            // selection cannot linger.
            mStandardMode.setSelected(false);
            mLowDataMode.setSelected(false);
            mCommuteMode.setSelected(false);
            getModeLayout(currentMode).setSelected(true);
        }
    }
}
