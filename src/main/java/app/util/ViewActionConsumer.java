/*
 * An Rx consumer that ignores the Unit it receives and calls the callback with the bound view.
 * This lets an event stream such as clicks drive a callback that needs that view.
 */
package app.util;

import android.view.View;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ViewActionConsumer<T> implements Consumer<kotlin.Unit> {
    public final View view;
    public final Function1 callback;

    public ViewActionConsumer(View view, Function1 callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void accept(kotlin.Unit it) {
        callback.invoke(view);
    }
}
