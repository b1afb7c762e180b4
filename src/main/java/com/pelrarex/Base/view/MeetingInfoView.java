/*
 * Shows an information block with a title and a message, inflated from meeting_info_view and
 * styled in Roboto regular. The setters take resource ids: one puts a drawable above the title,
 * and the other two load strings into the title and message. In edit mode nothing is inflated, so
 * both fields stay null and the setters would throw.
 */
package com.pelrarex.Base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrarex.Base.R;
import com.pelrarex.Base.util.TypeFace;

public class MeetingInfoView extends LinearLayout {

    public TextView titleText = null;
    public TextView messageText = null;

    public MeetingInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode())
            return;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.meeting_info_view, this, true);
        titleText = findViewById(R.id.info_title_text);
        messageText = findViewById(R.id.info_msg_text);

        // Set the Roboto regular typeface for the title and message text.
        Typeface typeface_reg = TypeFace.loadTypeface(context, TypeFace.RobotoType.REGULAR);
        titleText.setTypeface(typeface_reg);
        messageText.setTypeface(typeface_reg);
    }

    public void setInfoDrawable(int resId) {

        // Passing 0 as resId removes the top drawable; the other three sides are always cleared.
        titleText.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public void setInfoMessage(int resId) {

        // getString throws Resources.NotFoundException when resId names no string resource.
        messageText.setText(getResources().getString(resId));
    }

    public void setInfoTitle(int resId) {

        titleText.setText(getResources().getString(resId));
    }
}
