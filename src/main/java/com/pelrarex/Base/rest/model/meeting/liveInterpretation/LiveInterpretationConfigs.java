/*
 * Carries an id, an intUid, a list of interpreter strings, a list of language entries and a
 * meeting id. Jackson sets each one through the setters and skips JSON keys that match no field.
 */
package com.pelrarex.Base.rest.model.meeting.liveInterpretation;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Used to map the liveInterpretationConfigs object from the server response
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveInterpretationConfigs extends Model {
    private String id;
    private String intUid;
    private List<String> interpreters;
    private List<InterpretationLanguagesItem> languages;
    private String meetingId;

    public LiveInterpretationConfigs() {
    }

    public String getId() {
        return id;
    }

    public String getIntUid() {
        return intUid;
    }

    /**
     * Returns the list as stored. It is null when the JSON lacked the key, and a caller that
     * changes the list changes this object's state.
     */
    public List<String> getInterpreters() {
        return interpreters;
    }

    public List<InterpretationLanguagesItem> getLanguages() {
        return languages;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntUid(String intUid) {
        this.intUid = intUid;
    }

    public void setInterpreters(List<String> interpreters) {
        this.interpreters = interpreters;
    }

    public void setLanguages(List<InterpretationLanguagesItem> languages) {
        this.languages = languages;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }
}
