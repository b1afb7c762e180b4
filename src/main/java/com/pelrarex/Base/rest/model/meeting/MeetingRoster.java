/*
 * MeetingRoster wraps a roster list read from the single-letter JSON key "f". Its elements use
 * PushRoster's nested EndpointDetail type, so the same element class serves this REST model and
 * the push model. The list is null when the key is absent, and the setter stores the given
 * reference without copying.
 */
package com.pelrarex.Base.rest.model.meeting;

import com.pelrarex.Base.push.model.PushRoster;
import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MeetingRoster extends Model
{
    /**
     * The wire name is only this annotation value. Changing it breaks mapping, while renaming the
     * field does not.
     */
    @JsonProperty("f")
    private List<PushRoster.Body.Props.EndpointDetail> rosterList;

    public MeetingRoster()
    {
    }

    public List<PushRoster.Body.Props.EndpointDetail> getRosterList()
    {
        return rosterList;
    }

    public void setRosterList(final List<PushRoster.Body.Props.EndpointDetail> rosterList)
    {
        this.rosterList = rosterList;
    }
}
