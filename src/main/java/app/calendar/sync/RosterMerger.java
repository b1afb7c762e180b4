/*
 * Combines two roster responses into one new list. The entries of the first response come before
 * those of the second.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.model.a2m.FetchRosterResponse;

import io.reactivex.rxjava3.functions.BiFunction;

import java.util.ArrayList;
import java.util.Objects;

public final class RosterMerger implements BiFunction {
    public final EventRepository service;

    public RosterMerger(EventRepository eventRepository) {
        this.service = eventRepository;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        EventRepository repository = this.service;
        FetchRosterResponse response = (FetchRosterResponse) obj;
        FetchRosterResponse response2 = (FetchRosterResponse) obj2;
        Objects.requireNonNull(repository);
        ArrayList roster = new ArrayList<>();
        // Both responses go into one list so a single loop can handle them in order.
        ArrayList responses = new ArrayList<>();
        responses.add(response);
        responses.add(response2);
        for (FetchRosterResponse item : (ArrayList<FetchRosterResponse>) responses) {
            // A response with 2 entries and one with 3 give 5 entries. A null response or null
            // roster throws NullPointerException.
            roster.addAll(item.getRoster());
        }
        return roster;
    }
}
