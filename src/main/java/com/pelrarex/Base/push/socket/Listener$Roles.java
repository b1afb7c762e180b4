package com.pelrarex.Base.push.socket;

/**
 * Constant order fixes ordinal() values, so reordering changes them for any code using ordinals.
 */
public enum Listener$Roles {
	ATTENDEE, MODERATOR, PRESENTER;
}
