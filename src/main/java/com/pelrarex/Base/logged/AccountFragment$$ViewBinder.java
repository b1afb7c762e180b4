/*
 * Binds the account screen's views to fields of an AccountFragment and wires its two click
 * handlers, and unbind clears those same fields. bind looks up each view by id in the source,
 * casts the six text boxes to LabelTextBox, and attaches debouncing listeners: the navigation
 * button hides the keyboard and asks the fragment's callback to close it, and the save button
 * calls saveFields. bind must run before the fragment reads these fields.
 */
package com.pelrarex.Base.logged;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;
import com.pelrarex.Base.view.LabelTextBox;

import app.util.KeyboardUtil;

public class AccountFragment$$ViewBinder<T extends AccountFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mAccountContent = finder.findRequiredView(source, R.id.account_container, "field 'mAccountContent'");
    target.mAccountTitle = finder.findRequiredView(source, R.id.account_title, "field 'mAccountTitle'");
    target.mFullNameTextBox = finder.<LabelTextBox>castView(finder.findRequiredView(source, R.id.full_name_box, "field 'mFullNameTextBox'"), R.id.full_name_box, "field 'mFullNameTextBox'");
    target.mEmailTextBox = finder.<LabelTextBox>castView(finder.findRequiredView(source, R.id.email_box, "field 'mEmailTextBox'"), R.id.email_box, "field 'mEmailTextBox'");
    target.mPhoneTextBox = finder.<LabelTextBox>castView(finder.findRequiredView(source, R.id.phone_box, "field 'mPhoneTextBox'"), R.id.phone_box, "field 'mPhoneTextBox'");
    target.mCompanyTextBox = finder.<LabelTextBox>castView(finder.findRequiredView(source, R.id.company_box, "field 'mCompanyTextBox'"), R.id.company_box, "field 'mCompanyTextBox'");
    target.mIDTextBox = finder.<LabelTextBox>castView(finder.findRequiredView(source, R.id.meeting_id_box, "field 'mIDTextBox'"), R.id.meeting_id_box, "field 'mIDTextBox'");
    target.mPasscodeTextBox = finder.<LabelTextBox>castView(finder.findRequiredView(source, R.id.passcode_box, "field 'mPasscodeTextBox'"), R.id.passcode_box, "field 'mPasscodeTextBox'");
    // The description names both the field and the click method, so if the view is missing, the
    // error from findRequiredView points at both.
    view = finder.findRequiredView(source, R.id.navig_button, "field 'mNavigButton' and method 'onClickNavigButton'");
    target.mNavigButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target.callback is assigned in the fragment's onAttach, so this click relies on the
        // fragment being attached.
        KeyboardUtil.hideKeyboardForActivity(target.getActivity());
        target.callback.closeAccountFragment();
      }
    });
    view = finder.findRequiredView(source, R.id.save_option, "field 'mSaveButton' and method 'saveFields'");
    target.mSaveButton = view;
    // The debouncing listener keeps a rapid second tap from starting another saveFields while the
    // first is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveFields();
      }
    });
  }

  /**
   * Nulls the same ten fields that bind set, but the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mAccountContent = null;
    target.mAccountTitle = null;
    target.mFullNameTextBox = null;
    target.mEmailTextBox = null;
    target.mPhoneTextBox = null;
    target.mCompanyTextBox = null;
    target.mIDTextBox = null;
    target.mPasscodeTextBox = null;
    target.mNavigButton = null;
    target.mSaveButton = null;
  }
}
