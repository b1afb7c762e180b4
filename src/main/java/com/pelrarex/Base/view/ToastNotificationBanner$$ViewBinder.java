/*
 * Binds the banner's notification text view to its mInfoText field by id, failing if the view is
 * absent, and clears the field on unbind.
 */
package com.pelrarex.Base.view;

import android.view.View;

import butterknife.ButterKnife;

import com.pelrarex.Base.R;

public class ToastNotificationBanner$$ViewBinder<T extends ToastNotificationBanner> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notification_text, "field 'mInfoText'");
    target.mInfoText = finder.castView(view, R.id.notification_text, "field 'mInfoText'");
  }

  @Override public void unbind(T target) {
    target.mInfoText = null;
  }
}
