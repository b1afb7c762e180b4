/*
 * Flattens a nested aggregate meeting reply into one object through a custom Jackson deserializer.
 * deserialize reads the whole JSON into a tree and picks one of two routes: when the root has
 * waitingRoomInfo, every field is read from under that key, otherwise from the root itself. Both
 * routes fill the token, scheduled and live meeting info, chat URL, platform flags, leader and
 * enterprise details; only the root route also fills the pairing endpoint and phone numbers, so a
 * waiting-room result keeps endpoint and phoneContactInfo null. Nested types are read with a new
 * default ObjectMapper rather than the caller's codec.
 */
package com.pelrarex.Base.rest.model.meeting;

import com.pelrarex.Base.rest.model.Model;
import com.pelrarex.Base.rest.model.meeting.pstn.PSTNInfo;
import com.pelrarex.Base.rest.model.meeting.pstn.PstnNumber;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;
import java.util.List;

@JsonDeserialize (using = AggregatedMeetingResponse.Deserializer.class)
public class AggregatedMeetingResponse extends Model {

	// Leader username that marks a meeting as an event; it is compared with equals, so the match
	// is exact and case-sensitive.
	private static final String EVENT_USERNAME = "bjnevent";
	
	private MeetingToken authToken;
	private String chatUrl;
	private Endpoint endpoint;
	// isSequinMeeting and isXlmEnabled stay false when their JSON keys are missing, while isEvent
	// is always computed from the leader username.
	private boolean isEvent;
	private boolean isSequinMeeting;
	private boolean isXlmEnabled;
	private LeaderInfo leaderInfo;
	private LiveMeetingInfo liveMeetingInfo;
	private String meetingEnterpriseId;
	private String mMeetingEnterpriseName;
	private PSTNInfo phoneContactInfo;
	private ScheduledMeetingInfo scheduledMeetingInfo;
	
	public MeetingToken getAuthToken() {
		return authToken;
	}
	
	public String getChatUrl() {
		return chatUrl;
	}
	
	public Endpoint getEndpoint() {
		return endpoint;
	}
	
	public LeaderInfo getLeaderInfo() {
		return leaderInfo;
	}
	
	public LiveMeetingInfo getLiveMeetingInfo() {
		return liveMeetingInfo;
	}
	
	public String getMeetingEnterpriseId() {
		return meetingEnterpriseId;
	}
	
	public String getMeetingEnterpriseName() {
		return mMeetingEnterpriseName;
	}
	
	public PSTNInfo getPhoneContactInfo() {
		return phoneContactInfo;
	}
	
	public ScheduledMeetingInfo getScheduledMeetingInfo() {
		return scheduledMeetingInfo;
	}
	
	public boolean isEvent() {
    	return isEvent;
    }
    
    public boolean isSequinMeeting() {
    	return isSequinMeeting;
    }
	
	public boolean isXlmEnabled() {
		return isXlmEnabled;
	}
	
	public void setAuthToken(MeetingToken authToken) {
		this.authToken = authToken;
	}
	
	public void setChatUrl(String chatUrl) {
		this.chatUrl = chatUrl;
	}
	
	public void setEndpoint(Endpoint endpoint) {
		this.endpoint = endpoint;
	}
	
	public void setIsEvent(boolean isEvent) {
    	this.isEvent = isEvent;
    }
	
	public void setLeaderInfo(LeaderInfo leaderInfo) {
		this.leaderInfo = leaderInfo;
	}
	
	public void setLiveMeetingInfo(LiveMeetingInfo liveMeetingInfo) {
		this.liveMeetingInfo = liveMeetingInfo;
	}
	
	public void setMeetingEnterpriseId(String meetingEnterpriseId) {
		this.meetingEnterpriseId = meetingEnterpriseId;
	}
	
	public void setMeetingEnterpriseName(String meetingEnterpriseName) {
		this.mMeetingEnterpriseName = meetingEnterpriseName;
	}
	
	public void setPhoneContactInfo(PSTNInfo phoneContactInfo) {
		this.phoneContactInfo = phoneContactInfo;
	}
	
	public void setScheduledMeetingInfo(ScheduledMeetingInfo scheduledMeetingInfo) {
		this.scheduledMeetingInfo = scheduledMeetingInfo;
	}
	
	public void setSequinMeeting(boolean isSequinMeeting) {
    	this.isSequinMeeting = isSequinMeeting;
    }

