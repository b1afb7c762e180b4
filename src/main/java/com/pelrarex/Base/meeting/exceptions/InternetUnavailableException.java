/*
 * Unchecked exception with no members of its own, so it carries no message.
 */
package com.pelrarex.Base.meeting.exceptions;

public class InternetUnavailableException extends RuntimeException {

}
