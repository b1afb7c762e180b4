/*
 * Reacts to a participant record emitted by an RxJava stream. It ties analytics to the instance
 * id, fetches event details, requests the watermark when enabled, loads polls and notifies the
 * event session. It then maps the participant's raise-hand state onto the raise-hand presenter,
 * marks the user as host and refreshes the join UI. The watermark result goes to WaterMarkLoader
 * or WaterMarkErrorHandler, which both write into the same activity.
 */
package app.attendee.control;

import android.util.Log;

import com.pelrarex.Base.R;
import com.pelrarex.Base.primetime.attendee.AttendeeActivity;
import com.pelrarex.Base.rest.model.a2m.Participant;

import app.util.LogUtil;
import app.util.SchedulerTransformer;
import app.util.text.TextHelper;

public final class ParticipantUpdateConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final AttendeeActivity activity;

    public ParticipantUpdateConsumer(AttendeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object item) {
        final AttendeeActivity activity = this.activity;
        final Participant participant = (Participant) item;

        if (activity.isFinishing()) {
            return;
        }

        // The tracker gets the current instance id before any of the steps below run.
        activity.analyticsTracker.eventInstanceId = activity.instanceId;
        activity.fetchEventDetails();

        if (activity.eventDetails.isWaterMarkEnabled()) {
            final io.reactivex.rxjava3.core.Observable waterMarkInfo = activity.eventService.getWaterMarkInfo();
            final String unused = LogUtil.TAG;
            // The watermark request runs through SchedulerTransformer; success goes to
            // WaterMarkLoader and errors go to WaterMarkErrorHandler, both bound to this activity.
            waterMarkInfo
                    .compose(SchedulerTransformer.INSTANCE)
                    .subscribe(new WaterMarkLoader(activity), new WaterMarkErrorHandler(activity));
        } else {
            Log.w(activity.logTag, "Water mark is not enabled.");
        }

        // Polls are loaded only when a poll handler exists, and they are loaded with the role
        // string Attendee.
        if (activity.pollHandler != null) {
            activity.pollHandler.loadPoll(
                    activity.initParams,
                    activity.guid,
                    activity.instanceId,
                    "Attendee");
        }
        activity.eventSession.onPayload(activity.instanceId);

        final RaiseHandPresenter presenter = activity.raiseHandController;
        // The presenter is optional. When it is present, it gets the instance id, is allowed to
        // promote and has its hand control re-enabled before the server state is applied.
        if (presenter != null) {
            presenter.instanceId = activity.instanceId;
            presenter.canPromote = true;
            presenter.setHandEnabled(true);
            final Participant.RaiseHandState providedRaiseHandState = participant.getRaiseHandState();
            // A missing raise-hand state is treated as NONE.
            if (providedRaiseHandState == null) {
                presenter.raiseHandState = Participant.RaiseHandState.NONE;
            } else {
                // The switch keys on the enum ordinal, so which branch runs depends on the
                // declaration order of Participant.RaiseHandState; reordering the enum changes the
                // mapping.
                switch (providedRaiseHandState.ordinal()) {
                    case 0:
                        presenter.raiseHandState = Participant.RaiseHandState.NONE;
                        presenter.setHandEnabled(true);
                        break;
                    case 1:
                        // onRequestRejected fires only on the transition into REJECTED, so
                        // repeated updates carrying the same state do not call it again.
                        if (presenter.raiseHandState != Participant.RaiseHandState.REJECTED) {
                            presenter.onRequestRejected();
                        }
                        presenter.raiseHandState = Participant.RaiseHandState.REJECTED;
                        TextHelper.setTextFromResource(presenter.context, R.string.raise_hand, presenter.statusText);
                        break;
                    case 2:
                        // This ordinal resets local state to NONE and offers the interact-live
                        // dialog with the participant's sharing URL.
                        presenter.raiseHandState = Participant.RaiseHandState.NONE;
                        presenter.showInteractLiveDialog(participant.getSharingUrl());
                        TextHelper.setTextFromResource(presenter.context, R.string.raise_hand, presenter.statusText);
                        break;
                    case 3:
                        presenter.raiseHandState = Participant.RaiseHandState.REQUESTED;
                        TextHelper.setTextFromResource(presenter.context, R.string.sent, presenter.statusText);
                        break;
                    case 4:
                        // APPROVED is stored before onRequestGranted runs, and that call receives
                        // it as an argument along with the sharing URL.
                        presenter.raiseHandState = Participant.RaiseHandState.APPROVED;
                        presenter.onRequestGranted(participant.getSharingUrl(), presenter.raiseHandState);
                        TextHelper.setTextFromResource(presenter.context, R.string.approved, presenter.statusText);
                        break;
                    default:
                        // Any ordinal outside 0 to 4 falls back to NONE with the raise-hand label.
                        presenter.raiseHandState = Participant.RaiseHandState.NONE;
                        TextHelper.setTextFromResource(presenter.context, R.string.raise_hand, presenter.statusText);
                }
            }
            // The icon's drawable level is the ordinal of the final state, so drawable levels
            // follow the enum's declaration order.
            presenter.handIcon.setImageLevel(presenter.raiseHandState.ordinal());
        }
        // isHost becomes true on every call that gets this far, and updateJoinUi runs last so it
        // sees that value.
        activity.isHost = true;
        activity.updateJoinUi();
    }
}
