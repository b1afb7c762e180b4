package app.util;

import android.view.View;

import s.b.m.d.Consumer;

import v.i.a.l;

/**
 * Ignores the emitted item and calls callback with the stored view on every emission.
 */
public final class ViewActionConsumer<T> implements Consumer<v.d> {
    public final View view;
    public final l callback;

    public ViewActionConsumer(View view, l callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void accept(v.d it) {
        callback.invoke(view);
    }
}
