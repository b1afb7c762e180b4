package com.pelrarex.Base.push.socket;

/**
 * Holder of the socket states' enums (joined from the pieces Listener$MediaStates, Listener$Roles
 * and Listener$TypeOfMeeting).
 */
public final class Listener {

    /**
     * Constant order fixes ordinal() values, so reordering changes them for any code using ordinals.
     */
    public enum MediaStates {

        DISABLED,
        LOCAL_MUTE,
        REMOTE_MUTE,
        UN_MUTE,
        HARD_MUTE,
        NONE;

    }

    /**
     * Constant order fixes ordinal() values, so reordering changes them for any code using ordinals.
     */
    public enum Roles {
        ATTENDEE, MODERATOR, PRESENTER;
    }

    /**
     * Constant order fixes ordinal() values, so reordering changes them for any code using ordinals.
     */
    public enum TypeOfMeeting {
        MEETME, PT;
    }
}
