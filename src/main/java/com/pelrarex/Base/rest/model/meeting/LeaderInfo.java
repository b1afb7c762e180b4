/*
 * LeaderInfo is a Jackson model for a leader's username, profile picture URL, enabled-feature
 * strings and a list of MeetingAttributes. Unknown JSON keys are dropped. Any field absent from
 * the JSON stays null, including both lists.
 */
package com.pelrarex.Base.rest.model.meeting;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LeaderInfo extends Model
{
    private List<MeetingAttributes> attributes;
    private List<String> enabledFeatures;
    private String profilePictureURL;
    private String username;

    public List<MeetingAttributes> getAttributes()
    {
        return attributes;
    }

    public List<String> getEnabledFeatures()
    {
        return enabledFeatures;
    }

    public String getProfilePictureURL()
    {
        return profilePictureURL;
    }

    public String getUsername()
    {
        return username;
    }

    /**
     * The setter stores the list reference as given, and the getter returns that same reference.
     * Changes made through either one are visible to every holder.
     */
    public void setAttributes(final List<MeetingAttributes> attributes)
    {
        this.attributes = attributes;
    }

    public void setEnabledFeatures(final List<String> enabledFeatures)
    {
        this.enabledFeatures = enabledFeatures;
    }

    public void setProfilePictureURL(final String profilePictureURL)
    {
        this.profilePictureURL = profilePictureURL;
    }

    public void setUsername(final String username)
    {
        this.username = username;
    }
}
