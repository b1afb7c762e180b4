package com.pelrarex.Base.services.model.outlook;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A calendar view page: the events sit under the "value" key.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Events extends Model {
    private List<Event> value = new ArrayList<>();

    public List<Event> getValue() {
        return this.value;
    }

    public void setValue(List<Event> value) {
        this.value = value;
    }
}
