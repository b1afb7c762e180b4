/*
 * Makes the huddle permission screen report the user's choice to its caller: the skip button
 * finishes with RESULT_CANCELED and the sure button with RESULT_OK, with no analytics.
 */
package com.pelrarex.Base.util.permission;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

public class EducateHuddleActivity$$ViewBinder<T extends EducateHuddleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.huddle_skip, "method 'skipHuddle'");
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // quick double tap reaches doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setResult(Activity.RESULT_CANCELED);
        target.finish();
      }
    });
    view = finder.findRequiredView(source, R.id.huddle_sure, "method 'acceptHuddlePermission'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setResult(Activity.RESULT_OK);
        target.finish();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
