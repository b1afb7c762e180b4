package app.meeting.socket;

/**
 * Interpreter and live interpretation actions of the meeting screen.
 */
public interface InterpreterEventCallbacks {
    void onInterpreterClicked(Boolean meetingLocked);

    void onLiveInterpretationClicked();

    void onRemoveInterpreter();
}
