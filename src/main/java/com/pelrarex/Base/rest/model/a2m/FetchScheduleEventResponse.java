package com.pelrarex.Base.rest.model.a2m;

import com.pelrarex.Base.rest.model.Model;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import java.util.ArrayList;

/**
 * This holds the result of fetching scheduled events.
 */
public class FetchScheduleEventResponse extends Model {

    /**
     * This is set on its own from the JSON, so nothing keeps it equal to events.size(). It stays 0
     * when absent.
     */
    private int count;

    /**
     * This is null when the JSON omits it.
     */
    private ArrayList<MeetingDetails> events;

    /**
     * This holds the total counts of events in the result.
     */
    public int getCount() {
        return count;
    }

    /**
     * This holds the events in the result.
     * @see MeetingDetails
     */
    public ArrayList<MeetingDetails> getEvents() {
        return events;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEvents(ArrayList<MeetingDetails> events) {
        this.events = events;
    }
}
