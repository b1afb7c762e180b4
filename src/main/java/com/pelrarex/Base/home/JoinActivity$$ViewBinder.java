/*
 * Wires the views of a JoinActivity to its public fields and its close button to a handler, then
 * releases those fields again. bind runs once per layout and must come after the layout is set.
 * unbind undoes only the field assignments.
 */
package com.pelrarex.Base.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

import app.util.KeyboardUtil;

public class JoinActivity$$ViewBinder<T extends JoinActivity>
    implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        // Each lookup passes a description such as "field 'mIdTextBox'" that ButterKnife puts in
        // the error it throws when the id is absent from the layout. castView then converts the
        // found View to the field's declared type.
        target.mIdTextBox = finder.castView(finder.findRequiredView(source, R.id.meeting_id_field, "field 'mIdTextBox'"), R.id.meeting_id_field, "field 'mIdTextBox'");
        target.mPassCodeTextBox = finder.castView(finder.findRequiredView(source, R.id.passcode_field, "field 'mPassCodeTextBox'"), R.id.passcode_field, "field 'mPassCodeTextBox'");
        // Root view and progress bar are stored as plain View, so no cast is needed.
        target.mRootView = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
        target.mProgressBar = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
        target.mAppJoinButton = finder.castView(finder.findRequiredView(source, R.id.app_join_layout, "field 'mAppJoinButton'"), R.id.app_join_layout, "field 'mAppJoinButton'");
        target.mAppImage = finder.castView(finder.findRequiredView(source, R.id.app_button_image, "field 'mAppImage'"), R.id.app_button_image, "field 'mAppImage'");
        target.mAppButtonText = finder.castView(finder.findRequiredView(source, R.id.app_button_text, "field 'mAppButtonText'"), R.id.app_button_text, "field 'mAppButtonText'");
        target.mPSTNJoinButton = finder.castView(finder.findRequiredView(source, R.id.pstn_join_layout, "field 'mPSTNJoinButton'"), R.id.pstn_join_layout, "field 'mPSTNJoinButton'");
        target.mPSTNImage = finder.castView(finder.findRequiredView(source, R.id.pstn_button_image, "field 'mPSTNImage'"), R.id.pstn_button_image, "field 'mPSTNImage'");
        target.mPSTNButtonText = finder.castView(finder.findRequiredView(source, R.id.pstn_button_text, "field 'mPSTNButtonText'"), R.id.pstn_button_text, "field 'mPSTNButtonText'");
        target.mTermsTextView = finder.castView(finder.findRequiredView(source, R.id.disclaimer, "field 'mTermsTextView'"), R.id.disclaimer, "field 'mTermsTextView'");
        target.mContentOnlyJoinButton = finder.castView(finder.findRequiredView(source, R.id.content_only, "field 'mContentOnlyJoinButton'"), R.id.content_only, "field 'mContentOnlyJoinButton'");
        ((View)finder.findRequiredView(source, R.id.close, "method 'closeJoinScreen'")).setOnClickListener(new DebouncingOnClickListener() {

            // DebouncingOnClickListener drops a second click that arrives in the same frame, so
            // repeated taps on close cannot call finish twice.
            @Override
            public void doClick(View view)
            {
                // The keyboard is hidden before finishing so it does not stay on screen during the
                // exit animation.
                KeyboardUtil.hideKeyboardForActivity(target);
                target.finish();
            }

        });
    }

    /**
     * Nulls the twelve bound fields so the activity stops holding its views. The close view's
     * listener has no field and is left in place.
     */
    @Override
    public void unbind(T target)
    {
        target.mIdTextBox = null;
        target.mPassCodeTextBox = null;
        target.mRootView = null;
        target.mProgressBar = null;
        target.mAppJoinButton = null;
        target.mAppImage = null;
        target.mAppButtonText = null;
        target.mPSTNJoinButton = null;
        target.mPSTNImage = null;
        target.mPSTNButtonText = null;
        target.mTermsTextView = null;
        target.mContentOnlyJoinButton = null;
    }
}
