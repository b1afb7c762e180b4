/*
 * Resets an AudioConferencePresenter's interpretation state when a boolean stream emits true. Mode
 * 0 handles isInterpretationStopped and mode 1 handles isDismantle. Both clear the conference id
 * and the selected, pending and last languages, and set enabled back to true. A false value leaves
 * the presenter untouched.
 */
package unnamed;

import app.meeting.audioconference.AudioConferencePresenter;

public final class StateClearConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {
    public final int mode;
    /**
     * Holds the AudioConferencePresenter whose fields are cleared; its type is checked only by the
     * cast in accept.
     */
    public final Object target;

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object value) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode == 1) {
                Boolean isDismantle = (Boolean) value;
                // A null Boolean is rejected here with an exception naming isDismantle, before
                // booleanValue is called.
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(isDismantle, "isDismantle");
                if (isDismantle.booleanValue()) {
                    AudioConferencePresenter audioConferencePresenter = (AudioConferencePresenter) this.target;
                    audioConferencePresenter.conferenceId = null;
                    audioConferencePresenter.selectedLanguage = null;
                    audioConferencePresenter.pendingLanguage = null;
                    audioConferencePresenter.lastLanguage = null;
                    // enabled is restored together with the cleared fields, so after a reset the
                    // presenter is enabled with no conference or language set.
                    audioConferencePresenter.enabled = true;
                    return;
                }
                return;
            }
            throw null;
        }
        Boolean isInterpretationStopped = (Boolean) value;
        // A null Boolean is rejected here with an exception naming isInterpretationStopped.
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(isInterpretationStopped, "isInterpretationStopped");
        if (isInterpretationStopped.booleanValue()) {
            AudioConferencePresenter audioConferencePresenter = (AudioConferencePresenter) this.target;
            audioConferencePresenter.conferenceId = null;
            audioConferencePresenter.selectedLanguage = null;
            audioConferencePresenter.pendingLanguage = null;
            audioConferencePresenter.lastLanguage = null;
            audioConferencePresenter.enabled = true;
        }
    }

    public StateClearConsumer(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
