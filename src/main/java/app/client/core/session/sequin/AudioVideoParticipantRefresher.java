/*
 * Implements Runnable so that each run copies the current value of the manager's replacement
 * audio-only speaker into its audio-only dominant speaker, which then matches the replacement as
 * of that moment.
 */
package app.client.core.session.sequin;

import com.pelrarex.Base.meeting.sequin.SequinAudioAndVideoParticipantManager;

public final class AudioVideoParticipantRefresher implements Runnable {
    public final SequinAudioAndVideoParticipantManager manager;

    public AudioVideoParticipantRefresher(SequinAudioAndVideoParticipantManager sequinAudioAndVideoParticipantManager) {
        this.manager = sequinAudioAndVideoParticipantManager;
    }

    @Override
    public final void run() {
        this.manager.getAudioOnlyDominantSpeaker().setValue(this.manager.getReplacementAudioOnlySpeaker().getValue());
    }
}
