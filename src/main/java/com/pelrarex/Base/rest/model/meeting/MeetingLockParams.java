package com.pelrarex.Base.rest.model.meeting;

import com.pelrarex.Base.rest.model.Model;

/**
 * Body of the meeting lock request: {"locked": true|false}.
 */
public class MeetingLockParams extends Model {

    private boolean locked;

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
