/*
 * Stateless consumer for failures while fetching the client roster property; the Throwable is
 * handed to the shared text helper with a fixed prefix, and nothing else happens.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import app.util.text.TextHelper;

import io.reactivex.rxjava3.functions.Consumer;

public final class ClientRosterErrorLogger implements Consumer {
    public static final ClientRosterErrorLogger INSTANCE = new ClientRosterErrorLogger();

    @Override
    public final void accept(Object value) {
        Throwable throwable = (Throwable) value;
        String tag = MeetMeActivity.TAG;
        // Uses logErrorMessage. The failure is only logged,
        // under the MeetMeActivity tag.
        TextHelper.logErrorMessage(throwable, TextHelper.newBuilderWith("Error in Fetching ClientRoasterProperty:"), tag);
    }
}
