/*
 * A rating request body, built with the two-argument constructor or filled through setters; the
 * empty constructor lets Jackson create it when reading.
 */
package com.pelrarex.Base.rest.model.a2m;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The rating an attendee gives an event: a score and an optional comment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RateEventBody extends Model {

    /**
     * A primitive int, so it is 0 when unset; no range is checked here.
     */
    private int rating;

    private String comment;

    public RateEventBody() {
    }

    /**
     * Both values are stored as given, and comment may be null.
     */
    public RateEventBody(int rating, String comment) {
        this.rating = rating;
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public int getRating() {
        return rating;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
