/*
 * Wires the invite dialog's views to its fields and handlers. The send icon and the keyboard Done
 * or Enter action both call sendInvite. Each text change decides again whether the send icon is
 * enabled. The close icon hides the keyboard, clears the input and dismisses the dialog. bind must
 * run on the inflated view before any of these fields are used, and unbind clears the four view
 * fields afterwards.
 */
package com.pelrarex.Base.meeting.ui.settings;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

import app.util.KeyboardUtil;

public class InviteEmailDialog$$ViewBinder<T extends InviteEmailDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.invite_title, "field 'mTitleView'");
    target.mTitleView = view;
    view = finder.findRequiredView(source, R.id.invite_text_holder, "field 'mTextBoxView'");
    target.mTextBoxView = view;
    view = finder.findRequiredView(source, R.id.send_icon, "field 'mSendButton' and method 'sendInvite'");
    target.mSendButton = finder.castView(view, R.id.send_icon, "field 'mSendButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendInvite();
      }
    });
    view = finder.findRequiredView(source, R.id.invitee_email_box, "field 'mInviteeTextBox', method 'onEditorAction', and method 'onTextChanged'");
    target.mInviteeTextBox = finder.castView(view, R.id.invitee_email_box, "field 'mInviteeTextBox'");
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The event is null for plain IME actions, so the Enter check is guarded. Returning false
        // leaves the TextView's own handling of the action in place.
        if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
          Log.i(InviteEmailDialog.logTag, "Invite editor action on Done or Enter button in soft keyboard");
          target.sendInvite();
        }
        return false;
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
        CharSequence text = finder.<CharSequence>castParam(editable, "afterTextChanged", 0, "onTextChanged", 0);
        String emails = text.toString().trim();
        // Text that is only whitespace trims to empty and disables sending without any validation.
        if (TextUtils.isEmpty(emails)) {
          target.updateSendButton(false);
        } else {
          String[] emailsList = emails.split(",");
          // an error is only shown once the last address is completed with a comma
          target.updateSendButton(emailsList.length > 0
              && target.validateEmail(emailsList[emailsList.length - 1], emails.endsWith(",")));
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    });
    view = finder.findRequiredView(source, R.id.close_icon, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        KeyboardUtil.hideKeyboard(target.getActivity(), target.mInviteeTextBox);
        // Clearing the text also fires the watcher above, which disables the send icon before the
        // dialog is dismissed.
        target.mInviteeTextBox.setText("");
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitleView = null;
    target.mTextBoxView = null;
    target.mSendButton = null;
    target.mInviteeTextBox = null;
  }
}
