/*
 * Rx consumer for a boolean. The self view is enabled only when the value is true and the
 * presenter's video is muted, and the HD mark is shown only if the camera is also not off. Any
 * other combination disables the self view and hides the HD mark.
 */
package app.meeting.overlay;

import app.camera.control.CameraHandler;

public final class ScreenShareStateConsumer implements io.reactivex.rxjava3.functions.Consumer {

    public final SelfViewPresenter owner;

    @Override
    public final void accept(Object value) {
        SelfViewPresenter presenter = this.owner;
        boolean enabled = (Boolean) value;
        if (enabled && presenter.videoMuted) {
            presenter.selfViewEnabled = true;
            // cameraHolder must be a CameraHandler for this cast to succeed.
            if (!((CameraHandler)presenter.cameraHolder).isCameraOff()) {
                presenter.selfViewLayout.setHdVisible(Boolean.valueOf(true));
            }
        } else {
            presenter.selfViewEnabled = false;
            presenter.selfViewLayout.setHdVisible(Boolean.valueOf(false));
        }
    }

    public ScreenShareStateConsumer(SelfViewPresenter owner) {
        super();
        this.owner = owner;
    }
}
