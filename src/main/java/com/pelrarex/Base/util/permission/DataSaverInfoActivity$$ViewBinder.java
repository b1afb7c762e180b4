/*
 * Wires the two buttons of DataSaverInfoActivity's layout so that each click sends an analytics
 * event and closes the screen. Only the "sure" button sets RESULT_OK, so a caller waiting for a
 * result can tell the two choices apart; skipping leaves the activity's default result.
 */
package com.pelrarex.Base.util.permission;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

import app.analytics.Analytics;

public class DataSaverInfoActivity$$ViewBinder<T extends DataSaverInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the inflated content, so the layout must
    // contain both buttons.
    view = finder.findRequiredView(source, R.id.data_saver_skip, "method 'skipDataSaver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        Analytics.trackCategoryEvent("Data saver info", "Skipped");
        target.finish();
      }
    });
    view = finder.findRequiredView(source, R.id.data_saver_sure, "method 'showDataSaverPermissionScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        Analytics.trackCategoryEvent("Data saver info", "Data usage settings opened");
        target.setResult(Activity.RESULT_OK);
        target.finish();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
