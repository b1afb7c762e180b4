/*
 * Tracks and broadcasts the local raise-hand state. A change is written to tentativeRaiseHandState
 * first, and then the client roster properties are sent through MeetingApi.sendRoster. A failed
 * send logs the error and calls reset() on the tentative value, while a successful send leaves it
 * in place. setRaisedHand also stamps or clears the raised-hand time on the stored container
 * before sending. Every subscription goes into the shared compositeDisposable.
 */
package e.a.a.raisehand.controller;

import com.ralnoren.rxextensions.ObservableVariable;
import com.ralnoren.rxextensions.TentativeObservableVariable;
import com.pelrarex.Base.push.model.PushRoster;

import app.meeting.event.StateHolder;
import app.meeting2.MeetingApi;
import app.util.LogUtil;
import app.util.SchedulerTransformer2;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.subjects.PublishSubject;

import kotlin.jvm.internal.Intrinsics;

public final class RaiseHandRosterController implements StateHolder {
    /**
     * This value is passed to the tentative variable as its timeout, in milliseconds.
     */
    public final long timeoutMillis = 3000;
    public final TentativeObservableVariable<RaiseHandState> tentativeRaiseHandState;
    public final String className;
    public PublishSubject<RaiseHandInfo> rosterUpdates = PublishSubject.create();
    public final io.reactivex.rxjava3.subjects.BehaviorSubject<PushRoster.ClientRosterProperties> clientRosterProperties;
    public PushRoster.CRPContainer clientRosterContainer;
    public final ObservableVariable<RaiseHandState> raiseHandState;
    public final MeetingApi meetingService;
    public final io.reactivex.rxjava3.disposables.CompositeDisposable compositeDisposable;

    public RaiseHandRosterController(MeetingApi meetingService, io.reactivex.rxjava3.disposables.CompositeDisposable compositeDisposable) {
        Intrinsics.checkNotNullParameter(meetingService, "meetingService");
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        this.meetingService = meetingService;
        this.compositeDisposable = compositeDisposable;
        this.className = RaiseHandRosterController.class.getName();
        // Starts in LowerHandState and backs tentativeRaiseHandState, which is built over it
        // below.
        this.raiseHandState = new ObservableVariable<>(RaiseHandState.LowerHandState.INSTANCE, true);
        this.clientRosterProperties = io.reactivex.rxjava3.subjects.BehaviorSubject.create();
        // Must be built after raiseHandState and compositeDisposable are assigned, since it
        // receives both.
        this.tentativeRaiseHandState = new TentativeObservableVariable<>(this.raiseHandState, this.timeoutMillis, this.compositeDisposable);
    }

    /**
     * The choice reads the tentative value, which the private overload sets before sending, so two
     * quick calls alternate between request and lower even while the first send is pending.
     */
    public final void broadcastRosterProperties(final String assignedGuid, final PushRoster.CRPContainer clientRosterContainer) {
        // Toggles between lowered and requested hand state
        if (Intrinsics.areEqual(this.tentativeRaiseHandState.getValue(), RaiseHandState.LowerHandState.INSTANCE)) {
            this.broadcastRosterProperties(assignedGuid, clientRosterContainer, RaiseHandState.RaiseHandRequestedState.INSTANCE);
        } else {
            this.broadcastRosterProperties(assignedGuid, clientRosterContainer, RaiseHandState.LowerHandState.INSTANCE);
        }
    }

    private void broadcastRosterProperties(final String assignedGuid, final PushRoster.CRPContainer clientRosterContainer, final RaiseHandState newState) {
        // The state is set before the send starts, so observers see the new state without waiting
        // for the server.
        this.tentativeRaiseHandState.setValue(newState);
        String logTag = LogUtil.TAG;
        // The send is composed with SchedulerTransformer2 and added to compositeDisposable; the
        // success action only reads className.
        this.compositeDisposable.add(this.meetingService.sendRoster(assignedGuid, clientRosterContainer).compose(SchedulerTransformer2.INSTANCE).subscribe(new io.reactivex.rxjava3.functions.Action() {
            @Override
            public final void run() {
                String tag = RaiseHandRosterController.this.className;
            }
        }, new Consumer() {
            @Override
            public void accept(Object error) {
                LogUtil.logError("Broadcasting client roster properties failed", (Throwable) error);
                // reset() is called only on failure; a successful send keeps the value set above.
                RaiseHandRosterController.this.tentativeRaiseHandState.reset();
            }
        }));
    }

    /**
     * Sends the given container without touching raise-hand state, and any failure goes only to
     * RaiseHandErrorLogger.
     */
    public final void sendRosterProperties(String assignedGuid, PushRoster.CRPContainer crpContainer) {
        Intrinsics.checkNotNullParameter(assignedGuid, "assignedGuid");
        Intrinsics.checkNotNullParameter(crpContainer, "crpContainer");
        String logTag = LogUtil.TAG;
        this.compositeDisposable.add(this.meetingService.sendRoster(assignedGuid, crpContainer).compose(SchedulerTransformer2.INSTANCE).subscribe(new io.reactivex.rxjava3.functions.Action() {
            @Override
            public final void run() {
                String tag = RaiseHandRosterController.this.className;
            }
        }, RaiseHandErrorLogger.INSTANCE));
    }

    public final void setRaisedHand(String assignedGuid, RaiseHandState raiseHandState) {
        Intrinsics.checkNotNullParameter(assignedGuid, "assignedGuid");
        Intrinsics.checkNotNullParameter(raiseHandState, "raiseHandState");
        PushRoster.CRPContainer container = this.clientRosterContainer;
        // Until clientRosterContainer holds a container, this method does nothing.
        if (container == null) {
            return;
        }
        PushRoster.ClientRosterProperties properties;
        if (Intrinsics.areEqual(raiseHandState, RaiseHandState.RaiseHandRequestedState.INSTANCE)) {
            PushRoster.CRPContainer requestedContainer = this.clientRosterContainer;
            if (requestedContainer != null && (properties = requestedContainer.getClientRosterProperties()) != null) {
                // The timestamp is written into the stored container's properties so the broadcast
                // below carries it, and lowering clears it to null instead.
                properties.setRaisedHandAt(System.currentTimeMillis());
            }
            // The state is passed explicitly rather than toggled, so repeated requests keep the
            // hand raised.
            this.broadcastRosterProperties(assignedGuid, this.clientRosterContainer, RaiseHandState.RaiseHandRequestedState.INSTANCE);
        } else {
            PushRoster.CRPContainer loweredContainer = this.clientRosterContainer;
            if (loweredContainer != null && (properties = loweredContainer.getClientRosterProperties()) != null) {
                properties.setRaisedHandAt(null);
            }
            this.broadcastRosterProperties(assignedGuid, this.clientRosterContainer, RaiseHandState.LowerHandState.INSTANCE);
        }
    }
}
