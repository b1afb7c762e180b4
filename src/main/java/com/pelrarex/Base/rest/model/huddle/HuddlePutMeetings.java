/*
 * Request body model for meetings: the top level holds a Calendar with two lists of Meetings, a
 * PersonalMeeting id and passcode, and a User. Each Meetings is built from a MeetingDetails
 * through its only constructor, which copies fields under new names, and the Calendar lists hold
 * those entries. Meetings leaves out null and empty values when written, so any field the
 * constructor does not fill drops out of the JSON.
 */
package com.pelrarex.Base.rest.model.huddle;

import com.pelrarex.Base.rest.model.Model;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;

@JsonIgnoreProperties (ignoreUnknown = true)
public class HuddlePutMeetings extends Model {

	private Calendar calendar;
	private PersonalMeeting personalMeeting;
	private User user;
	
	public Calendar getCalendar() {
		return calendar;
	}
	
	public PersonalMeeting getPersonalMeeting() {
		return personalMeeting;
	}
	
	public User getUser() {
		return user;
	}
	
	public void setCalendar(Calendar calendar) {
		this.calendar = calendar;
	}
	
	public void setPersonalMeeting(PersonalMeeting meeting) {
		this.personalMeeting = meeting;
	}
	
	public void setUser(User user) {
		this.user = user;
	}
	
	public static class Calendar extends Model {
		
		/**
		 * Both lists share the Meetings element type and stay null until set; the setters store
		 * the passed list itself, so later changes to that list show up here.
		 */
		private ArrayList<Meetings> meetmeMeetings;
		private ArrayList<Meetings> primetimeEvents;
		
		public ArrayList<Meetings> getMeetmeMeetings() {
			return meetmeMeetings;
		}
		
		public ArrayList<Meetings> getPrimetimeEvents() {
			return primetimeEvents;
		}
		
		public void setMeetmeMeetings(ArrayList<Meetings> meetmeMeetings) {
			this.meetmeMeetings = meetmeMeetings;
		}
		
		public void setPrimetimeEvents(ArrayList<Meetings> primetimeEvents) {
			this.primetimeEvents = primetimeEvents;
		}
	}
	
	// NON_EMPTY drops null and empty values when serialized, so primetimeBaseUri and seamBaseUri,
	// which the constructor never sets, are left out unless set afterwards.
	@JsonIgnoreProperties (ignoreUnknown = true)
	@JsonInclude (JsonInclude.Include.NON_EMPTY)
	public static class Meetings extends Model {
		
		private String attendeeSharingUri;
		private String description;
		private long endTime;
		private String id;
		private String joiningRole;
		private String moderatorPasscode;
		private String participantPasscode;
		private String presenterSharingUri;
		private String primetimeBaseUri;
		private String seamBaseUri;
		private String sharingUri;
		private long startTime;
		private String title;
		
		// Maps MeetingDetails fields under new names: passcode becomes moderatorPasscode, the
		// attendee passcode becomes participantPasscode, the sharing, attendee and panelist URLs
		// become sharingUri, attendeeSharingUri and presenterSharingUri, and role becomes
		// joiningRole. A null meeting throws NullPointerException at the first getter. With no
		// no-argument constructor, Jackson cannot create a Meetings from JSON without further
		// configuration.
		public Meetings (MeetingDetails meeting) {
			
			setTitle(meeting.getMeetingTitle());
			setDescription(meeting.getDescription());
			setId(meeting.getMeetingId());
			setStartTime(meeting.getStartTime());
			setEndTime(meeting.getEndTime());
			setModeratorPasscode(meeting.getPasscode());
			setParticipantPasscode(meeting.getAttendeePasscode());
			setSharingUri(meeting.getSharingUrl());
			setAttendeeSharingUri(meeting.getAttendeeUrl());
			setPresenterSharingUri(meeting.getPanelistUrl());
			setJoiningRole(meeting.getRole());
		}
		
		public String getAttendeeSharingUri() {
			return attendeeSharingUri;
		}
		
		public String getDescription() {
			return description;
		}
		
		public long getEndTime() {
			return endTime;
		}
		
		public String getId() {
			return id;
		}
		
		public String getJoiningRole() {
			return joiningRole;
		}
		
		public String getModeratorPasscode() {
			return moderatorPasscode;
		}
		
		public String getParticipantPasscode() {
			return participantPasscode;
		}
		
		public String getPresenterSharingUri() {
			return presenterSharingUri;
		}
		
		public String getPrimetimeBaseUri() {
			return primetimeBaseUri;
		}
		
		public String getSeamBaseUri() {
			return seamBaseUri;
		}
		
		public String getSharingUri() {
			return sharingUri;
		}
		
		public long getStartTime() {
			return startTime;
		}
		
		public String getTitle() {
			return title;
		}
		
		public void setAttendeeSharingUri(String attendeeSharingUri) {
			this.attendeeSharingUri = attendeeSharingUri;
		}
		
		public void setDescription(String description) {
			this.description = description;
		}
		
		public void setEndTime(long endTime) {
			this.endTime = endTime;
		}
		
		public void setId(String id) {
			this.id = id;
		}
		
		public void setJoiningRole(String joiningRole) {
			this.joiningRole = joiningRole;
		}
		
		public void setModeratorPasscode(String moderatorPasscode) {
			this.moderatorPasscode = moderatorPasscode;
		}
		
		public void setParticipantPasscode(String participantPasscode) {
			this.participantPasscode = participantPasscode;
		}
		
		public void setPresenterSharingUri(String presenterSharingUri) {
			this.presenterSharingUri = presenterSharingUri;
		}
		
		public void setPrimetimeBaseUri(String primetimeBaseUri) {
			this.primetimeBaseUri = primetimeBaseUri;
		}
		
		public void setSeamBaseUri(String seamBaseUri) {
			this.seamBaseUri = seamBaseUri;
		}
		
		public void setSharingUri(String sharingUri) {
			this.sharingUri = sharingUri;
		}
		
		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}
		
		public void setTitle(String title) {
			this.title = title;
		}
	}
	
	// Id and passcode pair of the personal meeting, set only through its setters.
	public static class PersonalMeeting extends Model {
		
		private String id;
		private String passcode;
		
		public String getId() {
			return id;
		}
		
		public String getPasscode() {
			return passcode;
		}
		
		public void setId(String id) {
			this.id = id;
		}
		
		public void setPasscode(String passcode) {
			this.passcode = passcode;
		}
	}
	
	// Unlike Meetings, whose id is a String, User keeps a numeric long id that is 0 when unset.
	public static class User extends Model {
		
		private String email;
		private long id;
		private String name;
		
		public String getEmail() {
			return email;
		}
		
		public long getId() {
			return id;
		}
		
		public String getName() {
			return name;
		}
		
		public void setEmail(String email) {
			this.email = email;
		}
		
		public void setId(long id) {
			this.id = id;
		}
		
		public void setName(String name) {
			this.name = name;
		}
	}
}
