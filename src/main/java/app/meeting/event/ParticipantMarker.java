/*
 * Declares no methods; implementers gain a type and no behavior.
 */
package app.meeting.event;

public interface ParticipantMarker {
}
