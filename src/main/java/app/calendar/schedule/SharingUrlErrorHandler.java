/*
 * Logs failures to fetch the sharing URL for scheduled events, prefixed with the fragment's tag;
 * being stateless, it is used through its single INSTANCE.
 */
package app.calendar.schedule;

import com.pelrarex.Base.calendar.schedule.MeetingDetailsFragment;

import app.util.LogUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class SharingUrlErrorHandler implements Consumer<Throwable> {

    public static final SharingUrlErrorHandler INSTANCE = new SharingUrlErrorHandler();

    @Override
    public final void accept(Throwable throwable) {
        LogUtil.logError(MeetingDetailsFragment.TAG + " : Failed getting sharing url for scheduled events.", throwable);
    }
}
