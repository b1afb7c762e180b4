/*
 * Predicate that keeps a MeetingAttributes item when its name equals, by List.contains, an entry
 * in the given list; any other item type fails the cast.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.model.meeting.MeetingAttributes;

import java.util.List;
import java.util.function.Predicate;

public final class MeetingNameFilter implements Predicate {
    public final List names;
    
    public MeetingNameFilter(List names) {
        this.names = names;
    }
    
    @Override
    public boolean test(Object o) {
        return names.contains(((MeetingAttributes) o).getName());
    }
}
