/*
 * Maps one roster notification about a single endpoint: who it is, its current and previous
 * display name, its role, the notification type and time, and the full Participant record when the
 * payload includes one. All fields are filled by Jackson through the setters, and unknown keys are
 * dropped.
 */
package com.pelrarex.Base.rest.model.a2m;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventRoster extends Model {

    private String endpointGuid;

    private String name;

    /**
     * Paired with name, so a rename notification can carry both the old and the new display name.
     */
    private String oldName;

    /**
     * Nested Participant object; its setName also computes that participant's initials as it is
     * parsed.
     */
    private Participant participant;

    private String notificationType;

    /**
     * Boxed Long, so a missing time stays null instead of becoming 0; unboxing it without a null
     * check throws.
     */
    private Long notificationTime;

    private String role;

    public String getEndpointGuid() {
        return endpointGuid;
    }

    public String getName() {
        return name;
    }

    public Long getNotificationTime() {
        return notificationTime;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getOldName() {
        return oldName;
    }

    public Participant getParticipant() {
        return participant;
    }

    public String getRole() {
        return role;
    }

    public void setEndpointGuid(String endpointGuid) {
        this.endpointGuid = endpointGuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotificationTime(Long notificationTime) {
        this.notificationTime = notificationTime;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }

    public void setParticipant(Participant participant) {
        this.participant = participant;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
