/*
 * Rx consumer for roster updates. It keeps only items whose meetingId is non-blank, and acts only
 * when at least one item remains. It then disposes the manager's composite disposable and forwards
 * the list to participants: after a 3000 ms delay through the manager's handler while the fragment
 * is visible, or at once otherwise.
 */
package app.meeting.overlay;

import com.pelrarex.Base.meeting.ui.managers.TeleHealthUIManager;

import meetme.roster.RosterItemModel;

import java.util.ArrayList;
import java.util.List;

public final class DeviceListConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {

    public final TeleHealthUIManager manager;

    @Override
    public void accept(Object value) {
        // Unchecked cast: any non-list value fails here with ClassCastException.
        List<RosterItemModel> items = (List<RosterItemModel>) value;
        List<RosterItemModel> filtered;
        if (items != null) {
            filtered = new ArrayList<>();
            for (RosterItemModel item : items) {
                String meetingId = item.meetingId;
                // keep only items with a non-blank meeting id
                if (meetingId != null && !kotlin.text.StringsKt.isBlank(meetingId)) {
                    filtered.add(item);
                }
            }
        } else {
            // A null input yields a null result, which the check below treats the same as an empty
            // list.
            filtered = null;
        }

        // Example: items with ids "m1", " " and null filter to just the "m1" item. If every id is
        // blank, nothing is disposed or sent.
        if (filtered != null && !filtered.isEmpty()) {
            this.manager.getCompositeDisposable().dispose();

            TeleHealthUIManager manager = this.manager;
            if (manager.isFragmentVisible()) {
                // The runnable captures the already filtered list, so later roster emissions do
                // not change what it sends.
                manager.handler.postDelayed(new DeviceListUpdateRunnable(filtered, this), 3000L);
            } else {
                manager.sendToParticipants(filtered);
            }
        }
    }

    public DeviceListConsumer(TeleHealthUIManager manager) {
        super();
        this.manager = manager;
    }

}
