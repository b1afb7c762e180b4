/*
 * Logs failures of the invited-list fetch, prefixed with the fragment's tag; it keeps no state, so
 * one INSTANCE serves every subscriber.
 */
package app.calendar.schedule;

import com.pelrarex.Base.calendar.schedule.MeetingDetailsFragment;

import app.util.LogUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class InvitedListErrorHandler implements Consumer<Throwable> {

    public static final InvitedListErrorHandler INSTANCE = new InvitedListErrorHandler();

    @Override
    public final void accept(Throwable throwable) {
        LogUtil.logError(MeetingDetailsFragment.TAG + " : Failed fetching invited list for invited meetings.", throwable);
    }
}
