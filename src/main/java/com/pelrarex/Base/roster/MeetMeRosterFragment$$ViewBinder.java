/*
 * Connects a MeetMeRosterFragment to its inflated layout: bind looks up each required view by id
 * in the source, casts it to the field's type and stores it on the target, and unbind sets the
 * same fields back to null. The back view also gets a click handler that clears the fragment's
 * selection. bind has to run before the fragment touches any of these fields, and after unbind
 * they stay null until the next bind.
 */
package com.pelrarex.Base.roster;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

public class MeetMeRosterFragment$$ViewBinder<T extends MeetMeRosterFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails with an error naming the quoted field when the id is not in
        // source, so a layout lacking any one of these views stops binding at that point; castView
        // checks the found view against the field's type in the same way.
        view = finder.findRequiredView(source, R.id.roster_title, "field 'mTitleView'");
        target.mTitleView = finder.castView(view, R.id.roster_title, "field 'mTitleView'");
        view = finder.findRequiredView(source, R.id.list_roster, "field 'mRosterList'");
        target.mRosterList = finder.castView(view, R.id.list_roster, "field 'mRosterList'");
        view = finder.findRequiredView(source, R.id.tool_tip_arrow, "field 'mToolTip'");
        ImageView toolTip = finder.castView(view, R.id.tool_tip_arrow, "field 'mToolTip'");
        view = finder.findRequiredView(source, R.id.list_mod_control, "field 'mModControlList'");
        target.mModControlList = finder.castView(view, R.id.list_mod_control, "field 'mModControlList'");
        view = finder.findRequiredView(source, R.id.switcher_roster, "field 'mModControlSwitcher'");
        target.mModControlSwitcher = finder.castView(view, R.id.switcher_roster, "field 'mModControlSwitcher'");
        view = finder.findRequiredView(source, R.id.ftux_roster, "field 'mFtuxView'");
        target.mFtuxView = finder.castView(view, R.id.ftux_roster, "field 'mFtuxView'");
        view = finder.findRequiredView(source, R.id.back, "field 'mBackBtn' and method 'back'");
        target.mBackBtn = finder.castView(view, R.id.back, "field 'mBackBtn'");
        // The debouncing listener ignores taps that arrive before the main thread has finished
        // with the previous click, so a fast double tap runs clearSelection once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clearSelection();
            }
        });

        // This field is declared as a plain View, so the found view is stored without a cast.
        target.mRaiseAndClearHandParentView = finder.findRequiredView(source, R.id.raise_and_clear_hand, "field 'mRaiseAndClearHandParentView'");

        view = finder.findRequiredView(source, R.id.child_raise_hand_btn, "field 'mChildRaiseHandInBtn'");
        target.mChildRaiseHandInBtn = finder.castView(view, R.id.child_raise_hand_btn, "field 'mChildRaiseHandInBtn'");
        view = finder.findRequiredView(source, R.id.raise_hand_icon, "field 'mRaiseHandIcon'");
        target.mRaiseHandIcon = finder.castView(view, R.id.raise_hand_icon, "field 'mRaiseHandIcon'");
        view = finder.findRequiredView(source, R.id.raise_hand_label, "field 'mRaiseHandLabel'");
        target.mRaiseHandLabel = finder.castView(view, R.id.raise_hand_label, "field 'mRaiseHandLabel'");
        view = finder.findRequiredView(source, R.id.child_clear_all_btn, "field 'mClearAllRaiseHandsBtn'");
        target.mClearAllRaiseHandsBtn = finder.castView(view, R.id.child_clear_all_btn, "field 'mClearAllRaiseHandsBtn'");
        view = finder.findRequiredView(source, R.id.only_raise_hand_btn, "field 'mOnlySelfRaiseHandBtn'");
        target.mOnlySelfRaiseHandBtn = finder.castView(view, R.id.only_raise_hand_btn, "field 'mOnlySelfRaiseHandBtn'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener set on the back view stays attached to
        // that view.
        target.mTitleView = null;
        target.mRosterList = null;
        target.mModControlList = null;
        target.mModControlSwitcher = null;
        target.mFtuxView = null;
        target.mBackBtn = null;
        target.mRaiseAndClearHandParentView = null;

        target.mChildRaiseHandInBtn = null;
        target.mRaiseHandIcon = null;
        target.mRaiseHandLabel = null;
        target.mClearAllRaiseHandsBtn = null;
        target.mOnlySelfRaiseHandBtn = null;
    }
}
