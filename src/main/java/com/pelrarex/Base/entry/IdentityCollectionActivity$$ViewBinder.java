/*
 * Wires the identity screen's views and click handlers onto an IdentityCollectionActivity and
 * clears those view references again on unbind. bind looks up each view by id in source and fails
 * if any required view is absent. It stores five of the views in the target's fields and attaches
 * debounced click listeners to the join, close and login views. unbind nulls only the five stored
 * fields and leaves the listeners on the views.
 */
package com.pelrarex.Base.entry;

import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;
import com.pelrarex.Base.login.LoginActivity;

import app.util.KeyboardUtil;

public class IdentityCollectionActivity$$ViewBinder<T extends IdentityCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.join_name_field, "field 'mJoinNameField'");
    target.mJoinNameField = finder.castView(view, R.id.join_name_field, "field 'mJoinNameField'");
    view = finder.findRequiredView(source, R.id.join_email_field, "field 'mJoinEmailField'");
    target.mJoinEmailField = finder.castView(view, R.id.join_email_field, "field 'mJoinEmailField'");
    // The join button is both stored and given a listener that calls saveAndSendDetails, the same
    // path an OK result from a launched activity takes.
    view = finder.findRequiredView(source, R.id.join_button, "field 'mJoinButton' and method 'saveAndSendDetails'");
    target.mJoinButton = finder.castView(view, R.id.join_button, "field 'mJoinButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.saveAndSendDetails();
      }
    });
    view = finder.findRequiredView(source, R.id.identity_title, "field 'mIdentityTitle'");
    target.mIdentityTitle = finder.castView(view, R.id.identity_title, "field 'mIdentityTitle'");
    view = finder.findRequiredView(source, R.id.join_identity_label, "field 'mIdentityInfoLabel'");
    target.mIdentityInfoLabel = finder.castView(view, R.id.join_identity_label, "field 'mIdentityInfoLabel'");
    // The close view is not stored; its click hides the soft keyboard first and then finishes the
    // target.
    view = finder.findRequiredView(source, R.id.close, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        KeyboardUtil.hideKeyboardForActivity(target);
        target.finish();
      }
    });
    view = finder.findRequiredView(source, R.id.login, "method 'loginButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        // Starts LoginActivity with request code 10; an OK result reaches the activity's
        // onMAMActivityResult, which then submits the details.
        Intent intent = new Intent(target, LoginActivity.class);
        intent.putExtra("login", 10);
        target.startActivityForResult(intent, 10);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mJoinNameField = null;
    target.mJoinEmailField = null;
    target.mJoinButton = null;
    target.mIdentityTitle = null;
    target.mIdentityInfoLabel = null;
  }
}
