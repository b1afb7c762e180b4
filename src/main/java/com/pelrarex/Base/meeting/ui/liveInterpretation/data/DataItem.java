/*
 * Pairs an integer status code with a text reason, and is used as an element of
 * AudioConferenceStatusResponse's data list.
 */
package com.pelrarex.Base.meeting.ui.liveInterpretation.data;

import com.pelrarex.Base.rest.model.Model;

public class DataItem extends Model {

	private String reason;

	private int status;

	public String getReason(){
		return reason;
	}

	public int getStatus(){
		return status;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("DataItem{");
		sb.append("reason='").append(reason).append('\'');
		sb.append(", status=").append(status);
		sb.append('}');
		return sb.toString();
	}
}
