/*
 * Declares no methods; raiseHandListener is held as this type and cast to
 * RaiseHandRosterController.
 */
package app.meeting.event;

public interface StateHolder {
}
