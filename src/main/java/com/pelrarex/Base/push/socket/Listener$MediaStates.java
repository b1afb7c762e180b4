package com.pelrarex.Base.push.socket;

/**
 * Constant order fixes ordinal() values, so reordering changes them for any code using ordinals.
 */
public enum Listener$MediaStates {

    DISABLED,
    LOCAL_MUTE,
    REMOTE_MUTE,
    UN_MUTE,
    HARD_MUTE,
    NONE;

}
