/*
 * Declares an empty interface whose implementers need to provide no members.
 */
package app.meeting.event;

public interface RosterMarkerA {
}
