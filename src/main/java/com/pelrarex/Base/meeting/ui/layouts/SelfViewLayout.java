/*
 * A RelativeLayout that shows the user's own camera view with status indicators (camera switch,
 * audio and video mute, HD, network strength) and an avatar. The constructor inflates
 * view_selfview into this layout and binds its fields. It then takes preferences, account state
 * and the image loader from the application's dependency component, and builds the flip animator
 * and the scaling handler. Call-state callbacks swap the audio-mute icon, but not while the
 * scaling handler's overlay is visible. A flip starts in onFinish for presenters. flipListener
 * then turns each indicator and the camera container by 180 degrees once and toggles mirrored, and
 * updateIndicatorTranslations shifts the indicators by offsets computed in onLayout.
 */
package com.pelrarex.Base.meeting.ui.layouts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlevio.fbrapp.camera.CameraReference;
import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.managers.SelfViewScalingHandler;
import com.pelrarex.Base.rest.model.user.ProfilePictureURL;
import com.pelrarex.Base.view.ImageButtonView;
import com.pelrarex.Base.view.NWStrengthImageView;

import app.meeting2.AccountApi;
import app.animation.AnimationCallback;
import app.animation.RotateFlipAnimator;
import app.camera.control.MeetingCallManager;
import app.meeting.listeners.CallStateListeners;
import app.di.AppComponentHolder;
import app.di2.DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl;
import app.meeting.ImageLoader;
import meetme.roster.RosterItemModel;
import app.branding.UserPreferences;

import com.squareup.picasso.RequestCreator;

public class SelfViewLayout extends RelativeLayout implements AnimationCallback, CallStateListeners.CallStateListener {
    public static final String TAG = SelfViewLayout.class.getSimpleName();

    @Bind(R.id.cam_switch_indicator)
    public View mCamSwitchIndicator;

    @Bind(R.id.audio_mute_indicator)
    public View mAudMuteIndicator;

    @Bind(R.id.video_mute_indicator)
    public View mVidMuteIndicator;

    @Bind(R.id.cam_view_holder)
    public FrameLayout mCamViewContainer;

    @Bind(R.id.self_avatar)
    public ImageView mSelfAvatarView;

    @Bind(R.id.hd_indicator)
    public ImageView mHdIndicator;

    @Bind(R.id.opacity_mask)
    public View mOpacityMask;

    @Bind(R.id.nw_strength_indicator_sv)
    public NWStrengthImageView mNWStrengthIndicator;

    public boolean isPresenter;

    public ValueAnimator.AnimatorUpdateListener flipListener;
    public boolean flipped;

    // View that holds the currently running Camera
    public View camView;

    public RotateFlipAnimator flipAnimator;
    public CallStateListeners micInterface;
    public float density;

    public UserPreferences userSettings;
    public AccountApi featureManager;
    public ImageLoader avatarLoader;
    public SelfViewScalingHandler scalingHandler;
    public float camSwitchTranslationX,
            nwStrengthTranslationX,
            audMuteTranslationX,
            hdIndicatorTranslationX;
    public boolean mirrored = false;
    public boolean indicatorHidden;

    public SelfViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        CameraReference.UIPlaceholderFacing(CameraReference.LensFacing.FRONT);

