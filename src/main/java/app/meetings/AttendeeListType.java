/*
 * Gson type token keeping the generic type ArrayList<MeetingDetails.Attendee>, which erasure would
 * otherwise drop.
 */
package app.meetings;

import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import java.util.ArrayList;

public class AttendeeListType extends com.google.gson.reflect.TypeToken<ArrayList<MeetingDetails.Attendee>> {
}
