/*
 * Connects a ValidationTextBox to its inflated children. It binds the text box, info icon and
 * progress bar fields by id, failing on any missing view, and installs listeners on the text box
 * and icon. Editor actions, focus changes, text changes and debounced icon clicks go to the target
 * and its callback. unbind nulls all three fields.
 */
package com.pelrarex.Base.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

public class ValidationTextBox$$ViewBinder<T extends ValidationTextBox> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.validation_box, "field 'mTextBox', method 'onEditorAction', method 'onFocusChanged', and method 'onTextChanged'");
    target.mTextBox = finder.castView(view, R.id.validation_box, "field 'mTextBox'");
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Returns true, which consumes the action, only when a callback is set and one of two
        // cases holds. Either the progress bar is visible, which swallows every action during
        // validation, or the action is NEXT or DONE and the callback accepts it. The callback is
        // not asked while progress shows.
        return target.callback != null && ((target.mValidationProgress.getVisibility() == View.VISIBLE) || ((actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) && target.callback.onEditorAction()));
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChanged(hasFocus);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Checks the target's trimmed text, so input made only of whitespace counts as empty: the
        // icon and progress are hidden and the hint is announced.
        if (TextUtils.isEmpty(target.getText())) {
          target.mInfoIcon.setVisibility(View.INVISIBLE);
          target.mValidationProgress.setVisibility(View.INVISIBLE);
          target.setContentDescription(target.getHint());
        } else {
          // For non-empty text the icon is shown at level 0, any progress is hidden, and the text
          // becomes the content description.
          target.setValidationIcon(0);
          target.setContentDescription(target.getText());
        }

        if (target.callback != null) {
          target.callback.onTextChanged();
        }
      }
    });
    view = finder.findRequiredView(source, R.id.validation_icon, "field 'mInfoIcon' and method 'onInfoIconClicked'");
    target.mInfoIcon = finder.castView(view, R.id.validation_icon, "field 'mInfoIcon'");
    // Debounced so that rapid repeated taps on the icon do not each trigger a click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfoIconClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.validation_progress, "field 'mValidationProgress'");
    target.mValidationProgress = finder.castView(view, R.id.validation_progress, "field 'mValidationProgress'");
  }

  @Override public void unbind(T target) {
    target.mTextBox = null;
    target.mInfoIcon = null;
    target.mValidationProgress = null;
  }
}
