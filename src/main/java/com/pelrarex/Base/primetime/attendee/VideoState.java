/*
 * Four player states, each tagged with an int from 0 to 3.
 */
package com.pelrarex.Base.primetime.attendee;

public enum VideoState {
    OPEN(0),
    PLAYING(1),
    PAUSED(2),
    CLOSED(3);

    private int value = 0;

    VideoState(int value) {
        this.value = value;
    }
}
