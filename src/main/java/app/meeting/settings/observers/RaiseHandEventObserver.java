/*
 * Refreshes the bottom sheet's raise hand display when a state named RaiseHandRequested or
 * LowerHand arrives, ignoring case, then logs the name. States with any other name are ignored.
 */
package app.meeting.settings.observers;

import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;

import e.a.a.raisehand.controller.RaiseHandState;
import app.util.text.TextHelper;

public final class RaiseHandEventObserver implements io.reactivex.rxjava3.functions.Consumer {
    public final BottomSheetFragment fragment;

    public RaiseHandEventObserver(BottomSheetFragment bottomSheetFragment) {
        this.fragment = bottomSheetFragment;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object item) {
        BottomSheetFragment bottomSheetFragment = this.fragment;
        RaiseHandState raiseHandState = (RaiseHandState) item;
        // The two checks are separate ifs, but a single name cannot match both, so at most one
        // refresh runs per item.
        if (raiseHandState.name.equalsIgnoreCase("RaiseHandRequested")) {
            bottomSheetFragment.updateRaiseHandState();
            StringBuilder sb = new StringBuilder("Raise Hand subscribed on bottom sheet:");
            TextHelper.logAppended(sb, raiseHandState.name, "BottomSheetFragment");
        }
        if (raiseHandState.name.equalsIgnoreCase("LowerHand")) {
            bottomSheetFragment.updateRaiseHandState();
            StringBuilder sb = new StringBuilder("Raise Hand subscribed on bottom sheet:");
            TextHelper.logAppended(sb, raiseHandState.name, "BottomSheetFragment");
        }
    }
}
