package com.rensatia.events.inevent;

import com.rensatia.events.join.EventJoinInformation;
import com.rensatia.events.join.EventJoinManagerKt;
import com.rensatia.events.join.model.EventAccessTokenResponse;
import com.rensatia.events.join.model.EventDetailsResponse;
import com.rensatia.events.join.model.EventFeatureResponse;
import com.rensatia.events.join.model.EventLiveInterpretationsStreamingDetailsInfo;
import com.rensatia.events.join.model.EventPublicDetailsResponse;
import com.rensatia.events.socket.model.EventVideoStreamDetail;

/**
 * What an event join gathered (public details, access token, details, features, video share and
 * live interpretation streams), shared by every manager of the event scope. Written in Java so
 * callers may read each value as a property or through its getter.
 */
public final class EventSession {
    private final EventJoinInformation eventJoinInformation;
    private final EventPublicDetailsResponse eventPublicDetailsResponse;
    private final EventAccessTokenResponse eventAccessToken;
    private final EventDetailsResponse eventDetailsResponse;
    private final EventFeatureResponse eventFeatureResponse;
    private final EventVideoStreamDetail eventVideoStreamDetail;
    private final EventLiveInterpretationsStreamingDetailsInfo eventLiveInterpretationsStreamingDetailsInfo;

    public EventSession(EventJoinInformation eventJoinInformation,
                        EventPublicDetailsResponse eventPublicDetailsResponse,
                        EventAccessTokenResponse eventAccessToken,
                        EventDetailsResponse eventDetailsResponse,
                        EventFeatureResponse eventFeatureResponse,
                        EventVideoStreamDetail eventVideoStreamDetail,
                        EventLiveInterpretationsStreamingDetailsInfo eventLiveInterpretationsStreamingDetailsInfo) {
        this.eventJoinInformation = eventJoinInformation;
        this.eventPublicDetailsResponse = eventPublicDetailsResponse;
        this.eventAccessToken = eventAccessToken;
        this.eventDetailsResponse = eventDetailsResponse;
        this.eventFeatureResponse = eventFeatureResponse;
        this.eventVideoStreamDetail = eventVideoStreamDetail;
        this.eventLiveInterpretationsStreamingDetailsInfo = eventLiveInterpretationsStreamingDetailsInfo;
    }

    public EventJoinInformation getEventJoinInformation() { return eventJoinInformation; }

    public EventPublicDetailsResponse getEventPublicDetailsResponse() { return eventPublicDetailsResponse; }

    public EventAccessTokenResponse getEventAccessToken() { return eventAccessToken; }

    public EventDetailsResponse getEventDetailsResponse() { return eventDetailsResponse; }

    public EventFeatureResponse getEventFeatureResponse() { return eventFeatureResponse; }

    /** Null when the event has no video share. */
    public EventVideoStreamDetail getEventVideoStreamDetail() { return eventVideoStreamDetail; }

    /** Null when live interpretation is off for the event. */
    public EventLiveInterpretationsStreamingDetailsInfo getEventLiveInterpretationsStreamingDetailsInfo() {
        return eventLiveInterpretationsStreamingDetailsInfo;
    }

    /** The event id the server knows the event by (the public details' id). */
    public String getEventId() { return eventPublicDetailsResponse.getEventId(); }

    /** Numeric meeting id behind the event; presenters join it as a meeting. */
    public String getMeetingId() { return eventDetailsResponse.getMeetingNumericId(); }

    public String getMeetingPasscode() { return eventDetailsResponse.getParticipantPasscode(); }

    public String getRole() { return eventPublicDetailsResponse.getRole(); }

    /** True for the roles that join the event's meeting (presenter and moderator). */
    public boolean isPresenter() {
        String role = getRole();
        return EventJoinManagerKt.ROLE_PRESENTER.equalsIgnoreCase(role) || EventJoinManagerKt.ROLE_MODERATOR.equalsIgnoreCase(role);
    }

    public boolean getRecordingActive() { return eventDetailsResponse.getRecordingActive(); }

    public boolean isRecordingActive() { return getRecordingActive(); }

    public boolean isClosedCaptionCapable() { return eventDetailsResponse.getEnableClosedCaption(); }

    public boolean isLiveInterpretationSupported() {
        return eventDetailsResponse.getLiveInterpretation() && eventLiveInterpretationsStreamingDetailsInfo != null;
    }
}
