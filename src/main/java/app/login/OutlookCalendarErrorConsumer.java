/*
 * Error callback for the Outlook sign-out during logout: it prints the stack trace and logs the
 * error with a fixed prefix under LogoutManager's tag.
 */
package app.login;

import app.util.text.TextHelper;

import io.reactivex.rxjava3.functions.Consumer;

public final class OutlookCalendarErrorConsumer implements Consumer {
    public static final OutlookCalendarErrorConsumer INSTANCE = new OutlookCalendarErrorConsumer();

    @Override
    public final void accept(Object error) {
        Throwable throwable = (Throwable) error;
        throwable.printStackTrace();
        TextHelper.logErrorMessage(throwable, TextHelper.newBuilderWith("!!! Error fetching outlook calendar manager "), LogoutManager.TAG);
    }
}
