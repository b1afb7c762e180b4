/*
 * Holding the addresses in a Set makes Jackson collapse duplicate addresses when it reads the JSON
 * array.
 */
package com.pelrarex.Base.rest.model.meeting;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Set;

/**
 * The e-mail addresses invited to a running meeting.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InviteeModel extends Model {

    /**
     * Stays null, not empty, when "invitees" is missing from the JSON.
     */
    private Set<String> invitees;

    public Set<String> getInvitees() {
        return invitees;
    }

    public void setInvitees(Set<String> invitees) {
        this.invitees = invitees;
    }
}
