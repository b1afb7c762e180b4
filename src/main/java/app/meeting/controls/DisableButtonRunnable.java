/*
 * Disables the video toggle; onCameraClosed posts it with runOnUiThread so the button changes on
 * the UI thread.
 */
package app.meeting.controls;

public final class DisableButtonRunnable implements Runnable {
    public final VideoControlPresenter presenter;

    public DisableButtonRunnable(VideoControlPresenter videoControlPresenter) {
        this.presenter = videoControlPresenter;
    }

    @Override
    public final void run() {
        this.presenter.setEnabledState(false);
    }
}
