/*
 * Rx error callback that ignores the Throwable's details and always shows the same dialog, built
 * from the activity's network-error title and check-connection message strings.
 */
package app.event.ui;

import com.pelrarex.Base.R;
import com.pelrarex.Base.primetime.EventActivity;

import app.util.DialogHelper;

import io.reactivex.rxjava3.functions.Consumer;

public final class NetworkErrorConsumer implements Consumer<Throwable> {
    public final EventActivity eventActivity;

    public NetworkErrorConsumer(final EventActivity eventActivity) {
        this.eventActivity = eventActivity;
    }

    @Override
    public final void accept(final Throwable error) {
        DialogHelper.showMessageDialog(eventActivity, eventActivity.getString(R.string.nw_error_title), eventActivity.getString(R.string.checkConnection), true);
    }
}
