/*
 * Runnable that calls the presenter's showChooser; PstnPresenter.start posts it with a 300 ms
 * delay.
 */
package app.meeting.pstn;

public final class ShowChooserTask implements Runnable {

    public final PstnPresenter presenter;

    public ShowChooserTask(PstnPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        presenter.showChooser();
    }
}
