/*
 * Logs a failed request for a scheduled event's sharing URL under the adapter's TAG.
 * MeetingActionConsumer passes its single INSTANCE as the error callback.
 */
package app.calendar.ui;

import com.pelrarex.Base.calendar.upcoming.MeetingsListHeaderAdapter;

import app.util.LogUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class SharingUrlErrorLogConsumer implements Consumer {
    public static final SharingUrlErrorLogConsumer INSTANCE = new SharingUrlErrorLogConsumer();

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        LogUtil.logError(MeetingsListHeaderAdapter.TAG + " : Failed getting sharing url for scheduled events.", error);
    }
}
