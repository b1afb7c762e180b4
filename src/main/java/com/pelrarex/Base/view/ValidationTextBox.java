/*
 * A composite input built from an inflated layout that holds an edit text, an info icon and a
 * progress bar. Initial text, hint, maximum length, input type, icon level and focusability come
 * from styled attributes. The icon's drawable level carries its state: at level 0 the icon is
 * exposed to accessibility and a click clears the text, while other levels do neither.
 * showProgress, setValidationIcon and showError switch between the progress bar and the icon.
 * Focus, editor actions, text changes and icon clicks reach the optional callback through the
 * listeners that ButterKnife.bind installs.
 */
package com.pelrarex.Base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.pelrarex.Base.R;

import app.StyleableIds;
import app.ui.widgets.ValidationKeyListener;
import app.util.text.TextHelper;

/**
 * This widget supports displaying a validation text box with an info icon.
 */
public class ValidationTextBox extends RelativeLayout {
    public Context context;
    public static final String TAG = ValidationTextBox.class.getSimpleName();
    @Bind(R.id.validation_box)
    public RobotoEditText mTextBox;
    @Bind(R.id.validation_icon)
    public ImageView mInfoIcon;
    @Bind(R.id.validation_progress)
    public ProgressBar mValidationProgress;
    /**
     * Optional: every use checks for null, so without a callback events are handled only inside
     * the widget.
     */
    public ValidationTextBoxCallback callback;

    public interface ValidationTextBoxCallback {
        void onFocusChange(boolean status);

        boolean onEditorAction();

        void onIconClicked();

        void onTextChanged();
    }

    public ValidationTextBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Returning early in the layout editor leaves the child fields unbound.
        if (isInEditMode()) {
            return;
        }

        this.context = context;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View loginEmailView = layoutInflater.inflate(R.layout.view_validate_edit_text, this, true);
        // Must run before the attribute reads, because every setter below uses the bound child
        // views.
        ButterKnife.bind(this, loginEmailView);

        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.attrsO, 0, 0);

        try {
            setInputText(array.getString(1));
            String text = array.getString(2);
            setInputHint(text);
            // Overwrites the description that setInputText just set, so the box starts out
            // announcing the hint.
            setContentDescription(text);
            // The default of -1 applies when the attribute is absent, and setMaxLength turns it
            // into no filters.
            setMaxLength(array.getInt(3, -1));
            setInputTextType(array.getInt(4, InputType.TYPE_CLASS_TEXT));
            setValidationIconLevel(array.getInt(5, 0));
            setFocusable(array.getBoolean(0, true));
        } finally {
            array.recycle();
        }
    }

    private int getValidationIconLevel() {
        // Reads the level of the icon's current drawable, so the icon must have an image set.
        return mInfoIcon.getDrawable().getLevel();
    }

    private void setCrossButtonAccessbility(int iLevel) {
        if (iLevel == 0) {
            mInfoIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        } else {
            mInfoIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    private void setInputTextType(int inputTextType) {
        mTextBox.setInputType(inputTextType);
    }

    /**
     * A non-negative length installs a single length filter, replacing any existing filters; for
     * example, 10 caps input at 10 characters. A negative value clears all filters.
     */
    private void setMaxLength(int maxLength) {
        if (maxLength >= 0) {
            mTextBox.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            mTextBox.setFilters(new InputFilter[0]);
        }
    }

    private void setValidationIconLevel(int iLevel) {
        mInfoIcon.setImageLevel(iLevel);
        setCrossButtonAccessbility(iLevel);
    }

    public void clearText() {
        mTextBox.setText(null);
        // Empties the box and shows the icon at level 2, where a click no longer clears text.
        setValidationIcon(2);
    }

    public void showError() {
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
        startAnimation(shake);
        // Shakes the whole widget and sets the icon to level 0, so a tap on it clears the text.
        setValidationIcon(0);
    }

    public void showProgress() {
        mValidationProgress.setVisibility(VISIBLE);
        mInfoIcon.setVisibility(INVISIBLE);
        // The icon is hidden while progress shows, but its level is still reset to 0.
        setValidationIconLevel(0);
    }

    public TextView getEditTextView() {
        return mTextBox;
    }

    public CharSequence getHint() {
        return mTextBox.getHint();
    }

    public String getText() {
        // Trimmed, so callers and the text watcher never see leading or trailing whitespace.
        return TextHelper.getTrimmedText(mTextBox);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Guarded because in edit mode the constructor returns before binding, leaving mTextBox
        // null.
        if (mTextBox != null) {
            mTextBox.applyTypeface();
            mTextBox.applyInputFilter();
        }
    }

    @OnFocusChange(R.id.validation_box)
    public void onFocusChanged(boolean gainFocus) {
        if (callback != null) {
            callback.onFocusChange(gainFocus);
        }
    }

    @OnClick(R.id.validation_icon)
    public void onInfoIconClicked() {
        // Clicks act only at level 0: focus moves to this widget and the text is cleared before
        // the callback hears of the click.
        if (getValidationIconLevel() == 0) {
            requestFocus();
            setInputText(null);
            if (callback != null) {
                callback.onIconClicked();
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the children change; the container's own enabled state is left as it was.
        mTextBox.setEnabled(enabled);
        mInfoIcon.setEnabled(enabled);
    }

    @Override
    public void setFocusable(boolean focusable) {
        // Forwarded so the container and the text box share one focusable state.
        super.setFocusable(focusable);
        mTextBox.setFocusable(focusable);
    }

    @Override
    public void setFocusableInTouchMode(boolean focusableInTouchMode) {
        super.setFocusableInTouchMode(focusableInTouchMode);
        mTextBox.setFocusableInTouchMode(focusableInTouchMode);
    }

    public void setHardKeyBoardListener() {
        mTextBox.setOnKeyListener(new ValidationKeyListener(this));
    }

    public void setImeActionId(int imeActionId) {
        mTextBox.setImeOptions(imeActionId);
    }

    public void setInputHint(String text) {
        mTextBox.setHint(text);
    }

    public void setInputText(String text) {
        mTextBox.setText(text);
        setContentDescription(text);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mTextBox.setOnClickListener(l);
    }

    public void setSelection(int index) {
        mTextBox.setSelection(index);
    }

    public void setTextBoxActionCB(ValidationTextBoxCallback callback) {
        this.callback = callback;
    }

    /**
     * The value is used as the icon's drawable level: the progress bar is hidden and the icon is
     * shown at that level.
     */
    public void setValidationIcon(int resId) {
        mValidationProgress.setVisibility(INVISIBLE);
        mInfoIcon.setVisibility(VISIBLE);
        setValidationIconLevel(resId);
    }
}
