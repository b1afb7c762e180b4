/*
 * Enables the video toggle; onCameraSwitched posts it with runOnUiThread unless the screen is
 * locked.
 */
package app.meeting.controls;

public final class EnableButtonRunnable implements Runnable {
    public final VideoControlPresenter presenter;

    public EnableButtonRunnable(VideoControlPresenter videoControlPresenter) {
        this.presenter = videoControlPresenter;
    }

    @Override
    public final void run() {
        this.presenter.setEnabledState(true);
    }
}
