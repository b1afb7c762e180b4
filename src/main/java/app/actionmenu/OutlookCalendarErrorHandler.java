/*
 * Shared error consumer for fetching the Outlook calendar manager. It prints the stack trace, then
 * logs the error through TextHelper with a fixed prefix under the settings tag.
 */
package app.actionmenu;

import com.pelrarex.Base.logged.SettingsFragment;

import app.util.text.TextHelper;

public final class OutlookCalendarErrorHandler implements io.reactivex.rxjava3.functions.Consumer {
    public static final OutlookCalendarErrorHandler instance = new OutlookCalendarErrorHandler();

    @Override
    public final void accept(Object error) {
        Throwable throwable = (Throwable) error;
        throwable.printStackTrace();
        TextHelper.logErrorMessage(throwable, TextHelper.newBuilderWith("!!! Error fetching outlook calendar manager "), SettingsFragment.TAG);
    }
}
