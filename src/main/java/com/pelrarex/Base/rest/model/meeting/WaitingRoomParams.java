/*
 * Holds a single waitingRoomEnabled flag for JSON binding; it stays false until set.
 */
package com.pelrarex.Base.rest.model.meeting;

import com.pelrarex.Base.rest.model.Model;

public class WaitingRoomParams extends Model {
    private boolean waitingRoomEnabled;

    public boolean isWaitingRoomEnabled() {
        return waitingRoomEnabled;
    }

    public void setWaitingRoomEnabled(boolean waitingRoomEnabled) {
        this.waitingRoomEnabled = waitingRoomEnabled;
    }
}
