package unnamed;

import app.meeting.audioconference.AudioConferencePresenter;

/**
 * Mode picks which boolean stream this consumer follows. Both modes apply the same reset to the
 * presenter held in target.
 */
public final class StateClearConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {
    public final int mode;
    public final Object target;

    @Override // s.b.m.d.f
    public final void accept(Object obj) {
        int i = this.mode;
        // Mode 1 handles the dismantle flag and mode 0 the interpretation-stopped flag. Any other
        // mode reaches throw null, which raises NullPointerException.
        if (i != 0) {
            if (i == 1) {
                Boolean isDismantle = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(isDismantle, "isDismantle");
                // A false value leaves the presenter untouched.
                if (isDismantle.booleanValue()) {
                    AudioConferencePresenter audioConferencePresenter = (AudioConferencePresenter) this.target;
                    audioConferencePresenter.conferenceId = null;
                    audioConferencePresenter.selectedLanguage = null;
                    audioConferencePresenter.pendingLanguage = null;
                    audioConferencePresenter.lastLanguage = null;
                    // The conference and language fields are cleared before enabled is set back to
                    // true, the same order as in the mode 0 branch.
                    audioConferencePresenter.enabled = true;
                    return;
                }
                return;
            }
            throw null;
        }
        Boolean isInterpretationStopped = (Boolean) obj;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(isInterpretationStopped, "isInterpretationStopped");
        if (isInterpretationStopped.booleanValue()) {
            AudioConferencePresenter audioConferencePresenter2 = (AudioConferencePresenter) this.target;
            audioConferencePresenter2.conferenceId = null;
            audioConferencePresenter2.selectedLanguage = null;
            audioConferencePresenter2.pendingLanguage = null;
            audioConferencePresenter2.lastLanguage = null;
            audioConferencePresenter2.enabled = true;
        }
    }

    public StateClearConsumer(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }
}
