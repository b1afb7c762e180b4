/*
 * Logs a failed sharing-URL fetch for scheduled events under the fragment's tag with the throwable
 * attached, the same message as SharingUrlErrorHandler; the stateless INSTANCE serves every
 * subscriber.
 */
package app.calendar.schedule;

import com.pelrarex.Base.calendar.schedule.MeetingDetailsFragment;

import app.util.LogUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class SharingUrlErrorLogger implements Consumer<Throwable> {

    public static final SharingUrlErrorLogger INSTANCE = new SharingUrlErrorLogger();

    @Override
    public final void accept(Throwable throwable) {
        LogUtil.logError(MeetingDetailsFragment.TAG + " : Failed getting sharing url for scheduled events.", throwable);
    }
}
