/*
 * Inflates a row with a label and an icon into this LinearLayout, filled from the item's styled
 * attributes. Its visibility depends on actionEnabled: while that is false, every setVisibility
 * request becomes GONE, so ActionMenuLayout gives the item no slot and no animation.
 */
package com.pelrarex.Base.logged.actionmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrarex.Base.R;

import app.AppConstants;
import app.StyleableIds;

public class ActionMenuItem extends LinearLayout
{
    public boolean actionEnabled;

    public ActionMenuItem(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);

        // Layout previews skip inflation, and actionEnabled stays false.
        if(isInEditMode())
        {
            return;
        }

        TypedArray typedArray =
                context.obtainStyledAttributes(attributeSet, StyleableIds.actionMenuItemAttrs, 0, 0);


        try
        {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutInflater.inflate(R.layout.more_option_menu, this, true);
            TextView menuTextLabel = findViewById(R.id.menu_label);
            // Index 1 of actionMenuItemAttrs is the label text and index 0 is the icon resource.
            menuTextLabel.setText(typedArray.getString(1));
            ImageView optionIcon = findViewById(R.id.menu_icon);
            optionIcon.setImageResource(typedArray.getResourceId(0, -1));
            int none = AppConstants.NONE;
            // This must be set before the setVisibility call below, because the override would
            // otherwise turn that call into GONE.
            actionEnabled = true;
            setVisibility(VISIBLE);

        }
        finally
        {
            typedArray.recycle();
        }
    }

    /**
     * Only stores the flag; the view's current visibility changes at the next setVisibility call.
     */
    public void setActionEnabled(boolean actionEnabled)
    {
        this.actionEnabled = actionEnabled;
    }


    @Override
    public void setVisibility(int enabled)
    {
        // Example: with actionEnabled false, a VISIBLE or INVISIBLE request from
        // ActionMenuLayout.setItemsVisible becomes GONE.
        enabled = actionEnabled ? enabled : GONE;
        super.setVisibility(enabled);
    }
}
