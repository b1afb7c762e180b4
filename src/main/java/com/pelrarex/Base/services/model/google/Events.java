package com.pelrarex.Base.services.model.google;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a calendar events listing; items is empty when the page holds no events.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Events extends Model {
    private List<Event> items = new ArrayList<>();
    private String nextPageToken;

    public List<Event> getItems() {
        return this.items;
    }

    public void setItems(List<Event> items) {
        this.items = items;
    }

    public String getNextPageToken() {
        return this.nextPageToken;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }
}
