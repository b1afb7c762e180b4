/*
 * Clears every raised hand in the roster when an event arrives, but only when a network connection
 * is available; without one it shows a restricted dialog and changes nothing. For each row whose
 * client roster properties hold a raised-hand time, it nulls that time, sends the properties to
 * the hand-state controller, marks the row tentatively lowered and logs one analytics event. It
 * then redraws the list at once and again after a delay.
 */
package meetme.roster;

import com.pelrarex.Base.R;
import com.pelrarex.Base.push.model.PushRoster;
import com.pelrarex.Base.roster.MeetMeRosterFragment;

import e.a.a.raisehand.controller.RaiseHandRosterController;
import e.a.a.raisehand.controller.RaiseHandState;
import app.util.DialogHelper;
import app.util.NetworkUtils;
import app.analytics.Analytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public final class ClearRaisedHandsConsumer implements io.reactivex.rxjava3.functions.Consumer {
    final public void accept(Object value) {
        if (!NetworkUtils.checkNetworkAvailable(this.fragment.getActivity())) {
            String title = this.fragment.getResources().getString(R.string.no_internet);
            String message = this.fragment.getResources().getString(R.string.checkConnection);
            DialogHelper.showRestrictedDialog(this.fragment.getActivity(), title, message);
        } else {
            // Iterates a copy of the adapter's items, so the loop does not walk the adapter's own
            // list.
            ArrayList<RosterItemModel> items = new ArrayList<>(this.fragment.rosterAdapter.items);

            Iterator<RosterItemModel> iterator = items.iterator();

            while (iterator.hasNext()) {
                RosterItemModel item = iterator.next();
                PushRoster.ClientRosterProperties properties = item.clientRosterProperties;
                if (properties != null && properties.getRaisedHandAt() != null) {
                    PushRoster.CRPContainer container = new PushRoster.CRPContainer();
                    // This mutates the row's own properties object, which is then sent. When the
                    // fragment holds no controller the send is skipped, but the local state still
                    // changes.
                    properties.setRaisedHandAt((Long) null);
                    container.setClientRosterProperties(properties);
                    RaiseHandRosterController controller = this.fragment.handStateStore;
                    if (controller != null) {
                        controller.sendRosterProperties(item.endpointGUID, container);
                    }

                    RaiseHandState.LowerHandState lowered = RaiseHandState.LowerHandState.INSTANCE;
                    item.tentativeState.setValue(lowered);
                    Analytics.trackEvent("clearedAllRaisedHands");
                }
            }

            this.fragment.rosterAdapter.notifyDataSetChanged();
            // The timer runs on the main thread and is kept in the fragment's disposables; 3500 ms
            // exceeds the 3000 ms RosterItemModel.TENTATIVE_TIMEOUT_MS.
            this.fragment.disposables.add(io.reactivex.rxjava3.core.Completable.timer(3500L, TimeUnit.MILLISECONDS, io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ClearRosterTask(this.fragment)));
        }
    }

    public ClearRaisedHandsConsumer(MeetMeRosterFragment fragment) {
        this.fragment = fragment;
    }

    public final MeetMeRosterFragment fragment;
}
