/*
 * Holds a push message about a meeting's waiting room, which Jackson fills through the setters: an
 * event string, the meeting GUID and a list of per-entry Props. Both classes skip JSON keys they
 * don't declare, and any field missing from the message stays null.
 */
package com.pelrarex.Base.push.model;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Without this, Jackson throws an unrecognized-field error on any extra key in the message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WaitingRoomInfo extends Model {

	private String event;
	private String meetingGuid;
	/**
	 * This is null rather than empty when the message has no props key, so check it before
	 * iterating.
	 */
	private List<Props> props;

	public String getEvent() {
		return event;
	}

	public String getMeetingGuid() {
		return meetingGuid;
	}

	public List<Props> getProps() {
		return props;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public void setMeetingGuid(String meetingGuid) {
		this.meetingGuid = meetingGuid;
	}

	public void setProps(List<Props> props) {
		this.props = props;
	}

	/**
	 * Being static lets Jackson build each list element without an enclosing WaitingRoomInfo
	 * instance.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Props extends Model {

		private String endpointGuid;
		private String meetingGuid;
		private String meetingToken;
		private String name;
		private String seamEndpointGuid;
		private String status;

		public String getEndpointGuid() {
			return endpointGuid;
		}

		public String getMeetingGuid() {
			return meetingGuid;
		}

		public String getMeetingToken() {
			return meetingToken;
		}

		public String getName() {
			return name;
		}

		public String getSeamEndpointGuid() {
			return seamEndpointGuid;
		}

		public String getStatus() {
			return status;
		}

		public void setEndpointGuid(String endpointGuid) {
			this.endpointGuid = endpointGuid;
		}

		public void setMeetingGuid(String meetingGuid) {
			this.meetingGuid = meetingGuid;
		}

		public void setMeetingToken(String meetingToken) {
			this.meetingToken = meetingToken;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setSeamEndpointGuid(String seamEndpointGuid) {
			this.seamEndpointGuid = seamEndpointGuid;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}
}
