package com.pelrarex.Base.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;
import com.pelrarex.Base.view.RobottoTextView;
import com.pelrarex.Base.view.ValidationTextBox;

import app.util.KeyboardUtil;

/**
 * Binds the JoinActivity views by ID and wires the close button. findRequiredView fails the bind
 * if a view is absent, so every ID here must exist in the inflated layout.
 */
public class JoinActivity$$ViewBinder<T extends JoinActivity>
    implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object obj)
    {
        target.mIdTextBox = (ValidationTextBox)finder.castView((View)finder.findRequiredView(obj, R.id.meeting_id_field, "field 'mIdTextBox'"), R.id.meeting_id_field, "field 'mIdTextBox'");
        target.mPassCodeTextBox = (ValidationTextBox)finder.castView((View)finder.findRequiredView(obj, R.id.passcode_field, "field 'mPassCodeTextBox'"), R.id.passcode_field, "field 'mPassCodeTextBox'");
        target.mRootView = (View)finder.findRequiredView(obj, R.id.root_view, "field 'mRootView'");
        target.mProgressBar = (View)finder.findRequiredView(obj, R.id.progress_bar, "field 'mProgressBar'");
        target.mAppJoinButton = (LinearLayout)finder.castView((View)finder.findRequiredView(obj, R.id.app_join_layout, "field 'mAppJoinButton'"), R.id.app_join_layout, "field 'mAppJoinButton'");
        target.mAppImage = (ImageView)finder.castView((View)finder.findRequiredView(obj, R.id.app_button_image, "field 'mAppImage'"), R.id.app_button_image, "field 'mAppImage'");
        target.mAppButtonText = (RobottoTextView)finder.castView((View)finder.findRequiredView(obj, R.id.app_button_text, "field 'mAppButtonText'"), R.id.app_button_text, "field 'mAppButtonText'");
        target.mPSTNJoinButton = (LinearLayout)finder.castView((View)finder.findRequiredView(obj, R.id.pstn_join_layout, "field 'mPSTNJoinButton'"), R.id.pstn_join_layout, "field 'mPSTNJoinButton'");
        target.mPSTNImage = (ImageView)finder.castView((View)finder.findRequiredView(obj, R.id.pstn_button_image, "field 'mPSTNImage'"), R.id.pstn_button_image, "field 'mPSTNImage'");
        target.mPSTNButtonText = (RobottoTextView)finder.castView((View)finder.findRequiredView(obj, R.id.pstn_button_text, "field 'mPSTNButtonText'"), R.id.pstn_button_text, "field 'mPSTNButtonText'");
        target.mTermsTextView = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.disclaimer, "field 'mTermsTextView'"), R.id.disclaimer, "field 'mTermsTextView'");
        target.mContentOnlyJoinButton = (RobottoTextView)finder.castView((View)finder.findRequiredView(obj, R.id.content_only, "field 'mContentOnlyJoinButton'"), R.id.content_only, "field 'mContentOnlyJoinButton'");
        ((View)finder.findRequiredView(obj, R.id.close, "method 'closeJoinScreen'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                // The keyboard is hidden before finishing so it does not linger. The debouncing
                // listener drops rapid repeat taps.
                KeyboardUtil.hideKeyboardForActivity(target);
                target.finish();
            }

        });
    }

    /**
     * Clears every bound view reference, so the activity keeps no views after unbind. The close
     * button's listener stays set on its view.
     */
    @Override
    public void unbind(T joinactivity)
    {
        joinactivity.mIdTextBox = null;
        joinactivity.mPassCodeTextBox = null;
        joinactivity.mRootView = null;
        joinactivity.mProgressBar = null;
        joinactivity.mAppJoinButton = null;
        joinactivity.mAppImage = null;
        joinactivity.mAppButtonText = null;
        joinactivity.mPSTNJoinButton = null;
        joinactivity.mPSTNImage = null;
        joinactivity.mPSTNButtonText = null;
        joinactivity.mTermsTextView = null;
        joinactivity.mContentOnlyJoinButton = null;
    }
}
