package meetme.roster;

import android.view.View;

/**
 * Click on the video row of the participant sheet: level 1 (muted) unmutes, any other level mutes.
 */
public final class VideoStateClickListener implements View.OnClickListener {
    final public void onClick(View view) {
        if (this.level == 1) {
            new UnmuteOptionClickListener(this.adapter, this.level).onClick(view);
        } else {
            new MuteOptionClickListener(this.adapter, this.level).onClick(view);
        }
    }

    public VideoStateClickListener(ParticipantActionAdapter adapter, int level) {
        this.adapter = adapter;
        this.level = level;
    }

    public final ParticipantActionAdapter adapter;
    public final int level;
}
