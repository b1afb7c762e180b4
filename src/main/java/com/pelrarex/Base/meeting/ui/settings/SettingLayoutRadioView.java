/*
 * Row that pairs a labelled icon with a radio button, configured from XML attributes. The
 * constructor reads the text, icon, checked state and disabled alpha, then inflateView builds the
 * children and applies those values. A density change removes the children and inflates them again
 * from the stored values. setEnabled carries the enabled state and a lowered alpha to the label,
 * radio and icon.
 */
package com.pelrarex.Base.meeting.ui.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelrarex.Base.R;

import app.StyleableIds;

public class SettingLayoutRadioView extends LinearLayout {
  public float density;

  public String text;
  public int iconResId;
  public boolean checked;
  public float disabledAlpha;

  public TextView label = null;
  public RadioButton radio = null;

  public SettingLayoutRadioView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // In the layout editor no attributes are read and no children are inflated, so label and radio
    // stay null.
    if (this.isInEditMode()) {
      return;
    }

    density = this.getResources().getDisplayMetrics().density;

    TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.settingRadioAttrs, 0, 0);
    try {
      // These indices must follow the attribute order in StyleableIds.settingRadioAttrs.
      // disabledAlpha defaults to 0.5 when unset.
      text = ta.getString(3);
      iconResId = ta.getResourceId(2, 0);
      checked = ta.getBoolean(1, false);
      disabledAlpha = ta.getFloat(0, 0.5f);
    } finally {
      ta.recycle();
    }

    inflateView();
  }

  public final void inflateView() {
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.view_setting_radio, this, true);

    label = findViewById(R.id.label);
    label.setSelected(true);
    setText(text);
    label.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);

    radio = findViewById(R.id.radio);
    // Uses the checked field read from XML. setChecked changes only the radio, so inflating the
    // children again restores the XML state.
    setChecked(checked);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    float scale = getResources().getDisplayMetrics().density;

    if (density != scale) {
      density = scale;
    } else {
      return;
    }

    removeAllViews();
    inflateView();
  }

  public void setChecked(boolean isChecked) {
    radio.setChecked(isChecked);
  }

  public void setText(String text) {
    label.setText(text);
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);

    // apply the same settings on contained sub-views
    label.setEnabled(enabled);

    radio.setEnabled(enabled);
    radio.setAlpha(enabled ? 1.0f : disabledAlpha);

    // for the icon, the disabled visual treatment is to lower the alpha
    Drawable drawable = label.getCompoundDrawables()[0];

    if (drawable != null) {
      // The alpha scales to 0-255 and truncates, so 0.5 gives 127. An icon resource id of 0 leaves
      // no drawable, hence the null check.
      drawable.setAlpha((int) ((enabled ? 1.0f : disabledAlpha) * 255));
    }
  }
}
