/*
 * Binds LabelTextBox's label and text field, and routes the field's editor-action, focus and
 * text-change events to the target's textActionsCallback. Each listener reads that field when the
 * event fires, not when binding happens. A callback set later with setTextActionsCB therefore
 * still gets events, and a null callback turns them into no-ops.
 */
package com.pelrarex.Base.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrarex.Base.R;

public class LabelTextBox$$ViewBinder<T extends LabelTextBox> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mLabelText = finder.castView(finder.findRequiredView(source, R.id.label, "field 'mLabelText'"), R.id.label, "field 'mLabelText'");
    view = finder.findRequiredView(source, R.id.content, "field 'mTextBox', method 'onEditorAction', method 'onFocusChanged', and method 'onTextChanged'");
    target.mTextBox = finder.castView(view, R.id.content, "field 'mTextBox'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
          LabelTextBox.TextActionsCallback callback = target.textActionsCallback;
          // With no callback this returns false, so the action is left to the text field's default
          // handling.
          return callback != null ? callback.onEditorAction(actionId) : false;
        }
      });
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View focusedView, boolean hasFocus) {
          LabelTextBox.TextActionsCallback callback = target.textActionsCallback;
          if (callback != null) {
            callback.onFocusChanged(hasFocus);
          }
        }
      });
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }
        // Only this method reports, once per edit, with no detail of what changed; the other two
        // TextWatcher methods stay empty.
        @Override
        public void afterTextChanged(Editable editable) {
          LabelTextBox.TextActionsCallback callback = target.textActionsCallback;
          if (callback != null) {
            callback.onTextEdited();
          }
        }
      });
  }

   /**
    * Only the two fields are cleared; the three listeners remain attached to the text field.
    */
   @Override public void unbind(T target) {
    target.mLabelText = null;
    target.mTextBox = null;
  }
}
