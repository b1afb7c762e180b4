/*
 * Connects EventActivity to its layout. bind looks up six views by resource id and stores them in
 * the activity's fields, casting them where the field type is narrower than View. It also hooks
 * two buttons to the activity's close method, and unbind clears the same six fields.
 */
package com.pelrarex.Base.primetime;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

public class EventActivity$$ViewBinder<T extends EventActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the layout, so binding fails at once
        // instead of leaving a null field. The quoted text names the field in that error.
        view = finder.findRequiredView(source, R.id.event_init_switcher, "field 'mEventInitSwitcher'");
        target.mEventInitSwitcher = finder.castView(view, R.id.event_init_switcher, "field 'mEventInitSwitcher'");
        view = finder.findRequiredView(source, R.id.event_connecting_text, "field 'mConnectingText'");
        target.mConnectingText = finder.castView(view, R.id.event_connecting_text, "field 'mConnectingText'");
        view = finder.findRequiredView(source, R.id.event_status_view, "field 'mEventStatusView'");
        // No cast is needed here because the field is a plain View, so the found view is stored as
        // is.
        target.mEventStatusView = view;
        view = finder.findRequiredView(source, R.id.event_status_text, "field 'mEventStatusText'");
        target.mEventStatusText = finder.castView(view, R.id.event_status_text, "field 'mEventStatusText'");
        view = finder.findRequiredView(source, R.id.welcome, "field 'mWelcome'");
        target.mWelcome = view;
        view = finder.findRequiredView(source, R.id.disclaimer, "field 'mTermsTextView'");
        target.mTermsTextView = finder.castView(view, R.id.disclaimer, "field 'mTermsTextView'");
        // Both the stop button and the close button call close. The debouncing listener drops a
        // click that arrives right after another one, so a double tap does not run close twice.
        view = finder.findRequiredView(source, R.id.stop_event_connect, "method 'close'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.close();
            }
        });
        view = finder.findRequiredView(source, R.id.close_button, "method 'close'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.close();
            }
        });
    }

    @Override public void unbind(T target) {
        target.mEventInitSwitcher = null;
        target.mConnectingText = null;
        target.mEventStatusView = null;
        target.mEventStatusText = null;
        target.mWelcome = null;
        target.mTermsTextView = null;
    }
}
