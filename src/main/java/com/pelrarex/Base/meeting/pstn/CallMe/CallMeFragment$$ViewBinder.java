/*
 * Connects CallMeFragment's annotated fields to the views in its inflated layout and wires the
 * close control. bind looks up each required view by id and casts it into the target field. The
 * close view gets a debounced click handler that hides the soft keyboard and then calls onDismiss
 * on the fragment's callback, so onAttach must already have set that callback. unbind clears the
 * three view fields; the close view was never stored, so there is nothing to clear for it.
 */
package com.pelrarex.Base.meeting.pstn.CallMe;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;
import com.pelrarex.Base.view.RobotoButton;
import com.pelrarex.Base.view.RobotoEditText;

import app.util.KeyboardUtil;

public class CallMeFragment$$ViewBinder<T extends CallMeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id, so fragment_call_me must contain all
    // four ids.
    view = finder.findRequiredView(source, R.id.country_code, "field 'mCountryCode'");
    target.mCountryCode = finder.castView(view, R.id.country_code, "field 'mCountryCode'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'mPhoneNumber'");
    target.mPhoneNumber = finder.castView(view, R.id.phone_number, "field 'mPhoneNumber'");
    view = finder.findRequiredView(source, R.id.call_me_button, "field 'mCallMeButton'");
    target.mCallMeButton = finder.castView(view, R.id.call_me_button, "field 'mCallMeButton'");
    view = finder.findRequiredView(source, R.id.close, "field 'mNavigButton' and method 'onClickNavigButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        KeyboardUtil.hideKeyboardForActivity(target.getActivity());
        target.callback.onDismiss();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCountryCode = null;
    target.mPhoneNumber = null;
    target.mCallMeButton = null;
  }
}
