/*
 * Applies one roster push to a MeetMeSocketClient in a fixed order: the full endpoint list, then
 * modified endpoints with a raised hand tally, then added endpoints, then deleted ones. It ends by
 * refreshing the speaking state and dispatching roster info. Any section whose list is null is
 * skipped. Model changes happen on whatever thread runs this task. Roster listener and raise hand
 * callbacks are posted to the client's mainHandler.
 */
package app.meeting.event;

import android.util.Log;

import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.push.model.PushRoster;
import com.pelrarex.Base.push.socket.Listener;

import meetme.roster.RosterItemModel;
import app.camera.control.MeetingSession;
import e.a.a.raisehand.controller.RaiseHandInfo;
import app.util.text.TextHelper;

import java.util.ArrayList;

public final class RosterUpdateTask implements Runnable {
    public final MeetMeSocketClient owner;

    public final PushRoster.Body.Props rosterProps;

    public RosterUpdateTask(MeetMeSocketClient client, PushRoster.Body.Props props) {
        this.owner = client;
        this.rosterProps = props;
    }

    @Override
    public final void run() {
        MeetMeSocketClient client = this.owner;
        PushRoster.Body.Props props = this.rosterProps;
        if (props.getEndpointAll() != null) {
            for (PushRoster.Body.Props.EndpointDetail endpointDetail : props.getEndpointAll()) {
                client.addParticipant(endpointDetail);
            }
        }
        if (props.getEndpointModified() != null) {
            for (PushRoster.Body.Props.EndpointDetail endpointDetail : props.getEndpointModified()) {
                client.updateParticipant(endpointDetail);
            }
            ArrayList<PushRoster.Body.Props.EndpointDetail> endpointModified = props.getEndpointModified();
            // Only this push's modified list is counted, so the result is not a meeting-wide
            // total. Example: three modified entries, namely self with a hand up and two others
            // with hands up, give a count of 2.
            int raisedHandCount = 0;
            RaiseHandInfo raiseHandInfo = new RaiseHandInfo(null, 0);
            // Count raised hands of other participants and remember the first one's name.
            for (PushRoster.Body.Props.EndpointDetail next : endpointModified) {
                if (!client.isSelf(next) && next.getClientRosterProperty() != null && next.getClientRosterProperty().getRaisedHandAt() != null) {
                    RosterItemModel rosterItemModel = client.participants2.get(next.getParticipantGuid());
                    // The name is read from participants2, which was just updated above. An
                    // endpoint missing from that map is still counted, so the name can stay null
                    // while the count is above zero.
                    if (raiseHandInfo.participantName == null && rosterItemModel != null && rosterItemModel.getName() != null) {
                        raiseHandInfo.participantName = rosterItemModel.getName();
                    }
                    raisedHandCount++;
                }
            }
            raiseHandInfo.raiseHandCount = raisedHandCount;
            String tag = SocketClient.TAG;
            TextHelper.logInfoAppended(TextHelper.newBuilderWith("Total Raise Hand Count:"), raiseHandInfo.raiseHandCount, tag);
            // The info is posted even when the count is zero.
            if (client.raiseHandListener != null) {
                client.mainHandler.post(new RaiseHandInfoPublisher(client, raiseHandInfo));
            } else {
                Log.i(tag, "mRaisehandListener is null");
            }
        }
        if (props.getEndpointAdded() != null) {
            for (PushRoster.Body.Props.EndpointDetail added : props.getEndpointAdded()) {
                client.addParticipant(added);
                String endpoint = added.getEndpoint();
                ArrayList<RosterListener> attendeeListeners = client.attendeeListeners;
                // With no attendee listeners no added callback is sent, but the remaining added
                // entries still reach addParticipant.
                if (attendeeListeners == null || attendeeListeners.isEmpty()) {
                    continue;
                }
                // An added endpoint is announced only if it has an endpoint value, is unknown to
                // the meeting session, and is not a Record, Movie, Stream or VoiceaBot endpoint
                // (in any case). The socket must also be open and the mode must not be content
                // only.
                if (endpoint != null && !client.meetingModule.containsEndpointGuid(added.getParticipantGuid()) && !endpoint.equalsIgnoreCase("Record") && !endpoint.equalsIgnoreCase("Movie") && client.isSocketAvailable() && !endpoint.equalsIgnoreCase("Stream") && !endpoint.equalsIgnoreCase("VoiceaBot") && client.meetingModule.meetingMode != MeetingMode.CONTENT_ONLY) {
                    for (RosterListener rosterListener : client.attendeeListeners) {
                        // A separate model is built for each listener. It carries the name, the
                        // picture label when profile pictures are enabled, and MODERATOR only when
                        // isLeader is true.
                        RosterItemModel addedModel = new RosterItemModel(added.getName());
                        if (added.getPic() != null && client.isProfilePicEnabled2()) {
                            String pic = added.getPic();
                            addedModel.label.setValue(pic);
                        }
                        addedModel.role = (added.isLeader() == null || !added.isLeader().booleanValue()) ? null : Listener.Roles.MODERATOR;
                        client.mainHandler.post(() -> rosterListener.onParticipantAdded(addedModel));
                    }
                }
            }
        }
        Log.i(SocketClient.TAG, TextHelper.newBuilderWith("Status : ").append(props.getStatus()).toString());
        String deleted = "Deleted : " + props.getEndpointDeleted();
        if (props.getEndpointDeleted() != null) {
            for (PushRoster.Body.Props.EndpointDetail removed : props.getEndpointDeleted()) {
                // This map is keyed by the lowercased guid, while participants2 uses the guid as
                // sent. A match posts RecordingStopRunnable and clears the whole map.
                if (client.endpointDetailsByGuid.get(removed.getParticipantGuid().toLowerCase()) != null) {
                    client.mainHandler.post(new RecordingStopRunnable(client));
                    client.endpointDetailsByGuid.clear();
                }
                if (client.participants2.get(removed.getParticipantGuid()) != null) {
                    RosterItemModel removedModel = client.participants2.get(removed.getParticipantGuid());
                    // The model is removed before the event is posted, so participantEvent
                    // subscribers find it already gone.
                    client.participants2.remove(removed.getParticipantGuid());
                    client.participantEvent.postEvent(removedModel);
                    ArrayList<RosterListener> attendeeListeners = client.attendeeListeners;
                    if (attendeeListeners != null && !attendeeListeners.isEmpty()) {
                        MeetingSession meetingSession = client.meetingModule;
                        // Removal is announced only outside content-only mode, for an endpoint the
                        // session does not hold, while the socket is open. The name must be null
                        // or must not mark a recorder or connector. "Meeting Recorder" ignores
                        // case; the other two checks are case sensitive.
                        if (meetingSession.meetingMode != MeetingMode.CONTENT_ONLY && !meetingSession.containsEndpointGuid(removed.getParticipantGuid()) && (removedModel.getName() == null || (!removedModel.getName().equalsIgnoreCase("Meeting Recorder") && !removedModel.getName().contains("Movie Connector") && !removedModel.getName().contains("stream handler"))) && client.isSocketAvailable()) {
                            removedModel.getName();
                            for (RosterListener listener : client.attendeeListeners) {
                                client.mainHandler.post(() -> listener.onParticipantRemoved(removedModel));
                            }
                        }
                    }
                }
                // This runs once for each deleted entry, even when the guid was unknown.
                client.publishParticipants();
                if (removed.getAudioPresenter() != null && client.mediaListener != null) {
                    client.mainHandler.post(new AudioPresentationRunnable(client, removed));
                }
            }
        }
        // Both calls run after every push, even one with every list null.
        client.updateSpeakingState();
        client.dispatchRosterInfo();
    }
}
