/*
 * Drives the attendee's raise-hand flow: clicks on the hand icon go to RaiseHandClickListener, and
 * participant updates arriving through onParticipantRemoved pick a branch by RaiseHandState
 * ordinal to show a granted, interact-live or rejected dialog, or to reset. Accepting a grant
 * rewrites the shared EventInitParams for the Panelist role, leaves the current event and rejoins
 * through the launcher. The icon's image level follows the ordinal of raiseHandState, and
 * statusText shows the matching label.
 */
package app.attendee.control;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrarex.Base.R;
import com.pelrarex.Base.rest.model.a2m.EventInitParams;
import com.pelrarex.Base.rest.model.a2m.Participant;

import app.analytics.Analytics;
import app.event.ui.EventJoinLauncher;
import app.event.ui.EventViewCallbacks;
import app.meeting.event.SocketClient;
import app.meeting2.EventApi;
import app.util.DialogHelper;
import app.util.SchedulerTransformer2;
import app.util.text.TextHelper;

public class RaiseHandPresenter implements EventViewCallbacks.ParticipantListener {

    /**
     * Log tag also used by PromoteRequest and PromoteRequestAlt for their missing-instance
     * warnings.
     */
    public static final String TAG = "r0";

    public Context context;
    public EventApi session;
    public TextView statusText;
    public EventInitParams initParams;
    /**
     * NONE at start; each participant update replaces it, and the hand icon's image level is set
     * from its ordinal.
     */
    public Participant.RaiseHandState raiseHandState;
    public EventJoinLauncher listener;
    public ImageView handIcon;
    public SocketClient callback;

    /**
     * Sent with every promote and unmute call; PromoteRequest and PromoteRequestAlt send nothing
     * while instanceId is null.
     */
    public String joinKey, instanceId;
    /**
     * ANDed into setHandEnabled, so the icon is only enabled while this is true; as a boolean
     * field it starts false.
     */
    public boolean canPromote;

    public RaiseHandPresenter(Context context, EventApi session,
                       SocketClient callback,
                       EventInitParams initParams, String instanceId, String joinKey,
                       EventJoinLauncher eventMessageListener,
                       ImageView imageView, TextView statusText) {
        this.context = context;
        this.session = session;
        this.initParams = initParams;
        this.instanceId = instanceId;
        this.joinKey = joinKey;
        this.listener = eventMessageListener;
        this.handIcon = imageView;
        this.raiseHandState = Participant.RaiseHandState.NONE;
        this.callback = callback;
        this.statusText = statusText;
        handIcon.setOnClickListener(new RaiseHandClickListener(this));
    }

    /**
     * Clears the stored guid and access token, resets roleChange to false and leaves the current
     * event session; the grant dialog's accept path calls it before setting roleChange back to
     * true.
     */
    public final void clearAccessInfo() {
        initParams.setGuid(null);
        initParams.setAccessToken(null);
        initParams.setRoleChange(false);
        session.leaveEvent();
    }

    public final void setHandEnabled(boolean on) {
        // Enabled needs both on and canPromote, but alpha follows on alone: on gives 1.0 and off
        // gives 0.7, so with canPromote false the icon is drawn at full alpha yet stays disabled.
        handIcon.setEnabled(on && canPromote);
        handIcon.setAlpha(on ? 1.0f : 0.7f);
    }

    public final void onRequestRejected() {
        // raiseHandState was already replaced by onParticipantRemoved, so the icon shows that
        // state's level before the OK dialog opens.
        handIcon.setImageLevel(raiseHandState.ordinal());

        DialogHelper.showOkDialog(context, context.getString(R.string.req_rejected),
                context.getString(R.string.req_rejected_msg));
    }

