/*
 * Unchecked exception with no message or fields; only its type carries meaning.
 */
package com.pelrarex.Base.services.exceptions;

public class MeetingLockedException extends RuntimeException {
}
