/*
 * Jackson model of two waiting-room settings of a meeting: whether the waiting room is enabled and
 * whether same-enterprise users are admitted; both are false when their key is absent, and unknown
 * keys are ignored.
 */
package com.pelrarex.Base.rest.model.meeting;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * POJO model for representing editability of a meeting
 */
@JsonIgnoreProperties (ignoreUnknown = true)
public class Editability extends Model {
	
	private boolean waitingRoomAdmitSameEnterpriseUsers;
	private boolean waitingRoomEnabled;
	
	public boolean isWaitingRoomAdmitSameEnterpriseUsers() {
		return waitingRoomAdmitSameEnterpriseUsers;
	}
	
	public boolean isWaitingRoomEnabled() {
		return waitingRoomEnabled;
	}

	/*
     * Setters
     */
	
	public void setWaitingRoomAdmitSameEnterpriseUsers(boolean enabled) {
		waitingRoomAdmitSameEnterpriseUsers = enabled;
	}
	
	public void setWaitingRoomEnabled(boolean enabled) {
		waitingRoomEnabled = enabled;
	}
}
