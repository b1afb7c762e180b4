/*
 * Binds InfoShareDialog's views and routes each option tap to the dialog's listener, then
 * dismisses the dialog. The text option calls onViewDetached, the email option calls hideOverlay,
 * the copy option calls showOverlay, and cancel only dismisses. Every handler reads
 * target.listener, which onAttach sets. The copy view is wired but not stored in a field, so
 * unbind clears only the four stored views.
 */
package com.pelrarex.Base.meeting.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

public class InfoShareDialog$$ViewBinder<T extends InfoShareDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if dialog_info_share lacks the id, so all five ids must be in that
    // layout.
    view = finder.findRequiredView(source, R.id.text_share, "field 'mTextInvite' and method 'shareViaText'");
    target.mTextInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.listener.onViewDetached();
        target.dismissDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.email_share, "field 'mEmailInvite' and method 'shareViaEmail'");
    target.mEmailInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.listener.hideOverlay();
        target.dismissDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.tool_tip_arrow, "field 'mToolTipArrow'");
    target.mToolTipArrow = view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'close'");
    target.mCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dismissDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.copy_share, "method 'copyInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.listener.showOverlay();
        target.dismissDialog();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTextInvite = null;
    target.mEmailInvite = null;
    target.mToolTipArrow = null;
    target.mCancel = null;
  }
}
