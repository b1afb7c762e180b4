/*
 * Title bar that shows a title, a count-driven subtitle and an up-navigation icon inflated from
 * one layout. It listens for count changes and rewrites the subtitle from a plural resource on
 * each one, starting at zero in the constructor. Margins, padding and a close-cross image for the
 * icon are applied by applyLayoutMargins, which this class runs only after the screen density
 * changes.
 */
package com.pelrarex.Base.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;

import app.meeting.event.CountListener;

/**
 * Action bar holding the title, the subtitle and the
 * up nav icon.
 *
 */

public class FeatureTitleView extends LinearLayout implements CountListener {

    public FeatureTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;

        // Children must be bound here before updateSubTitle, which writes to mSubTitleView.
        ButterKnife.bind(this, ((LayoutInflater) context.getSystemService
                ("layout_inflater")).inflate(R.layout.view_feature_title, this, true));
        density = getResources().getDisplayMetrics().density;
        updateSubTitle(0);
    }

    @Override
    public void onCountChanged(int count) {
        updateSubTitle(count);
    }

    public final void updateSubTitle(int count) {
        // The plural form is chosen by count, and the same count fills the format argument; in
        // English, count 1 picks the one form while 0 or 3 pick the other form.
        String formatedText = String.format(getResources().getQuantityString(R.plurals.subtitle, count), count);
        mSubTitleView.setText(formatedText);
    }

    public void setTitle(String text) {
        mTitleTextView.setText(text);
    }

    /**
     * Overwrites the plural text until the next count change.
     */
    public void setSubTitle(String text) {
        mSubTitleView.setText(text);
    }

    public void setUpNavigListener (OnClickListener listener) {
        mUpNavigIcon.setOnClickListener(listener);
    }

    /**
     * Both casts need the parents' layout params to be margin params; the values are pixel sizes
     * read from dimension resources, so they follow the current density.
     */
    public void applyLayoutMargins () {
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams)mTitleLyt.getLayoutParams();
        params.leftMargin =
                getResources().getDimensionPixelSize(R.dimen.size_10);
        params.rightMargin =
                getResources().getDimensionPixelSize(R.dimen.size_56);
        mTitleLyt.setLayoutParams(params);

        ViewGroup.MarginLayoutParams navigIconLayoutParams =
                (ViewGroup.MarginLayoutParams)mUpNavigIcon.getLayoutParams();

        navigIconLayoutParams.leftMargin =
                getResources().getDimensionPixelSize(R.dimen.size_8);

        mUpNavigIcon.setImageResource(R.drawable.cross_close_dark_blue);
        mUpNavigIcon.setLayoutParams(navigIconLayoutParams);
        mUpNavigIcon.setPadding(getResources().getDimensionPixelSize(R.dimen.size_10),
                getResources().getDimensionPixelSize(R.dimen.size_10),
                getResources().getDimensionPixelSize(R.dimen.size_10),
                getResources().getDimensionPixelSize(R.dimen.size_10));

        mUpNavigIcon.setImageResource(R.drawable.cross_close_dark_blue);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        float newDensity = getResources().getDisplayMetrics().density;
        boolean densityChanged = density != newDensity;
        if(densityChanged) {
            density = newDensity;
        }
        // Only a real density change reapplies the margins; other configuration changes leave the
        // bar alone.
        if(densityChanged) {
            applyLayoutMargins();
        }
    }

    @Bind(R.id.up_navig_icon)
    public ImageView mUpNavigIcon;

    @Bind(R.id.title_lyt)
    public LinearLayout mTitleLyt;

    @Bind(R.id.title_text)
    public RobottoTextView mTitleTextView;

    @Bind(R.id.sub_title_text)
    public RobottoTextView mSubTitleView;

    public float density;
}
