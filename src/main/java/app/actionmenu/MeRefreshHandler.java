/*
 * Consumer that ignores its value and tells the fragment's options callback that the options were
 * opened.
 */
package app.actionmenu;

import com.pelrarex.Base.logged.MeFragment;

public final class MeRefreshHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final MeFragment fragment;

    public MeRefreshHandler(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object ignored) {
        this.fragment.optionsCallback.onOptionsOpened();
    }
}
