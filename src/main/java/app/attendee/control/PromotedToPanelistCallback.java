/*
 * Dialog action that switches the user to the Panelist role with the given sharing URL. It clears
 * stored access info and any socket state, then rejoins the event through the presenter's listener
 * using the same updated init params.
 */
package app.attendee.control;

import app.analytics.Analytics;
import app.meeting.event.SocketClient;
import app.util.DialogHelper;

public final class PromotedToPanelistCallback implements DialogHelper.DialogCallback {
    public final RaiseHandPresenter presenter;
    public final String sharingUrl;

    public PromotedToPanelistCallback(RaiseHandPresenter presenter, String sharingUrl) {
        this.presenter = presenter;
        this.sharingUrl = sharingUrl;
    }

    @Override
    public final void onAction() {
        final RaiseHandPresenter presenter = this.presenter;
        final String sharingUrl = this.sharingUrl;
        Analytics.trackEvent("User Promoted");
        // Role, role-change sharing URL and the roleChange flag are all set on initParams before
        // joinEvent, which receives that same object.
        presenter.initParams.setRole("Panelist");
        presenter.initParams.setSharingUrlRoleChange(sharingUrl);
        presenter.clearAccessInfo();
        presenter.initParams.setRoleChange(true);
        final SocketClient socketClient = presenter.callback;
        // The socket client may be absent and is cleared only when present.
        if (socketClient != null) {
            socketClient.clearState();
        }
        presenter.listener.joinEvent(presenter.initParams);
    }
}
