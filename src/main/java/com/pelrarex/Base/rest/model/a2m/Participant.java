/*
 * Models one roster participant, filled by Jackson through its setters, with unknown keys skipped.
 * Besides the mapped fields it keeps derived upper-case initials: setName stores the name and at
 * once recomputes them, so getInitial is null until setName has run and is always in step with the
 * latest name after that. Role and previous role are plain strings, the raise-hand state uses the
 * nested enum, and interactivity state is reused from InteractivityDetail.
 */
package com.pelrarex.Base.rest.model.a2m;

import android.text.TextUtils;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A participant of an event roster.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Participant extends Model {

    /**
     * This defines the state of the Raise Hand feature for the participant.
     */
    public enum RaiseHandState {
        /**
         * Each wire value equals the constant's name, so reading by name() and by value() give the
         * same text.
         */
        NONE("NONE"),
        REJECTED("REJECTED"),
        INVITED("INVITED"),
        REQUESTED("REQUESTED"),
        APPROVED("APPROVED");

        private final String mValue;

        RaiseHandState(String value) {
            mValue = value;
        }

        public String value() {
            return mValue;
        }
    }

    private String id;

    /**
     * Derived only by setInitial; it has no setter, so it changes only when setName runs.
     */
    private String mInitial;

    private String prevRole;

    private String name;

    private String role;

    private String status;

    private String endpointGUID;
    private String sharingUrl;

    private RaiseHandState raiseHandState;

    private InteractivityDetail interactivityDetail;

    // Builds upper-case initials: first letter, plus the second word's first letter for two-word names.
    private void setInitial() {
        // Leaves initials empty for a null name so getInitial returns "" rather than null once
        // setName has run.
        String foo = getName();

        if (foo == null) {
            mInitial = "";
            return;
        }

        // Collapses runs of whitespace to single spaces and trims, e.g. "  ada   lovelace "
        // becomes "ada lovelace".
        String trimmed = foo.replaceAll("\\s+", " ").trim();
        // A name made only of spaces trims to "", which also yields empty initials.
        if (TextUtils.isEmpty(trimmed)) {
            mInitial = "";
            return;
        }

        String[] parts = trimmed.split(" ");
        // The first letter always comes from the trimmed name itself, so "cher" gives "C".
        mInitial = Character.valueOf(trimmed.charAt(0)).toString();

        // Only a name of exactly two words adds a second letter: "ada lovelace" gives "AL", while
        // "mary ann smith" keeps just "M".
        if (parts.length > 1 && parts.length == 2) {
            Character mmi = parts[1].trim().charAt(0);
            mInitial += mmi.toString();
        }

        // Upper-casing comes last, so both letters are upper case however the name was typed.
        mInitial = mInitial.toUpperCase();
    }

    public String getEndpointGUID() {
        return endpointGUID;
    }

    public String getId() {
        return id;
    }

    public String getInitial() {
        return mInitial;
    }

    public InteractivityDetail getInteractivityDetail() {
        return interactivityDetail;
    }

    public String getName() {
        return name;
    }

    public String getPrevRole() {
        return prevRole;
    }

    public RaiseHandState getRaiseHandState() {
        return raiseHandState;
    }

    /**
     * This method will return his/her current role.
     */
    public String getRole() {
        return role;
    }

    public String getSharingUrl() {
        return sharingUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setEndpointGUID(String endpointGUID) {
        this.endpointGUID = endpointGUID;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInteractivityDetail(InteractivityDetail interactivityDetail) {
        this.interactivityDetail = interactivityDetail;
    }

    public void setName(String name) {
        this.name = name;
        // Must follow the assignment, since setInitial reads the new name through getName.
        setInitial();
    }

    public void setPrevRole(String prevRole) {
        this.prevRole = prevRole;
    }

    public void setRaiseHandState(RaiseHandState raiseHandState) {
        this.raiseHandState = raiseHandState;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSharingUrl(String sharingUrl) {
        this.sharingUrl = sharingUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
