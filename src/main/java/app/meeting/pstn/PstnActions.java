/*
 * Declares no members; PstnPresenter implements it as a marker type.
 */
package app.meeting.pstn;

public interface PstnActions {
}
