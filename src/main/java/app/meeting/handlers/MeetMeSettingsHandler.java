/*
 * Consumes IntPair phone state events. It forwards each pair's first value to the bottom sheet
 * when one is open, then resets the settings selection for one specific pair.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;

import app.model.IntPair;

public final class MeetMeSettingsHandler implements io.reactivex.rxjava3.functions.Consumer {

    public final MeetMeActivity activity;

    public MeetMeSettingsHandler(MeetMeActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void accept(Object phoneStateEvent) {

        BottomSheetFragment fragment = activity.bottomSheetFragment;
        if (fragment != null) {
            // An open bottom sheet is told about every phone state event.
            fragment.onOptionSelected(((IntPair) phoneStateEvent).first);
        }
        IntPair pair = (IntPair) phoneStateEvent;
        // Example: first 0 and second 1 sets selectedOption to 0, clears optionChanged and
        // refreshes settings. First 2 and second 1 changes nothing here.
        if (pair.second == 1 && pair.first == 0) {
            activity.selectedOption = 0;
            activity.optionChanged = false;
            activity.refreshSettings();
        }
    }
}
