/*
 * Combines a label and an edit text from one inflated layout and sets them up from XML attributes.
 * The attributes are read by index from StyleableIds.labelTextBoxAttrs. Enabled state lives in the
 * text field: setEnabled forwards to it and isEnabled reads it back. Text events reach
 * textActionsCallback through the binder's listeners.
 */
package com.pelrarex.Base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;

import app.StyleableIds;
import app.util.text.TextHelper;

public class LabelTextBox extends RelativeLayout {

    @Bind(R.id.content) public RobotoEditText mTextBox;
    @Bind(R.id.label) public RobottoTextView mLabelText;
    /**
     * Read by the binder's listeners at each event. It may stay null, and events are then ignored.
     */
    public TextActionsCallback textActionsCallback;

    public LabelTextBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode())
            return;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ButterKnife.bind(this, inflater.inflate(R.layout.view_label_edit_text, this, true));

        // Indices 0 and 2 to 6 refer to positions in that array. Absent attributes fall back to
        // the defaults given here: no length limit (-1), plain text input, enabled. recycle sits
        // in finally so it runs even if a setter throws.
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.labelTextBoxAttrs, 0, 0);

        try {
            setInputText(attributes.getString(2));
            setInputHint(attributes.getString(3));
            setLabel(attributes.getString(6));
            setMaxLength(attributes.getInt(4, -1));
            setInputTextType(attributes.getInt(5, InputType.TYPE_CLASS_TEXT));
            setEnabled(attributes.getBoolean(0, true));
        } finally {
            attributes.recycle();
        }
    }

    private void setInputTextType(int textType) {
        mTextBox.setInputType(textType);
    }

    private void setLabel(String label) {
        mLabelText.setText(label);
    }

    /**
     * A negative length, such as the -1 default, installs an empty filter array. That drops any
     * filters the text box had before rather than keeping them.
     */
    private void setMaxLength(int length) {

        if (length >= 0) {
            mTextBox.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        } else {
            mTextBox.setFilters(new InputFilter[0]);
        }
    }

    /**
     * Returns the result of TextHelper.getTrimmedText on the text box rather than the box's raw
     * text.
     */
    public String getText() {
        return TextHelper.getTrimmedText(mTextBox);
    }

    @Override
    public boolean isEnabled() {
        return mTextBox.isEnabled();
    }

    @Override public void onFinishInflate() {
        super.onFinishInflate();
        // In edit mode the constructor bound nothing, so mTextBox is null and must not be touched.
        if (isInEditMode())
            return;
        mTextBox.applyTypeface();
        mTextBox.applyInputFilter();
    }

    @Override
    public void setContentDescription(CharSequence contentDescription) {
        // While mLabelText is still null, for example during construction before binding, the
        // given text is used unchanged.
        if (mLabelText == null) {
            super.setContentDescription(contentDescription);
            return;
        }
        // Once the label is bound, the final description combines the given text with the label's current text.
        super.setContentDescription(getResources().getString(R.string.label_text_box_desc, contentDescription, mLabelText.getText()));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mTextBox.setEnabled(enabled);
    }

    public void setInputHint(String hint) {
        mTextBox.setHint(hint);
    }

    public void setInputText(String text) {
        setInputText(text, false);
    }

    public void setSelection(int index) {
        mTextBox.setSelection(index);
    }

    public void setTextActionsCB(TextActionsCallback textActionsCB) {
        this.textActionsCallback = textActionsCB;
    }

    public void setInputText(String text, boolean updateContentDescription) {
        mTextBox.setText(text);
        // With the flag set, the description is rebuilt from this text together with the label
        // through setContentDescription.
        if(updateContentDescription){
            setContentDescription(text);
        }
    }

    public interface TextActionsCallback {
        boolean onEditorAction(int actionId);

        void onTextEdited();

        void onFocusChanged(boolean hasFocus);
    }
}
