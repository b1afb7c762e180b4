/*
 * Callback interface whose six methods all default to empty bodies, so an implementer overrides
 * only the events it handles.
 */
package app.meeting.event;

public interface MeetingCallbacks {

    default void onStart3() {

    }

    default void onStop3() {

    }

    default void onError(String message) {

    }

    default void onMessage(String message) {

    }

    default void onKickedOut() {

    }

    default void onWaitingRoomDenied() {

    }
}
