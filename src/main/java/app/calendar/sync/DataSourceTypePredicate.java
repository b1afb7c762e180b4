/*
 * Matches meetings whose data source type equals the given string exactly; a meeting with a null
 * type never matches.
 */
package app.calendar.sync;

import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import java.util.function.Predicate;

public final class DataSourceTypePredicate implements Predicate<MeetingDetails> {
    public final String dataSourceType;

    public DataSourceTypePredicate(String dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    @Override
    public final boolean test(MeetingDetails o) {
        return this.dataSourceType.equals(o.getDataSourceType());
    }
}
