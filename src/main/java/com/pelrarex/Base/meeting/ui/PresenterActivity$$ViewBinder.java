/*
 * Wires three buttons on the presenter screen to the activity, after the parent binder has done
 * its own bindings. The stop-event and close buttons each close the connection and then finish the
 * activity. The reconnect button calls reconnect(), which returns early when no network is
 * available. unbind only delegates to the parent.
 */
package com.pelrarex.Base.meeting.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

public class PresenterActivity$$ViewBinder<T extends PresenterActivity> extends InMeetingActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view = finder.findRequiredView(source, R.id.stop_event_connect, "method 'closeScreen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The connection is closed before finish() so that the screen-sharing flag and the
                // socket state are cleared while the activity is still running.
                target.closeConnection();
                target.finish();
            }
        });
        View closeButton = finder.findRequiredView(source, R.id.close_button, "method 'closeScreen'");
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeConnection();
                target.finish();
            }
        });
        View reconnectButton = finder.findRequiredView(source, R.id.reconnect_button, "method 'reconnect'");
        reconnectButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reconnect();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
    }
}
