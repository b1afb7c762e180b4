/*
 * Stop callback given to ScreenShareHelper. When the user asks to stop, it marks the stop as
 * requested so onScreenShareEnd does its cleanup, stops the share through ScreenShareManager, and
 * dismisses the helper's stop dialog.
 */
package app.camera.control;

import app.camera.control.ui.screenshare.ScreenShareHelper;
import app.meeting.UiUtils;

public final class ScreenShareStopListener implements ScreenShareHelper.StopListener {
    public final ScreenShareManager screenShareManager;

    @Override
    public final void onStopRequested() {
        ScreenShareManager manager = screenShareManager;
        manager.screenShareHelper.stopRequested = true;
        manager.stopScreenShare();
        UiUtils.dismissDialog(manager.screenShareHelper.stopDialog);
    }

    public ScreenShareStopListener(ScreenShareManager screenShareManager) {
        this.screenShareManager = screenShareManager;
    }
}