        // Acts once per flip, after the animation has played more than 240 ms. The flipped flag
        // blocks later frames, and onFinish clears it before each new start.
        flipListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (valueAnimator.getCurrentPlayTime() > 240.00002F && !flipped) {
                    flipped = true;
                    // Adding 180 modulo 360 alternates the rotation between 0 and 180 on
                    // successive flips.
                    mCamSwitchIndicator.setRotationY(
                            (mCamSwitchIndicator.getRotationY() + 180) % 360);
                    mNWStrengthIndicator.setRotationY(
                            (mNWStrengthIndicator.getRotationY() + 180) % 360);
                    mAudMuteIndicator.setRotationY((mAudMuteIndicator.getRotationY() + 180) % 360);
                    mirrored = !mirrored;
                    // Runs after mirrored is toggled, so the translations match the new state.
                    updateIndicatorTranslations();
                    mVidMuteIndicator.setRotationY((mVidMuteIndicator.getRotationY() + 180) % 360);
                    mHdIndicator.setRotationY((mHdIndicator.getRotationY() + 180) % 360);
                    mCamViewContainer.setRotationY((mCamViewContainer.getRotationY() + 180) % 360);
                }
            }
        };

        // In the layout editor, inflation and the dependency lookups are skipped, so the bound
        // fields, scalingHandler and flipAnimator stay null.
        if (isInEditMode()) {
            return;
        }

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mContainerView = inflater.inflate(R.layout.view_selfview, this, true);

        // inflate with attachToRoot true returns the root, which is this layout, so its @Bind
        // fields are filled here.
        ButterKnife.bind(mContainerView);

        // The application must be a RalnorenApplication whose activityComponent is a
        // MeetingScheduleComponentImpl; otherwise these casts throw ClassCastException.
        RalnorenApplication application = (RalnorenApplication) context.getApplicationContext();
        MeetingScheduleComponentImpl activityComponent =
                (MeetingScheduleComponentImpl) ((AppComponentHolder) application.moduleFactory).activityComponent;
        userSettings = activityComponent.apiComponent.meetingComponent.configStore.get();
        featureManager = activityComponent.userRepository.get();
        avatarLoader = activityComponent.apiComponent.meetingComponent.overlayManager.get();

        flipAnimator = new RotateFlipAnimator(this, flipListener);
        density = getResources().getDisplayMetrics().density;

        // Shows strength 0 until setSelfNWStrength supplies a non-zero value.
        mNWStrengthIndicator.setNWStrength(0);

        ViewGroup constraintLayout = mContainerView.findViewById(R.id.constraintLayoutSelfView);
        scalingHandler = new SelfViewScalingHandler(context, constraintLayout, userSettings);
    }

    public void setCameraView(View view) {
        // The view is still added and stored; the container stays invisible until setCamVisibility
        // enables it.
        if (view.getWidth() == 0) {
            Log.w(TAG, "The self view width is 0, so hiding it.");
            mCamViewContainer.setVisibility(INVISIBLE);
        }

        mCamViewContainer.addView(view);
        camView = view;
    }

    public void setHdVisible(Boolean visible) {
        // HD shows only while the overlay is hidden; a null Boolean would throw when unboxed.
        boolean visibility = visible && !scalingHandler.overlayVisible;
        mHdIndicator.setVisibility(visibility ? VISIBLE : INVISIBLE);
    }

    public void setVideoMuted(Boolean videoMuted) {
        mVidMuteIndicator.setVisibility(videoMuted ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onCallStart() {
        // The flag is cleared even when the overlay suppresses the icon.
        indicatorHidden = false;

        if (!scalingHandler.overlayVisible) {
            ((ImageButtonView) mAudMuteIndicator).setImageResource(R.drawable.ic_selfview_audio_hard_muted);
            mAudMuteIndicator.setVisibility(VISIBLE);
        }
    }

    public void hideCamSwitch() {
        mCamSwitchIndicator.setVisibility(INVISIBLE);
    }

    public void setCurrentCamera(CameraReference camera) {
    }

    public void setCamOrientation(int orientation) {
    }

    @Override
    public void onCallStop() {
        if (micInterface == null) {
            return;
        }

        // micInterface must be a MeetingCallManager. Muted restores the hard-muted icon, active
        // restores the audio-off icon, and anything else hides the indicator as if ringing.
        if (((MeetingCallManager) micInterface).muted) {
            onCallStart();
        } else if (((MeetingCallManager) micInterface).isActive()) {
            onCallAnswered();
        } else {
            onCallRinging();
        }
    }

    @Override
    public void onCallRinging() {
        indicatorHidden = true;
        mAudMuteIndicator.setVisibility(INVISIBLE);
    }

    @Override
    public void onCallAnswered() {
        indicatorHidden = false;

        if (!scalingHandler.overlayVisible) {
            ((ImageButtonView) mAudMuteIndicator).setImageResource(R.drawable.ic_audio_off);
            mAudMuteIndicator.setVisibility(VISIBLE);
        }
    }

    /**
     * Applies the onLayout offsets only while mirrored; the video-mute indicator is never
     * translated.
     */
    public final void updateIndicatorTranslations() {
        if (mirrored) {
            mCamSwitchIndicator.setTranslationX(camSwitchTranslationX);
            mNWStrengthIndicator.setTranslationX(nwStrengthTranslationX);
            mAudMuteIndicator.setTranslationX(audMuteTranslationX);
            mHdIndicator.setTranslationX(hdIndicatorTranslationX);
        } else {
            mCamSwitchIndicator.setTranslationX(0);
            mNWStrengthIndicator.setTranslationX(0);
            mAudMuteIndicator.setTranslationX(0);
            mHdIndicator.setTranslationX(0);
        }
    }

    public void setCamVisibility(boolean enabled, boolean isPortrait) {
        // The mask stays visible in portrait even when the camera is off.
        mOpacityMask.setVisibility((enabled || isPortrait) ? VISIBLE : INVISIBLE);
        mCamViewContainer.setVisibility(enabled ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onCallPaused(boolean pause) {
    }

    public final void loadSelfAvatar(ProfilePictureURL profilePictureURL) {
        // Logged-in users with a URL get a Picasso load, showing charcoal while loading and on
        // error; everyone else gets a plain charcoal fill.
        if (featureManager.isLoggedIn() && profilePictureURL != null) {
            RequestCreator imageRequest = avatarLoader.picasso.load(profilePictureURL.getUrl());
            imageRequest.placeholder(R.color.charcoal);
            imageRequest.error(R.color.charcoal);
            imageRequest.into(mSelfAvatarView, null);
        } else {
            ColorDrawable drawable;
            Context context = getContext();
            drawable = new ColorDrawable(context.getColor(R.color.charcoal));
            mSelfAvatarView.setImageDrawable(drawable);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        float newDensity = getResources().getDisplayMetrics().density;

        // A density change reloads the avatar from preferences; a visible overlay is re-animated
        // for the new orientation.
        if (density != newDensity) {
            density = newDensity;
            loadSelfAvatar(userSettings.getProfilePictureUrl());
        }

        if (scalingHandler.overlayVisible) {
            boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
            scalingHandler.animateSelfView(isLandscape, true);
        }
    }

    /**
     * Computes the indicator translations used while the self view is mirrored.
     *
     * @param changed Whether the layout has changed
     * @param l Left
     * @param t Top
     * @param r Right
     * @param b Bottom
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int selfVideoWidth = mCamViewContainer.getMeasuredWidth();
        int selfVideoHeight = mCamViewContainer.getMeasuredHeight();

        if (selfVideoWidth != 0 && selfVideoHeight != 0) {
            // Camera switch and HD move right, and network strength and audio mute move left, each
            // by the layout width minus the indicator width minus the horizontal padding. Example:
            // width 400, padding 10 on each side and an indicator 40 wide give an offset of 340.
            camSwitchTranslationX =
                    getWidth() - mCamSwitchIndicator.getWidth() - (getPaddingRight() + getPaddingLeft());
            nwStrengthTranslationX =
                    -(getWidth()
                            - mNWStrengthIndicator.getWidth()
                            - (getPaddingRight() + getPaddingLeft()));
            audMuteTranslationX =
                    -(getWidth() - mAudMuteIndicator.getWidth() - (getPaddingRight() + getPaddingLeft()));
            hdIndicatorTranslationX =
                    getWidth() - mHdIndicator.getWidth() - (getPaddingRight() + getPaddingLeft());

            // Recomputed on every layout once the container has a non-zero size, then applied for
            // the current mirrored state.
            updateIndicatorTranslations();
        }
    }

    /**
     * Callback for change of blur progress.
     *
     * @param progress blur level
     */
    public void setBlurLevel(int progress) {
        scalingHandler.setBlurProgress(progress);
    }

    @Override
    public void onFinish() {
        // Only presenters flip. A running animation is ended first, so the new 180-degree turn
        // starts from a settled rotation.
        if (isPresenter) {
            flipped = false;
            if (flipAnimator.rotator.isStarted()) {
                Log.w(RotateFlipAnimator.TAG, "Ending the current animation which is in progress");
                flipAnimator.rotator.end();
            }
            float rotationY = flipAnimator.view.getRotationY();
            flipAnimator.rotator.setFloatValues(rotationY, rotationY + 180.0F);
            flipAnimator.rotator.start();
        }
    }

    public void setIsPresenter(boolean isPresenter) {
        this.isPresenter = isPresenter;
        // -2 is WRAP_CONTENT, and rules 21 and 12 are ALIGN_PARENT_END and ALIGN_PARENT_BOTTOM.
        // The new params replace the indicator's old ones whatever isPresenter is.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(21);
        params.addRule(12);

        mAudMuteIndicator.setLayoutParams(params);
    }

    public void setMicIntf(CallStateListeners micIntf) {
        this.micInterface = micIntf;
    }

    /**
     * Updates self NW strength
     *
     * @param rosterItemModel Roster item model
     */
    public void setSelfNWStrength(RosterItemModel rosterItemModel) {
        // An order of 0 is ignored, so the indicator keeps its last strength.
        if (rosterItemModel.getOrder() != 0) {
            mNWStrengthIndicator.setNWStrength(rosterItemModel.getOrder());
        }
    }

    public void setSelfViewOptionEventListeners(
            SelfViewScalingHandler.SelfViewOptionEventListener eventListener) {
        scalingHandler.selfViewOptionEventListener = eventListener;
    }
}
