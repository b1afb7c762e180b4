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

import s.b.m.b.d;
import s.b.m.b.r_2;

/**
 * Methods returning r_2 or d give their result through that type. The plain getters and is- checks
 * return at once, so they can only report state the implementation already holds.
 */
public interface EventApi {
    r_2<EventAccessToken> startEvent(EventInitParams eventInitParams);
    r_2<EventDetails> joinEvent(EventInitParams eventInitParams);
    void leaveEvent();

    PollUrl getPollUrl(String eventId, String customEventId);

    r_2<String> getStreamUrl();

    r_2<ArrayList<EventMessage>> getMessages(String eventId, boolean startFromTop, int maxLimit,
                                             String collationToken, long firstMessageId);

    r_2<EventPublicDetails> getPublicDetails(String eventId, String connectionId);
    /**
     * Returns directly, unlike getPublicDetails, so it reports only what the implementation
     * already holds and takes no event or connection id.
     */
    EventPublicDetails getCachedPublicDetails();

    r_2<EventVideoStream> getEventVideoStreams();

    String buildShareLink(String shortUrl, String token, String eventId);
    String getEventId();
    /**
     * Returns the token directly, unlike AccountApi.getAccessToken, which returns the same type
     * through r_2.
     */
    EventAccessToken getAccessToken();
    r_2<Participant> getParticipant(String eventId, String customEventId, String participantId,
                                    String type, String name);

    r_2<ArrayList<Participant>> getParticipants(String eventId);

    r_2<WaterMarkInfo> getWaterMarkInfo();

    d muteParticipant(String eventId, String participantId, String mediaType);

    /**
     * Unlike muteParticipant and removeParticipant, this takes no mediaType, so callers cannot
     * pick which media kind to unmute.
     */
    d unmuteParticipant(String eventId, String participantId);

    d removeParticipant(String eventId, String participantId, String mediaType);

    d promote(String eventId, String participantId);

    d demote(String eventId, String participantId);

    r_2<OnPremDetails> getOnPremDetails(String providerId, String eventId, String customEventId,
                                        String participantId);

    r_2<AttendeeCount> getAttendeeCount(String eventId, String type);

    d setLocked(String eventId, String mediaType, boolean locked);

    d setAudioMuted(String eventId, String mediaType, boolean audioMuted);

    boolean isModerator();
    boolean isStarted();
    boolean isWaiting();
    boolean isRecording();
    boolean isRecordingActive();
    boolean isLive();
    boolean isPaused();

    r_2<NonLiveLink> getNonLiveAPI(String eventId);
}
