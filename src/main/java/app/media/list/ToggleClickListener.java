/*
 * Handles taps on the full-screen toggle button. When DateFormats.isLandscape reports landscape
 * for the fragment's activity, it calls exitFullScreen with the button and false; otherwise it
 * calls enterFullScreen with the button. Only the orientation at tap time picks the branch.
 */
package app.media.list;

import android.view.View;
import android.widget.ImageButton;

import app.alerts.DateFormats;

import com.pelrarex.Base.meeting.ui.teleHealthMeeting.TeleHealthFragment;

public final class ToggleClickListener implements View.OnClickListener {
    public final ImageButton $toggle;
    public final TeleHealthFragment this$0;

    public ToggleClickListener(ImageButton imageButton, TeleHealthFragment teleHealthFragment, View view) {
        this.$toggle = imageButton;
        this.this$0 = teleHealthFragment;
    }

    @Override
    public final void onClick(View view) {
        if (DateFormats.isLandscape(this.this$0.getActivity())) {
            this.this$0.exitFullScreen(this.$toggle, false);
        } else {
            this.this$0.enterFullScreen(this.$toggle);
        }
    }
}