	public void setXlmEnabled(boolean isXlmEnabled) {
		this.isXlmEnabled = isXlmEnabled;
	}
	
	// Reads values out of nested objects such as meetingInfo and platformInfo and sets them on a
	// new response, so the class fields do not mirror the JSON layout.
	public static class Deserializer extends JsonDeserializer<AggregatedMeetingResponse> {
		
		/**
		 * Root route: oauthInfo and pairingInfo are optional, but meetingInfo and its leaderInfo
		 * are dereferenced without checks, so the method expects both to be present and otherwise
		 * fails with NullPointerException.
		 */
		private AggregatedMeetingResponse deserializeAggregateApiResponse(ObjectMapper mapper, JsonNode root) throws IOException {
			AggregatedMeetingResponse response = new AggregatedMeetingResponse();

			JsonNode auth = root.get("oauthInfo");
			if (null != auth) {
				response.setAuthToken(mapper.treeToValue(auth, MeetingToken.class));
			}

			JsonNode device = root.get("pairingInfo");
			if (null != device) {
				response.setEndpoint(mapper.treeToValue(device, Endpoint.class));
			}

			// Phone info comes from meetingInfo.meetingNumbers; for a meeting that is not
			// partner-integrated, its numbers are replaced by the allBJNNumbers list.
			// String.valueOf turns that node back into JSON text, which readValue parses as a List
			// of PstnNumber; if allBJNNumbers is missing the text is "null" and the numbers become
			// null.
			PSTNInfo pstnInfo = mapper.treeToValue(root.get("meetingInfo")
                    .get("meetingNumbers"), PSTNInfo.class);
			if (!pstnInfo.isPartnerIntegratedMeeting()) {
				String allBjnNumbers = String.valueOf(root.get("meetingInfo").get("allBJNNumbers"));
				pstnInfo.setNumbers(mapper.readValue(allBjnNumbers,
                        mapper.getTypeFactory().constructCollectionType(List.class, PstnNumber.class)));
			}

			response.setPhoneContactInfo(pstnInfo);

			response.setScheduledMeetingInfo(mapper.treeToValue(root.get("meetingInfo")
					.get("scheduledMeetingInfo"), ScheduledMeetingInfo.class));
			response.setLiveMeetingInfo(mapper.treeToValue(root.get("meetingInfo")
					.get("liveMeetingInfo"), LiveMeetingInfo.class));

			// The chat URL is eventServiceURL plus /websocket, so x becomes x/websocket; a missing
			// key sets null, while a JSON null value yields null/websocket, because asText of a
			// null node returns the text null.
			JsonNode meetingInfo = root.get("meetingInfo");
			if (meetingInfo != null) {
				JsonNode eventServiceURL = meetingInfo.get("eventServiceURL");
				if (eventServiceURL != null) {
					String chatUrl = eventServiceURL.asText() + "/websocket";
					response.setChatUrl(chatUrl);
				}
				else {
					response.setChatUrl(null);
				}
			}

			// isSequinMeeting is true only when platformType equals Sequin ignoring case, so
			// SEQUIN also matches; without platformInfo or platformType the flag keeps its default
			// false.
			JsonNode platformInfo = root.get("platformInfo");
			if (platformInfo != null) {
				JsonNode platformType = platformInfo.get("platformType");
				if (platformType != null) {
					response.setSequinMeeting(platformType.asText().equalsIgnoreCase("Sequin"));
				}
			}

            // has checks only that the key is present, and asBoolean converts loosely: true or the
            // text true give true, a number gives true when non-zero, and other text such as yes
            // gives false.
            if (platformInfo!= null && platformInfo.has("xlmEnabled")) {
                response.setXlmEnabled(platformInfo.get("xlmEnabled").asBoolean());
            }

			// isEvent is true only when the leader username is exactly bjnevent; leaderInfo is
			// used without a null check, so getUsername needs it present.
			LeaderInfo leaderInfo = mapper.treeToValue(root.get("meetingInfo")
					.get("leaderInfo"), LeaderInfo.class);
			response.setLeaderInfo(leaderInfo);
            response.setIsEvent(EVENT_USERNAME.equals(leaderInfo.getUsername()));

			// Enterprise id and name are each optional and read as text, so a numeric id 42 is
			// stored as the string 42; without an enterprise node both stay null.
			JsonNode leaderEnterpriseNode = root.get("meetingInfo").get("leaderInfo").get("enterprise");
			if (null != leaderEnterpriseNode) {
				JsonNode meetingEnterpriseNodeId = leaderEnterpriseNode.get("id");
				if (null != meetingEnterpriseNodeId) {
					String meetingEnterpriseId = meetingEnterpriseNodeId.asText();
					response.setMeetingEnterpriseId(meetingEnterpriseId);
				}
				JsonNode meetingEnterpriseNodeName = leaderEnterpriseNode.get("name");
				if (null != meetingEnterpriseNodeName) {
					String meetingEnterpriseName = meetingEnterpriseNodeName.asText();
					response.setMeetingEnterpriseName(meetingEnterpriseName);
				}
			}
			return response;
		}
		
