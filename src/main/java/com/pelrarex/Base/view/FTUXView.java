/*
 * Slide-down first-time hint panel whose title, message, tap behaviour and layout variant come
 * from XML attributes read once in the constructor. The constructor inflates either the roster or
 * the default layout and binds the two text views through ButterKnife, so inflateLayout must run
 * before setInfo touches them. animateSlide moves the panel on translationY between one view
 * height above its place and its resting position. An owner registered through setFtuxIntf handles
 * closing. When the screen density changes, the children are rebuilt and the stored title and
 * message are written back.
 */
package com.pelrarex.Base.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;

import app.StyleableIds;
import app.ui.widgets.FtuxClickListener;

/**
 * First Time User Experience view.
 *
 */

public class FTUXView extends RelativeLayout {

    public FTUXView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;

        density = getResources().getDisplayMetrics().density;

        // Attribute indexes follow StyleableIds.FTUX_VIEW: 0 is the tap flag, 1 the message, 2 the
        // title and 3 the layout type as an FtuxType ordinal, so a type value outside 0..1 throws
        // ArrayIndexOutOfBoundsException.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.FTUX_VIEW, 0, 0);
        try {
            title = a.getString(2);
            message = a.getString(1);
            // Flag to handle taps anywhere on the view
            dismissOnTap = a.getBoolean(0, false);
            roster = FtuxType.values()[a.getInt(3, 0)] ==  FtuxType.ROSTER;
        } finally {
            a.recycle();
        }


        inflateLayout();
        mFtxTitle.setText(title);
        mFtxMessage.setText(message);
    }

    public interface FtuxListener {
        // Marker for the owner that handles closing the FTUX.
    }

    public final void inflateLayout() {
        // Inflation attaches to this view, so roster must already be set; calling it again after
        // removeAllViews rebuilds the children and rebinds mFtxTitle and mFtxMessage.
        ButterKnife.bind(this, ((LayoutInflater)getContext().
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                        inflate(roster ? R.layout.view_ftux_roster : R.layout.view_ftux, this, true));
        if (dismissOnTap) {
            setOnClickListener(new FtuxClickListener(this));
        }
    }

    public void setInfo(String title, String message) {
        this.title = title;
        this.message = message;
        mFtxTitle.setText(title);
        mFtxMessage.setText(this.message);
    }

    public void setFtuxIntf(FtuxListener intf) {
        ftuxListener = intf;
    }

    public void animateSlide(final boolean show) {
        // Finish a running slide before starting a new one
        if (slideAnimator != null && slideAnimator.isStarted()) {
            slideAnimator.end();
        }
        // Showing runs from -height to 0 after a one second delay, and hiding runs from 0 to
        // -height at once; with a height of 240 px, show goes from -240 to 0. Before the first
        // layout getHeight is 0, so nothing moves.
        slideAnimator = ObjectAnimator.ofFloat(this, "translationY",
                show ? -getHeight() : 0, show ? 0 : -getHeight());
        slideAnimator.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        slideAnimator.setStartDelay(show ? 1000L : 0L);
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                FTUXView.this.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only hiding ends invisible; a shown panel stays visible at translationY 0.
                if(!show) {
                    FTUXView.this.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        slideAnimator.start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        float newDensity = getResources().getDisplayMetrics().density;
        boolean densityChanged = density != newDensity;
        if(densityChanged) {
            density = newDensity;
        }
        if(densityChanged ) {
            // Rebuilding discards the old text views, so setInfo restores the saved strings onto
            // the fresh ones.
            removeAllViews();
            inflateLayout();
            setInfo(title, message);
        }
    }

    public enum FtuxType {
        DEFAULT, ROSTER
    }

    public ObjectAnimator slideAnimator;

    // Get FTUX title from the resource attribute.
    public String title;

    // Get FTUX message from the resource attribute.
    public String message;

    // Determines if taps on the view get a click listener.
    public boolean dismissOnTap;

    // Determines if we should display the rosterstyle ftux.
    public boolean roster;

    // Bound reference to the FTUX title text view.
    @Bind(R.id.ftx_title) public TextView mFtxTitle;

    // Bound reference to the FTUX message text view.
    @Bind(R.id.ftx_message) public TextView mFtxMessage;

    // FTUX listener
    public FtuxListener ftuxListener;

    public float density;
}
