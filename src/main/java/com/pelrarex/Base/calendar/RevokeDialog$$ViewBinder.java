/*
 * Attaches click handlers to the revoke dialog's revoke and cancel views. Revoke tells the
 * dialog's listener to confirm before dismissing; cancel only dismisses. Neither view is stored on
 * the target, so unbind has nothing to clear.
 */
package com.pelrarex.Base.calendar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

public class RevokeDialog$$ViewBinder<T extends RevokeDialog> implements ButterKnife.ViewBinder<T> {
    public RevokeDialog$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View button;
        // One local is reused for both views, since each is needed only long enough to attach its
        // listener.
        button = finder.findRequiredView(source, R.id.revoke, "method 'revoke'");
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                RevokeDialog dialog = target;
                // The listener is notified first; both buttons then end with dismiss().
                dialog.listener.onRevokeConfirmed();
                dialog.dismiss();
        }
    });
        button = finder.findRequiredView(source, R.id.cancel, "method \'close\'");
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                RevokeDialog dialog = target;
                dialog.dismiss();
            }
        });
    }

    /**
     * Empty, because bind stores no views on the target.
     */
    @Override
    public void unbind(T target) {
    }
}