		/**
		 * Waiting-room route: repeats the root route's steps with every path prefixed by
		 * root.get(key), and skips pairingInfo and the phone numbers. The node under key, its
		 * meetingInfo and leaderInfo must exist, because they are dereferenced unchecked.
		 */
		private AggregatedMeetingResponse deserializeAggregateApiWaitingRoomResponse(ObjectMapper mapper, JsonNode root, String key) throws IOException {
			AggregatedMeetingResponse response = new AggregatedMeetingResponse();

			JsonNode auth = root.get(key).get("oauthInfo");
			if (null != auth) {
				response.setAuthToken(mapper.treeToValue(auth, MeetingToken.class));
			}

			response.setScheduledMeetingInfo(mapper.treeToValue(root.get(key).get("meetingInfo")
					.get("scheduledMeetingInfo"), ScheduledMeetingInfo.class));
			response.setLiveMeetingInfo(mapper.treeToValue(root.get(key).get("meetingInfo")
					.get("liveMeetingInfo"), LiveMeetingInfo.class));

			JsonNode meetingInfo = root.get(key).get("meetingInfo");
			if (meetingInfo != null) {
				JsonNode eventServiceURL = meetingInfo.get("eventServiceURL");
				if (eventServiceURL != null) {
					String chatUrl = eventServiceURL.asText() + "/websocket";
					response.setChatUrl(chatUrl);
				}
				else {
					response.setChatUrl(null);
				}
			}

			JsonNode platformInfo = root.get(key).get("platformInfo");
			if (platformInfo != null) {
				JsonNode platformType = platformInfo.get("platformType");
				if (platformType != null) {
					response.setSequinMeeting(platformType.asText().equalsIgnoreCase("Sequin"));
				}
			}

			if (platformInfo!= null && platformInfo.has("xlmEnabled")) {
				response.setXlmEnabled(platformInfo.get("xlmEnabled").asBoolean());
			}

			LeaderInfo leaderInfo = mapper.treeToValue(root.get(key).get("meetingInfo")
					.get("leaderInfo"), LeaderInfo.class);
			response.setLeaderInfo(leaderInfo);
			response.setIsEvent(EVENT_USERNAME.equals(leaderInfo.getUsername()));

			JsonNode leaderEnterpriseNode = root.get(key).get("meetingInfo").get("leaderInfo").get("enterprise");
			if (null != leaderEnterpriseNode) {
				JsonNode meetingEnterpriseNodeId = leaderEnterpriseNode.get("id");
				if (null != meetingEnterpriseNodeId) {
					String meetingEnterpriseId = meetingEnterpriseNodeId.asText();
					response.setMeetingEnterpriseId(meetingEnterpriseId);
				}
				JsonNode meetingEnterpriseNodeName = leaderEnterpriseNode.get("name");
				if (null != meetingEnterpriseNodeName) {
					String meetingEnterpriseName = meetingEnterpriseNodeName.asText();
					response.setMeetingEnterpriseName(meetingEnterpriseName);
				}
			}
			return response;
		}
		
		/**
		 * Reads the full object once through the parser's codec so it can be checked for
		 * waitingRoomInfo before any field is mapped; the context goes unused, and a new
		 * ObjectMapper is made on each call.
		 */
		@Override
		public AggregatedMeetingResponse deserialize(JsonParser p,
				DeserializationContext ctxt) throws IOException {
			ObjectMapper mapper = new ObjectMapper();
			ObjectCodec codec = p.getCodec();
			JsonNode root = codec.readTree(p);
			if (root.has("waitingRoomInfo")) {
				return deserializeAggregateApiWaitingRoomResponse(mapper, root, "waitingRoomInfo");
			} else {
				return deserializeAggregateApiResponse(mapper, root);
			}
		}
	}
	
}
