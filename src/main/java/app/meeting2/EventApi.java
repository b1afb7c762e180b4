/*
 * Declares the event-session contract. Reactive calls cover starting, joining and querying an
 * event and changing participants, and synchronous getters answer without a stream. Some getters
 * share types with stream results: getCachedPublicDetails returns the EventPublicDetails type that
 * getPublicDetails emits, and getAccessToken returns the EventAccessToken type that startEvent
 * emits.
 */
package app.meeting2;

import com.pelrarex.Base.push.model.PollUrl;
import com.pelrarex.Base.rest.api.AttendeeCount;
import com.pelrarex.Base.rest.api.NonLiveLink;
import com.pelrarex.Base.rest.model.a2m.EventAccessToken;
import com.pelrarex.Base.rest.model.a2m.EventInitParams;
import com.pelrarex.Base.rest.model.a2m.EventMessage;
import com.pelrarex.Base.rest.model.a2m.EventPublicDetails;
import com.pelrarex.Base.rest.model.a2m.EventVideoStream;
import com.pelrarex.Base.rest.model.a2m.OnPremDetails;
import com.pelrarex.Base.rest.model.a2m.Participant;
import com.pelrarex.Base.rest.model.a2m.WaterMarkInfo;
import com.pelrarex.Base.services.model.EventDetails;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

public interface EventApi {
    Observable<EventAccessToken> startEvent(EventInitParams eventInitParams);
    Observable<EventDetails> getEventDetails(EventInitParams eventInitParams);
    /**
     * This returns void with no stream, so a caller gets no completion or error signal from
     * leaving.
     */
    void leaveEvent();

    PollUrl getPollUrl(String eventId, String customEventId);

    Observable<String> getStreamUrl();

    /**
     * Each emission is a whole ArrayList of EventMessage items, not one message at a time, and the
     * four paging arguments go to the implementation unchanged.
     */
    Observable<ArrayList<EventMessage>> getMessages(String eventId, boolean startFromTop, int maxLimit,
                                             String collationToken, long firstMessageId);

    Observable<EventPublicDetails> getPublicDetails(String eventId, String connectionId);
    EventPublicDetails getCachedPublicDetails();

    Observable<EventVideoStream> getEventVideoStreams();

    String buildShareLink(String shortUrl, String token, String eventId);
    String getEventId();
    EventAccessToken getAccessToken();
    Observable<Participant> joinEvent(String deviceId, String guid, String customName,
                                    String emailAddress, String instanceId);

    Observable<ArrayList<Participant>> getParticipants(String eventId);

    Observable<WaterMarkInfo> getWaterMarkInfo();

    /**
     * The participant-changing methods return Completable and report only success or failure, so a
     * caller that needs the new participant state must fetch it again, for example through
     * getParticipants.
     */
    Completable muteParticipant(String eventId, String participantId, String mediaType);

    Completable unmuteParticipant(String eventId, String participantId);

    Completable removeParticipant(String eventId, String participantId, String mediaType);

    Completable promote(String eventId, String participantId);

    Completable demote(String eventId, String participantId);

    Observable<OnPremDetails> getOnPremDetails(String providerId, String eventId, String customEventId,
                                        String participantId);

    Observable<AttendeeCount> getAttendeeCount(String eventId, String type);

    Completable setLocked(String eventId, String mediaType, boolean locked);

    Completable setAudioMuted(String eventId, String mediaType, boolean audioMuted);

    /**
     * These flags are plain booleans read without any stream, so each reflects whatever the
     * implementation holds at the moment of the call.
     */
    boolean isModerator();
    boolean isOnPrem();
    boolean restrictsRootedDevices();
    boolean isFileCdnEnabled();
    boolean isRecordingActive();
    boolean isLive();
    boolean isStarted();

    Observable<NonLiveLink> getNonLiveAPI(String eventId);
}
