/*
 * Binds four mode views from a container view onto a MeetingFTUXManager's fields and fails when
 * any id is missing from source. unbind nulls those same four fields, and no click listeners are
 * attached.
 */
package com.pelrarex.Base.ftexp;

import android.view.View;

import butterknife.ButterKnife;

import com.pelrarex.Base.R;

public class MeetingFTUXManager$$ViewBinder<T extends MeetingFTUXManager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.meeting_mode_commute, "field 'mCommuteMode'");
    target.mCommuteMode = finder.castView(view, R.id.meeting_mode_commute, "field 'mCommuteMode'");
    view = finder.findRequiredView(source, R.id.meeting_mode_lbm, "field 'mLowDataMode'");
    target.mLowDataMode = finder.castView(view, R.id.meeting_mode_lbm, "field 'mLowDataMode'");
    // The landscape variants are bound as required too, so the container must hold both the
    // portrait and the landscape views.
    view = finder.findRequiredView(source, R.id.low_data_mode_land, "field 'mLowDataModeLand'");
    target.mLowDataModeLand = finder.castView(view, R.id.low_data_mode_land, "field 'mLowDataModeLand'");
    view = finder.findRequiredView(source, R.id.commute_mode_land, "field 'mCommuteModeLand'");
    target.mCommuteModeLand = finder.castView(view, R.id.commute_mode_land, "field 'mCommuteModeLand'");
  }

  @Override public void unbind(T target) {
    target.mCommuteMode = null;
    target.mLowDataMode = null;
    target.mLowDataModeLand = null;
    target.mCommuteModeLand = null;
  }
}
