/*
 * Binds the activity's two closed-caption views after the parent binder has bound its own views,
 * and nulls those two fields again on unbind. Each lookup uses findRequiredView, so a layout
 * missing one of these ids makes bind throw rather than leave the field null.
 */
package com.pelrarex.Base.meeting.ui;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrarex.Base.R;

public class MeetMeActivity$$ViewBinder<T extends MeetMeActivity> extends InMeetingActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent's fields are bound first, and unbind below likewise runs the parent's unbind
        // before clearing this class's two fields.
        super.bind(finder, target, source);
        target.txtClosedCaption = ((TextView) finder.castView(finder.findRequiredView(source,
                R.id.txtClosedCaption, "field 'txtClosedCaption'"), R.id.txtClosedCaption, "field 'txtClosedCaption'"));
        target.txtClosedCaptionContainer = ((LinearLayout) finder.castView(finder.findRequiredView(source,
                R.id.txtClosedCaptionContainer, "field 'txtClosedCaptionContainer'"), R.id.txtClosedCaptionContainer,
                "field 'txtClosedCaptionContainer'"));
        FrameLayout pageIndicatorHolder = ((FrameLayout) finder.castView(finder.findRequiredView(source,
                R.id.page_indicator_holder, "field 'mPageIndicatorHolder'"), R.id.page_indicator_holder,
                "field 'mPageIndicatorHolder'"));
        TextView notifyText = ((TextView) finder.castView(finder.findRequiredView(source,
                R.id.notification_text, "field 'notifyText'"), R.id.notification_text, "field 'notifyText'"));
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.txtClosedCaption = null;
        target.txtClosedCaptionContainer = null;
    }
}
