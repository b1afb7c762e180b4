/*
 * Wires the dialog's cancel_dialog view to cancelDialog through a debouncing click listener when
 * ButterKnife binds the dialog. Unbinding has nothing to release.
 */
package com.pelrarex.Base.meeting.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

public class VideoRouteSelectionDialog$$ViewBinder<T extends VideoRouteSelectionDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        ((View) finder.findRequiredView(source, R.id.cancel_dialog, "method 'cancelDialog'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.cancelDialog();
                    }
                });
    }

    @Override
    public void unbind(T target) {
    }
}
