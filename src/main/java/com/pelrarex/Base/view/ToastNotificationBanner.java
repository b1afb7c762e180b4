/*
 * A layout that inflates the notification view into itself and binds its text view. It holds a
 * Handler and a runnable that fades the banner out, and its background color can be set from
 * outside.
 */
package com.pelrarex.Base.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;

import app.meeting.UiUtils;

/**
 * Class used to show in meeting toast info messages
 */
public class ToastNotificationBanner extends RelativeLayout {
    public Context context;

    @Bind(R.id.notification_text)
    public TextView mInfoText;

    public Handler handler;
    public View bannerView;

    public ToastNotificationBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, inflate returns this layout itself, so bannerView is the
        // banner and the background color and fade-out apply to all of it.
        bannerView = layoutInflater.inflate(R.layout.inmeeting_notification_info_view, this,
                true);
        // Created on the looper of the constructing thread, so runnables posted to it run on that
        // thread.
        handler = new Handler();

        ButterKnife.bind(this, bannerView);
    }

    public void setToastBackgroundColor(int color) {
        bannerView.setBackgroundColor(color);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        invalidate();
    }

    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Fades only when the context is an Activity that is not finishing; otherwise nothing
            // happens. Removing pending posts of this runnable stops a queued copy from running
            // again.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                UiUtils.fadeOut(bannerView);
                handler.removeCallbacks(hideRunnable);
            }
        }
    };

    public void setDuration(long duration) {
    }
}
