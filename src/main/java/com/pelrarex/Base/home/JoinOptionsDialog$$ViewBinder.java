/*
 * Binds the join-options layout to a JoinOptionsDialog. bind looks up four required views by id
 * and stores each in one of the dialog's public fields. It wires three of those views to the
 * dialog's mode and cancel methods, and unbind clears all four fields.
 */
package com.pelrarex.Base.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

public class JoinOptionsDialog$$ViewBinder<T extends JoinOptionsDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the string names the
    // field and method for that error message.
    view = finder.findRequiredView(source, R.id.phone_call, "field 'mDialInOption' and method 'dialPhoneMode'");
    target.mDialInOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dialPhoneMode();
      }
    });
    view = finder.findRequiredView(source, R.id.content_only, "field 'mContentOnlyOption' and method 'joinContentOnlyMode'");
    target.mContentOnlyOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.joinContentOnlyMode();
      }
    });
    // The tool-tip arrow gets no click listener; the dialog only shows or hides it.
    view = finder.findRequiredView(source, R.id.tool_tip_arrow, "field 'mToolTip'");
    target.mToolTip = view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'mCancelOption' and method 'cancelDialog'");
    target.mCancelOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelDialog();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mDialInOption = null;
    target.mContentOnlyOption = null;
    target.mToolTip = null;
    target.mCancelOption = null;
  }
}
