/*
 * Holds one page of roster results: the Participant list plus a Pagination block carrying the
 * overall object count. Jackson builds both and ignores unknown keys.
 */
package com.pelrarex.Base.rest.model.a2m;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FetchRosterResponse extends Model {

    private Pagination pagination;

    /**
     * Each element is a Participant, whose setName derives initials during parsing; null when the
     * key is missing.
     */
    private ArrayList<Participant>roster;

    public Pagination getPagination() {
        return pagination;
    }

    public ArrayList<Participant> getRoster() {
        return roster;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setRoster(ArrayList<Participant> roster) {
        this.roster = roster;
    }

    /**
     * Pagination only maps totalObjects; that count is read from JSON and is not derived from the
     * roster list's size.
     */
    public static class Pagination{
        private int totalObjects;

        /**
         * The private constructor stops other code from creating one; Jackson can still build it
         * through reflection.
         */
        private Pagination() {}

        public int getTotalObjects() {
            return totalObjects;
        }

        public void setTotalObjects(int totalObjects) {
            this.totalObjects = totalObjects;
        }
    }
}
