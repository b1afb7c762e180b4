/*
 * Mirrors the server's current layout onto the selection dialog. Each emitted Optional is
 * unwrapped and the layout name is mapped to option 0 (speaker), 1 (people) or 2 (gallery). Option
 * 1 is used whenever the name is unknown or the Optional is empty.
 */
package app.meeting.settings.observers;

import android.util.Log;

import com.ralnoren.rxextensions.utils.Optional;
import com.pelrarex.Base.meeting.ui.settings.MeetingLayoutSelectionDialog;

import app.client.core.session.sequin.ServerLayout;

public final class LayoutOptionSelectionObserver implements io.reactivex.rxjava3.functions.Consumer {
    public final MeetingLayoutSelectionDialog dialog;

    public LayoutOptionSelectionObserver(MeetingLayoutSelectionDialog meetingLayoutSelectionDialog) {
        this.dialog = meetingLayoutSelectionDialog;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object item) {
        MeetingLayoutSelectionDialog meetingLayoutSelectionDialog = this.dialog;
        Optional optional = (Optional) item;
        ServerLayout value = (ServerLayout) optional.getValue();
        if (value != null) {
            String name = value.name;
            String tag = MeetingLayoutSelectionDialog.logTag;
            Log.i(tag, "Updating the layout option to option: " + name);
            // The name mapping matches LayoutOptionIconUpdater, so the dialog and the bottom sheet
            // button agree. For example, filmstrip selects option 1 and VideoConstantPresence
            // selects option 2.
            if (name.equals("VideoCurrentSpeaker")) {
                meetingLayoutSelectionDialog.selectLayoutOption(0);
            } else if (name.equals("VideoContiniousPresence") || name.equals("filmstrip")) {
                meetingLayoutSelectionDialog.selectLayoutOption(1);
            } else if (name.equals("VideoConstantPresence")) {
                meetingLayoutSelectionDialog.selectLayoutOption(2);
            } else {
                Log.w(tag, "No update in UI");
                meetingLayoutSelectionDialog.selectLayoutOption(1);
            }
        } else {
            // An empty Optional also falls back to option 1, so every emission calls
            // selectLayoutOption exactly once.
            Log.w(MeetingLayoutSelectionDialog.logTag, "No update in UI");
            meetingLayoutSelectionDialog.selectLayoutOption(1);
        }
    }
}
