/*
 * Connecting screen shown during a meeting join: a title, a profile picture that can pulse,
 * progress and retry texts that swap, a lock panel and a consent disclaimer. The constructor
 * inflates the layout, caches each child and, when the animate attribute is set, starts the pulse.
 * updateLayout sets the disclaimer text and moves the info block down by a multi-window or
 * full-screen top margin. It runs again on configuration changes and whenever the view becomes
 * visible with animation on. Overriding setVisibility ties the pulse to visibility, so it stops
 * when the view is hidden.
 */
package com.pelrarex.Base.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrarex.Base.R;

import app.meeting.ImageLoader;
import app.meeting.UiUtils;
import app.animation.ScalePulseAnimator;
import app.StyleableIds;

/**
 * View for in meeting connecting screens.
 *
 */
public class InMeetingConnectingView extends LinearLayout {

    public InMeetingConnectingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.IN_MEETING_CONNECTING_VIEW,
                0, 0);

        // Inflation sits inside try so the TypedArray is recycled even if inflation or a lookup
        // throws.
        try {
            ((LayoutInflater) context.getSystemService
                    ("layout_inflater")).inflate(R.layout.view_connecting, this, true);
            titleView = findViewById(R.id.title);
            progressText = findViewById(R.id.progress_text);
            lockMessage = findViewById(R.id.lock_message);
            profilePic = findViewById(R.id.profile_pic);
            connectingInfo = findViewById(R.id.connecting_info);
            lockInfo = findViewById(R.id.lock_info);
            disclaimer = findViewById(R.id.disclaimer);
            animateEnabled = a.getBoolean(0, false);
            retryText = findViewById(R.id.retry_text);
            if (animateEnabled)
                startPulse();
            updateLayout();
            float density = getResources().getDisplayMetrics().density;
        } finally {
            a.recycle();
        }
    }

    public void startPulse () {
        if(pulse == null) {
            // Built once and reused; the scale keyframes dip to 0.85 and overshoot to 1.05 before
            // settling back at 1.0.
            pulse = new ScalePulseAnimator(profilePic,
                    getResources().getInteger(R.integer.connecting_anim_duration),
                    getResources().getInteger(R.integer.connecting_repeat_delay),
                    new float[] {1.0f, 0.85f, 1.05f, 0.90f, 0.98f, 1.0f});
        }
        // A running pulse is stopped first, so each call begins the sequence again.
        pulse.animatorSet.cancel();
        pulse.animatorSet.end();
        pulse.animatorSet.start();
    }

    public void hideLockInfo () {
        if (lockInfo.getVisibility() == View.VISIBLE) {
            lockInfo.setVisibility(View.GONE);
            setBackgroundResource(R.color.transparent);
        }
    }

    public void showProgress () {
        progressText.setVisibility(View.VISIBLE);
        retryText.setVisibility(View.GONE);
    }

    public void showRetry () {
        progressText.setVisibility(View.GONE);
        retryText.setVisibility(View.VISIBLE);
    }

    public final void updateLayout() {
        // The casts require connectingInfo to sit in a RelativeLayout and the context to be an
        // Activity; isInMultiWindowMode needs API 24 or later.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) connectingInfo.getLayoutParams();
        disclaimer.setContentDescription(getResources().getString(R.string.terms));
        UiUtils.setConsentText(getContext(), disclaimer);
        Activity drawerActivity = (Activity) getContext();
        boolean isMultiWindow = drawerActivity.isInMultiWindowMode();
        lp.topMargin = getResources().getDimensionPixelSize((isMultiWindow? R.dimen.title_top_default : R.dimen.title_top));
        connectingInfo.setLayoutParams(lp);
    }

    /**
     * Example: locked and transparent shows the panel over black_70, locked and opaque shows it
     * over transparent, and unlocked hides it, clears the background and keeps the old message.
     */
    public void setLockInfo (boolean isLocked, boolean isTransparent, String err) {
        lockInfo.setVisibility(isLocked ? View.VISIBLE : View.GONE);
        if (isLocked && err != null) {
            lockMessage.setText(err);
        }
        setBackgroundResource(isLocked && isTransparent ? R.color.black_70 : R.color.transparent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayout();
    }

    public void setProfilePic (String url, ImageLoader loader) {
        // A null url shows the group avatar directly; otherwise Picasso loads the url with that
        // avatar as placeholder and on error.
        if (url == null) {
            profilePic.setImageDrawable(getResources().getDrawable(R.drawable.ic_avatar_group));
        } else {
            loader.picasso.load(url)
                    .placeholder(R.drawable.ic_avatar_group)
                    .error(R.drawable.ic_avatar_group)
                    .into(profilePic, null);
        }
    }

    public void setProgressMessage (String msg) {
        progressText.setText(msg);
    }

    public void setRetryAlertMessage (String errMsg) {
        retryText.setText(errMsg);
    }

    public void setTitle (String title) {
        titleView.setText(title);
        // Null and empty both count as empty; INVISIBLE keeps the title's space so the layout
        // below does not shift.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (animateEnabled) {
            if (visibility == View.VISIBLE) {
                startPulse();
                updateLayout();
            } else {
                // pulse is non-null here when the constructor read animateEnabled as true and
                // started it.
                pulse.animatorSet.cancel();
                pulse.animatorSet.end();
            }
        }
    }

    public boolean animateEnabled;
    public ScalePulseAnimator pulse;
    public TextView titleView;
    public TextView progressText;
    public TextView retryText;
    public TextView lockMessage;
    public CircleImageView profilePic;
    public View connectingInfo;
    public View lockInfo;
    public TextView disclaimer;
}
