/*
 * Connects an inflated action sheet layout to its ActionSheet: bind finds the required list view
 * and stores it in mActionList, and makes the cancel view dismiss the sheet; unbind clears the
 * stored list reference.
 */
package com.pelrarex.Base.view.actionsheet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

public class ActionSheet$$ViewBinder<T extends ActionSheet> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_action_sheet, "field 'mActionList'");
    target.mActionList = finder.castView(view, R.id.list_action_sheet, "field 'mActionList'");
    view = finder.findRequiredView(source, R.id.cancel, "method 'close'");
    // The debouncing listener drops a click that arrives right after another one, so a double tap
    // dismisses only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.dismiss();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mActionList = null;
  }
}
