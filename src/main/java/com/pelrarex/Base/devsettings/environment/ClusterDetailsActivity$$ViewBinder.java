/*
 * Connects ClusterDetailsActivity to its layout. bind looks up the title and the three URL boxes
 * and stores them in the activity's fields. It also sends clicks on the use and back buttons to
 * use and nothing. unbind clears the four view fields but leaves the listeners in place.
 */
package com.pelrarex.Base.devsettings.environment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

public class ClusterDetailsActivity$$ViewBinder<T extends ClusterDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails if its id is absent from the layout, so all four fields are
    // non-null once bind returns.
    view = finder.findRequiredView(source, R.id.cluster_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.cluster_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.app_url, "field 'mAppUrlTextBox'");
    target.mAppUrlTextBox = finder.castView(view, R.id.app_url, "field 'mAppUrlTextBox'");
    view = finder.findRequiredView(source, R.id.a2m_url, "field 'mA2mUrlTextBox'");
    target.mA2mUrlTextBox = finder.castView(view, R.id.a2m_url, "field 'mA2mUrlTextBox'");
    view = finder.findRequiredView(source, R.id.huddle_url, "field 'mHuddleUrlTextBox'");
    target.mHuddleUrlTextBox = finder.castView(view, R.id.huddle_url, "field 'mHuddleUrlTextBox'");
    view = finder.findRequiredView(source, R.id.use_button, "method 'use'");
    // Debounced, so a rapid second tap does not call use again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.use();
      }
    });
    view = finder.findRequiredView(source, R.id.navig_back, "method 'nothing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.nothing();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mAppUrlTextBox = null;
    target.mA2mUrlTextBox = null;
    target.mHuddleUrlTextBox = null;
  }
}
