/*
 * Handles a fetched participant list for an event. It rebuilds the owner's moderator, attendee and
 * panelist lists from scratch, records the local user's entry, and notifies roster listeners and
 * the status change. It then starts polling the attendee count. On each poll tick,
 * AttendeeCountMapper makes a request and AttendeeCountConsumer stores the result in baseCount.
 * The count that listeners receive here is therefore the baseCount value from before this call's
 * polling began.
 */
package app.meeting.event;

import android.util.Log;

import com.pelrarex.Base.push.socket.Listener;
import com.pelrarex.Base.rest.model.a2m.InteractivityDetail;
import com.pelrarex.Base.rest.model.a2m.Participant;

import app.util.SchedulerTransformer;
import meetme.roster.RosterItemModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class ParticipantListConsumer implements Consumer {
    /**
     * One executor is shared by all instances, so every attendee count request is subscribed on
     * the same single background thread.
     */
    private static final Scheduler POLL_SCHEDULER = Schedulers.from(Executors.newSingleThreadExecutor(), false, false);

    public final EventSocketClient owner;

    public final String instanceId;

    public ParticipantListConsumer(EventSocketClient eventSocketClient, String instanceId) {
        this.owner = eventSocketClient;
        this.instanceId = instanceId;
    }

    @Override
    public final void accept(Object value) {
        EventSocketClient eventSocketClient = this.owner;
        final String instanceId = this.instanceId;
        ArrayList participants = (ArrayList) value;

        // All three lists are emptied first, so each call replaces the roster instead of adding to
        // it. Nothing removes duplicates, so an entry repeated in the input appears twice.
        eventSocketClient.attendees.clear();

        eventSocketClient.panelists.clear();

        eventSocketClient.moderators.clear();

        Iterator it = participants.iterator();
        while (it.hasNext()) {
            Participant participant = (Participant) it.next();
            // isSelf is true when the endpoint GUID matches the owner's guid, ignoring case. If
            // several entries match, the last one becomes the self participant.
            RosterItemModel rosterItemModel = new RosterItemModel(participant.getName(), null, participant.getEndpointGUID().equalsIgnoreCase(eventSocketClient.guid), participant.getEndpointGUID(), true, participant.getId(), 0, false, false, false, null, null, false, null, null, null, null, null, null, eventSocketClient.subscriptions, false, null, null, null, null);
            if (rosterItemModel.isSelf) {
                eventSocketClient.selfParticipantVariable.setValue(rosterItemModel);
            }
            InteractivityDetail interactivityDetail = participant.getInteractivityDetail();
            if (interactivityDetail != null) {
                // Either a hard or a soft video mute gives LOCAL_MUTE. Without an interactivity
                // detail, the model keeps its constructor default.
                rosterItemModel.videoState = (interactivityDetail.isVideoHardMute() || interactivityDetail.isVideoMute()) ? Listener.MediaStates.LOCAL_MUTE : Listener.MediaStates.UN_MUTE;
            }
            String role = participant.getRole();
            // Role strings must match exactly, including case. Any other role leaves the model out
            // of all three lists, although it may already be the self participant.
            switch (role) {
                case "Moderator":
                    rosterItemModel.role = Listener.Roles.MODERATOR;
                    eventSocketClient.moderators.add(rosterItemModel);
                    break;
                case "Attendee":
                    rosterItemModel.role = Listener.Roles.ATTENDEE;
                    eventSocketClient.attendees.add(rosterItemModel);
                    break;
                case "Panelist":
                    rosterItemModel.role = Listener.Roles.PRESENTER;
                    eventSocketClient.panelists.add(rosterItemModel);
                    break;
                default:
                    break;
            }
        }
        // Listeners get the moderators and panelists. Attendees are not passed as a list;
        // listeners get baseCount instead.
        if (eventSocketClient.attendeeListeners != null && !eventSocketClient.attendeeListeners.isEmpty()) {
            for (RosterListener rosterListener : eventSocketClient.attendeeListeners) {
                rosterListener.onRosterUpdated(eventSocketClient.moderators, eventSocketClient.panelists, eventSocketClient.baseCount);
            }
        }
        eventSocketClient.notifyStatusChange();
        Log.i(SocketClient.TAG, "Starting Attendee Polling");
        // Attendee count is polled once a minute on its own single-thread scheduler.
        final Scheduler from = POLL_SCHEDULER;
        // The first interval tick fires at zero seconds, so a count request goes out at once. An
        // error from any request ends the whole stream, which stops polling, and ErrorPrinter
        // prints it.
        eventSocketClient.attendeePollSubscription = Observable.interval(0L, 60L, TimeUnit.SECONDS).flatMap(new AttendeeCountMapper(eventSocketClient, instanceId, from)).compose(SchedulerTransformer.INSTANCE).subscribe(new AttendeeCountConsumer(eventSocketClient), ErrorPrinter.INSTANCE);
    }
}
