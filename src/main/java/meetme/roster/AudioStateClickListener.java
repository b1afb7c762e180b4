package meetme.roster;

import android.view.View;

/**
 * Click on the audio row of the participant sheet: the muteAudio call, muting when the level is
 * UN_MUTE's ordinal (3), unmuting otherwise (the option listener's code == 3).
 */
public final class AudioStateClickListener implements View.OnClickListener {
    final public void onClick(View view) {
        new UnmuteOptionClickListener(this.adapter, this.level).onClick(view);
    }

    public AudioStateClickListener(ParticipantActionAdapter adapter, int level) {
        this.adapter = adapter;
        this.level = level;
    }

    public final ParticipantActionAdapter adapter;
    public final int level;
}
