/*
 * Controls a live-broadcast indicator view and its start announcement. show fades the view in over
 * one second and marks the state STARTED. It then announces the start in one of two places,
 * depending on inlineBanner: the inline banner, which hides itself after four seconds through its
 * handler, or the toast dialog. While the state is STARTED, further show calls do nothing. hide
 * removes the view, dismisses a showing dialog and cancels the banner's pending hide. hide leaves
 * state unchanged, so a later show stays silent unless state is set back to ENDED.
 */
package com.pelrarex.Base.meeting.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.pelrarex.Base.R;

import app.meeting.event.ErrorMarker;
import app.meeting.handlers.BroadcastingAnimatorListener;
import app.ui.widgets.InfoToastDialog;
import app.ui.widgets.LiveBannerController;

public class FacebookLiveInfoUI implements ErrorMarker {

    public Context context;
    public View view;
    public InfoToastDialog dialog;
    /**
     * Starts as ENDED so the first show call runs.
     */
    public FacebookLiveStates state = FacebookLiveStates.ENDED;
    public LiveBannerController banner;
    public boolean inlineBanner;
    /** True while the meeting screen is started (between onStart and onStop). */
    public boolean isForeground;

    public FacebookLiveInfoUI(Context context, View view) {
        this.context = context;
        this.view = view;
        dialog = InfoToastDialog.create(context);
    }

    public void hide() {
        view.setVisibility(View.GONE);
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }

        if(banner != null) {
            banner.bannerView.setVisibility(View.GONE);
            // Removing the queued hide keeps it from running on the banner after this explicit
            // hide.
            banner.handler.removeCallbacks(banner.hideRunnable);
        }
    }

    public void show() {
        if(state != FacebookLiveStates.STARTED) {

            ObjectAnimator imageAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            imageAnim.setDuration(1000);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(imageAnim);
            // The listener receives this object and the view, so it can react as the fade
            // progresses or ends.
            animatorSet.addListener(new BroadcastingAnimatorListener(this, view));

            animatorSet.start();
            view.setVisibility(View.VISIBLE);
            state = FacebookLiveStates.STARTED;

            // When inlineBanner is true, banner must be non-null, because it is dereferenced here
            // without a check.
            if(inlineBanner) {
                String message = context.getString(R.string.fb_live_started);
                banner.bannerView.setVisibility(View.VISIBLE);
                banner.infoText.setText(message);
                banner.handler.postDelayed(banner.hideRunnable, 4000);
            }
            else {
                String message = context.getString(R.string.fb_live_started);
                if (dialog != null) {
                    dialog.message = message;
                    dialog.show();
                }
            }
        }
    }

    public enum FacebookLiveStates {
        STARTED, ENDED;
    }
}
