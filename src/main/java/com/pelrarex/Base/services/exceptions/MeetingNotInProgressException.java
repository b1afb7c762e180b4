/*
 * Subclass of IllegalStateException with no extra state, so handlers catching
 * IllegalStateException also catch it.
 */
package com.pelrarex.Base.services.exceptions;

public class MeetingNotInProgressException extends IllegalStateException {
}
