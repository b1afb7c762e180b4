/*
 * A stateless singleton error callback that logs a failed sharing-URL request under the adapter's
 * TAG; the error stops here and is not rethrown.
 */
package app.calendar.ui;

import com.pelrarex.Base.calendar.upcoming.MeetingsListHeaderAdapter;

import app.util.LogUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class SharingUrlErrorConsumer implements Consumer {
    public static final SharingUrlErrorConsumer INSTANCE = new SharingUrlErrorConsumer();

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        LogUtil.logError(MeetingsListHeaderAdapter.TAG + " : Failed getting sharing url for scheduled events.", error);
    }
}