    /**
     * sharingUrl becomes the role-change sharing URL if the user accepts; state decides whether
     * the extra button sends an unmute.
     */
    public final void onRequestGranted(String sharingUrl, Participant.RaiseHandState state) {
        handIcon.setImageLevel(raiseHandState.ordinal());

        DialogHelper.showConfirmDialog(context, context.getString(R.string.req_granted),
                context.getString(R.string.req_granted_msg), context.getString(R.string.yes),
                context.getString(R.string.no), new LowerHandCallback() {
                    @Override
                    public void onAction() {
                        Analytics analytics = null;
                        if (analytics != null)
                            analytics.trackEvent("User Promoted");

                        // Order matters: clearAccessInfo resets roleChange to false, so roleChange
                        // is set to true after it, and role and sharing URL are written first so
                        // joinEvent receives all of them.
                        initParams.setRole("Panelist");
                        initParams.setSharingUrlRoleChange(sharingUrl);
                        clearAccessInfo();
                        initParams.setRoleChange(true);
                        // The socket client may be null; when present its state is cleared before
                        // rejoining.
                        if (callback != null)
                            callback.clearState();
                        listener.joinEvent(initParams);
                    }

                    @Override
                    public void onExtra() {
                        // Only a state whose value matches APPROVED, ignoring case, sends the
                        // unmute; a null or any other state makes this button do nothing, and the
                        // result is ignored apart from printing an error's stack trace.
                        if (state != null && state.value()
                                .equalsIgnoreCase(Participant.RaiseHandState.APPROVED.value())) {
                            session.unmuteParticipant(instanceId, joinKey)
                                    .compose(SchedulerTransformer2.INSTANCE)
                                    .doOnSubscribe(new RaiseHandDisableConsumer(this))
                                    .doFinally(new RaiseHandClearAction(this))
                                    .subscribe(NoOpAction.INSTANCE, Throwable::printStackTrace);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    @Override
    public void onParticipantRemoved(Participant participant) {
        // Each participant passed here is read as a raise-hand update; a null participant or a
        // null current state drops the update.
        if (participant != null && raiseHandState != null) {
            String message = "onPromote." + participant;
            // The new state is stored before the switch; an ordinal with no case, such as 3, keeps
            // it stored but changes no UI, and a null state throws at ordinal().
            raiseHandState = participant.getRaiseHandState();
            // the states are told apart by their position in RaiseHandState
            switch (raiseHandState.ordinal()) {
                // Ordinal 4 opens the granted dialog with this participant's sharing URL and sets
                // the status label to approved.
                case 4:
                    onRequestGranted(participant.getSharingUrl(), raiseHandState);
                    TextHelper.setTextFromResource(context, R.string.approved, statusText);
                    break;
                // Ordinal 2 offers the interact-live dialog with the sharing URL, and the status
                // returns to the raise-hand label.
                case 2:
                    showInteractLiveDialog(participant.getSharingUrl());
                    TextHelper.setTextFromResource(context, R.string.raise_hand, statusText);
                    break;
                // Ordinal 1 shows the rejection on the icon and in an OK dialog, and the status
                // returns to the raise-hand label.
                case 1:
                    onRequestRejected();
                    TextHelper.setTextFromResource(context, R.string.raise_hand, statusText);
                    break;
                // Ordinal 0 fully resets: state NONE, icon level from NONE's ordinal, icon
                // re-enabled through setHandEnabled, any current dialog dismissed and the
                // raise-hand label restored.
                case 0:
                    raiseHandState = Participant.RaiseHandState.NONE;
                    handIcon.setImageLevel(raiseHandState.ordinal());
                    setHandEnabled(true);
                    DialogHelper.dismissCurrent();
                    TextHelper.setTextFromResource(context, R.string.raise_hand, statusText);
                    break;
            }
        }
    }

    @Override
    public void onParticipantAdded(Participant participant) {
    }

    /**
     * Options dialog with interact-live as title and action label and no second label;
     * PromotedToPanelistCallback gets this presenter and the sharing URL to act on the choice.
     */
    public final void showInteractLiveDialog(String sharingUrl) {
        DialogHelper.showOptionsDialog(context, context.getString(R.string.interact_live),
                context.getString(R.string.interact_live_msg), context.getString(R.string.interact_live),
                null, false, true, new PromotedToPanelistCallback(this, sharingUrl));
    }

    /**
     * The lower-hand dialog callback; the actions of its unmute request reach the presenter here.
     */
    public abstract class LowerHandCallback implements DialogHelper.DialogCallback {
        /**
         * Exposes the enclosing presenter to objects that receive only this callback, such as the
         * consumer and action built in onExtra.
         */
        public final RaiseHandPresenter presenter = RaiseHandPresenter.this;
    }
}
