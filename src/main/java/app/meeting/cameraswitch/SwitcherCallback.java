package app.meeting.cameraswitch;

import app.util.TapGestureDetector2;

/**
 * Each tap goes straight to the switchCamera call on the self-view callbacks.
 */
public class SwitcherCallback implements TapGestureDetector2.OnTapListener {

    public final CameraSwitcher switcher;

    public SwitcherCallback(CameraSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onTap() {
        switcher.listener.switchCamera();
    }
}
