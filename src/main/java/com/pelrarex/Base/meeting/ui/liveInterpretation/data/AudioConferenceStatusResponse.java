/*
 * Holds a parsed status reply for an audio conference: a list of status items, a request id, and a
 * nested instance of this same class. Each field has a plain getter and setter. toString prints
 * all three, so the nested instance is printed through its own toString.
 */
package com.pelrarex.Base.meeting.ui.liveInterpretation.data;

import com.pelrarex.Base.rest.model.Model;

import java.util.List;

public class AudioConferenceStatusResponse extends Model {

	/**
	 * The field has the same name as its type, so inside this class the bare name refers to the
	 * field wherever a value is expected.
	 */
	private AudioConferenceStatusResponse AudioConferenceStatusResponse;

	private List<DataItem> data;

	/**
	 * The snake_case field name differs from the camelCase accessors getRequestId and setRequestId
	 * that read and write it.
	 */
	private String request_id;

	public AudioConferenceStatusResponse getAudioConferenceStatusResponse(){
		return AudioConferenceStatusResponse;
	}

	public List<DataItem> getData(){
		return data;
	}

	public String getRequestId(){
		return request_id;
	}

	public void setAudioConferenceStatusResponse(AudioConferenceStatusResponse AudioConferenceStatusResponse) {
		this.AudioConferenceStatusResponse = AudioConferenceStatusResponse;
	}

	public void setData(List<DataItem> data) {
		this.data = data;
	}

	public void setRequestId(String requestId) {
		this.request_id = requestId;
	}

	@Override
	public String toString() {
		return "AudioConferenceStatusResponse{" +
				"audioConferenceStatusResponse=" + AudioConferenceStatusResponse +
				", data=" + data +
				", requestId='" + request_id + '\'' +
				'}';
	}
}
