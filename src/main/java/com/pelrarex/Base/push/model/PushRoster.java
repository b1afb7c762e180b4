/*
 * Jackson data model for a roster push message. The top level holds an id, a Sender, a timestamp
 * and a Body. The Body holds an event name, a meeting guid, a status and a Props block. Props
 * carries roster changes as four lists of EndpointDetail, plus meeting-wide values such as lock,
 * waiting room, screen share, recording, streams and delayed termination. Each EndpointDetail
 * describes one endpoint through short JSON keys, its connections and their streams, and an
 * optional ClientRosterProperties block. The body is parsed in its own pass inside setBody, not
 * while the outer object is read.
 */
package com.pelrarex.Base.push.model;

import com.pelrarex.Base.rest.model.Model;
import com.pelrarex.Base.rest.model.meeting.FacebookLiveInfo;
import com.pelrarex.Base.rest.model.meeting.InterpretationInfoResponse;
import com.pelrarex.Base.rest.model.meeting.Recordinginfo;
import com.pelrarex.Base.rest.model.meeting.WaitingRoomParticipants;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Unknown keys are skipped here and in every nested class, so a message can carry fields this
 * model does not know without failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PushRoster extends Model {
    private String id;
    private Sender sender;
    /**
     * Stored as sent, with no unit conversion; it stays 0 when the message has no timestamp.
     */
    private long timestamp;
    /**
     * Filled only by setBody, so it stays null until a body string parses.
     */
    private Body body;

    public Body getBody() {
        return this.body;
    }

    public String getId() {
        return this.id;
    }

    public Sender getSender() {
        return this.sender;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Jackson routes the "body" key through this String-typed setter, so the body is expected as
     * JSON text inside a string. That text is then parsed with a fresh ObjectMapper into Body. If
     * the text is malformed, the IOException is printed and swallowed, and body keeps its previous
     * value (null on a new object). Callers must therefore null-check getBody() instead of
     * expecting an exception.
     */
    public void setBody(String bodyStr) {
        // A new mapper with default settings is used on each call. Extra keys pass only because
        // Body and its nested classes carry their own ignoreUnknown annotations.
        ObjectMapper mapper = new ObjectMapper();
        try {
            this.body = (Body) mapper.readValue(bodyStr, Body.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSender(Sender sender) {
        this.sender = sender;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Per-endpoint client flags, read from an EndpointDetail's "crp" key or held by CRPContainer.
     * The breakout UID and the interpreter id use the keys "uid" and "xid". The other properties
     * take their keys from their accessor names.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ClientRosterProperties extends Model {
        /**
         * Bound to "uid" by the annotated getter and setter, not by this field's own name.
         */
        private String mBreakoutSessionUID;
        private boolean breakoutSessionsCapable;
        /**
         * The field and both accessors all name "xid", so Jackson treats them as one property.
         */
        @JsonProperty("xid")
        private String mInterpreterXID;
        private boolean isEntering;
        private boolean isPrivateChatCapable;
        /**
         * Boxed, so null means the key was absent or null, which is distinct from any number sent.
         */
        private Long raisedHandAt;
        private boolean supportDemotionToWaitingRoom;

        /**
         * With NON_EMPTY, written JSON leaves out "uid" when the value is null or the empty
         * string.
         */
        @JsonInclude(JsonInclude.Include.NON_EMPTY)
        @JsonProperty("uid")
        public String getBreakoutSessionUId() {
            return mBreakoutSessionUID;
        }

        /**
         * The same NON_EMPTY rule applies here: a null or "" value leaves "xid" out of written
         * JSON.
         */
        @JsonInclude(JsonInclude.Include.NON_EMPTY)
        @JsonProperty("xid")
        public String getInterpreterXID() {
            return mInterpreterXID;
        }

        /**
         * Because neither accessor has an "is" prefix, the JSON key becomes "privateChatCapable",
         * not the field's name.
         */
        public boolean getPrivateChatCapable() {
            return isPrivateChatCapable;
        }

        public Long getRaisedHandAt() {
            return raisedHandAt;
        }

        /**
         * Jackson derives the key "isEntering" from getisEntering and setisEntering, which matches
         * the field name.
         */
        public boolean getisEntering() {
            return isEntering;
        }

        public boolean isBreakoutSessionsCapable() {
            return breakoutSessionsCapable;
        }

        public boolean isSupportDemotionToWaitingRoom() {
            return supportDemotionToWaitingRoom;
        }

        @JsonProperty("uid")
        public void setBreakoutSessionUID(String mBreakoutSessionUID) {
            this.mBreakoutSessionUID = mBreakoutSessionUID;
        }

        public void setBreakoutSessionsCapable(boolean breakoutSessionsCapable) {
            this.breakoutSessionsCapable = breakoutSessionsCapable;
        }

        @JsonProperty("xid")
        public void setInterpreterXID(String mInterpreterXID) {
            this.mInterpreterXID = mInterpreterXID;
        }

        public void setPrivateChatCapable(boolean isPrivateChatCapable) {
            this.isPrivateChatCapable = isPrivateChatCapable;
        }

        public void setRaisedHandAt(Long raisedHandAt) {
            this.raisedHandAt = raisedHandAt;
        }

        public void setSupportDemotionToWaitingRoom(boolean supportDemotionToWaitingRoom) {
            this.supportDemotionToWaitingRoom = supportDemotionToWaitingRoom;
        }

        public void setisEntering(boolean isEntering) {
            this.isEntering = isEntering;
        }
    }

    /**
     * Wrapper whose only content is one ClientRosterProperties under the key
     * "clientRosterProperties".
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CRPContainer extends Model {
        private ClientRosterProperties clientRosterProperties;

        public ClientRosterProperties getClientRosterProperties() {
            return this.clientRosterProperties;
        }

        public void setClientRosterProperties(ClientRosterProperties clientRosterProperties) {
            this.clientRosterProperties = clientRosterProperties;
        }
    }

    /**
     * Parsed on its own from the string passed to PushRoster.setBody, not by the mapper that reads
     * the outer message.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Body extends Model {
        /**
         * Kept as the raw string from the message; nothing in this class checks it against a fixed
         * set of values.
         */
        private String event;
        private String meetingGuid;
        private Props props;
        /**
         * This status belongs to the body and is separate from the status field inside Props.
         */
        private String status;

        public String getEvent() {
            return this.event;
        }

        public String getMeetingGuid() {
            return this.meetingGuid;
        }

        public Props getProps() {
            return this.props;
        }

        public String getStatus() {
            return this.status;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public void setMeetingGuid(String meetingGuid) {
            this.meetingGuid = meetingGuid;
        }

        public void setProps(Props props) {
            this.props = props;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * The four endpoint lists use the keys "a", "f", "d" and "m"; fields without an annotation
         * use their own names. A list that is absent stays null rather than empty, so readers must
         * null-check each one before iterating.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Props extends Model {
            @JsonProperty("a")
            private ArrayList<EndpointDetail> endpointAdded;
            @JsonProperty("f")
            private ArrayList<EndpointDetail> endpointAll;
            @JsonProperty("d")
            private ArrayList<EndpointDetail> endpointDeleted;
            @JsonProperty("m")
            private ArrayList<EndpointDetail> endpointModified;
            /**
             * Primitive booleans such as this one and moderatorLess read as false when their key
             * is absent.
             */
            private boolean locked;
            private String messageType;
            private boolean moderatorLess;
            private String status;
            /**
             * Holds the message text and time of a Parameters block; null when the message sends
             * none.
             */
            private Parameters parameters;
            private WaitingRoomStateInfo state;
            private List<WaitingRoomParticipants> participants;
            /**
             * Primitive int, so an absent key reads as 0 and cannot be told apart from an explicit
             * 0.
             */
            private int videoEndpointCount;
            private Recordinginfo recordinginfo;
            private List<FacebookLiveInfo> smStreams;
            private InterpretationInfoResponse interpretationInfo;
            /**
             * These three flags start true, so a message that omits them leaves screen sharing
             * allowed. Only an explicit false turns each one off.
             */
            private boolean allowModeratorScreenShare = true;
            private boolean allowParticipantsStartScreenShare = true;
            private boolean allowParticipantsHijackScreenShare = true;
            /**
             * Read straight from this Props key. It is kept apart from the flag of the same name
             * in WaitingRoomStateInfo, and nothing here keeps the two in sync.
             */
            private boolean waitingRoomEnabled;
            /**
             * Boxed, so null means the message gave no delayed end time.
             */
            private Long delayedMeetingEndTime;
            /**
             * Boxed, so an absent value (null) differs from an explicit false. Callers that unbox
             * it must check for null first.
             */
            private Boolean meetingMarkedForDelayedTermination;


            public Long getDelayedMeetingEndTime() {
                return this.delayedMeetingEndTime;
            }

            public ArrayList<EndpointDetail> getEndpointAdded() {
                return this.endpointAdded;
            }

            public ArrayList<EndpointDetail> getEndpointAll() {
                return this.endpointAll;
            }

            public ArrayList<EndpointDetail> getEndpointDeleted() {
                return this.endpointDeleted;
            }

            public ArrayList<EndpointDetail> getEndpointModified() {
                return this.endpointModified;
            }

            public InterpretationInfoResponse getInterpretationInfo() {
                return interpretationInfo;
            }

            public Boolean getMeetingMarkedForDelayedTermination() {
                return this.meetingMarkedForDelayedTermination;
            }

            public String getMessageType() {
                return this.messageType;
            }

            public Parameters getParameters() {
                return this.parameters;
            }

            public List<WaitingRoomParticipants> getParticipants() {
                return this.participants;
            }

            public Recordinginfo getRecordingInfo() {
                return this.recordinginfo;
            }

            public List<FacebookLiveInfo> getSmStreams() {
                return this.smStreams;
            }

            public WaitingRoomStateInfo getState() {
                return this.state;
            }

            public String getStatus() {
                return this.status;
            }

            public int getVideoEndpointCount() {
                return this.videoEndpointCount;
            }

            public boolean isAllowModeratorScreenShare() {
                return this.allowModeratorScreenShare;
            }

            public boolean isAllowParticipantsHijackScreenShare() {
                return allowParticipantsHijackScreenShare;
            }

            public boolean isAllowParticipantsStartScreenShare() {
                return allowParticipantsStartScreenShare;
            }

            public boolean isLocked() {
                return this.locked;
            }

            public boolean isModeratorLess() {
                return this.moderatorLess;
            }

            public boolean isWaitingRoomEnabled() {
                return this.waitingRoomEnabled;
            }

            public void setAllowModeratorScreenShare(boolean allowModeratorScreenShare) {
                this.allowModeratorScreenShare = allowModeratorScreenShare;
            }

            public void setAllowParticipantsHijackScreenShare(boolean allowParticipantsHijackScreenShare) {
                this.allowParticipantsHijackScreenShare = allowParticipantsHijackScreenShare;
            }

            public void setAllowParticipantsStartScreenShare(boolean allowParticipantsStartScreenShare) {
                this.allowParticipantsStartScreenShare = allowParticipantsStartScreenShare;
            }

            public void setDelayedMeetingEndTime(Long delayedMeetingEndTime) {
                this.delayedMeetingEndTime = delayedMeetingEndTime;
            }

            public void setEndpointAdded(ArrayList<EndpointDetail> endpointAdded) {
                this.endpointAdded = endpointAdded;
            }

            public void setEndpointAll(ArrayList<EndpointDetail> endpointAll) {
                this.endpointAll = endpointAll;
            }

            public void setEndpointDeleted(ArrayList<EndpointDetail> endpointDeleted) {
                this.endpointDeleted = endpointDeleted;
            }

            public void setEndpointModified(ArrayList<EndpointDetail> endpointModified) {
                this.endpointModified = endpointModified;
            }

            public void setInterpretationInfo(InterpretationInfoResponse interpretationInfo) {
                this.interpretationInfo = interpretationInfo;
            }

            public void setLocked(boolean locked) {
                this.locked = locked;
            }

            public void setMeetingMarkedForDelayedTermination(Boolean meetingMarkedForDelayedTermination) {
                this.meetingMarkedForDelayedTermination = meetingMarkedForDelayedTermination;
            }

            public void setMessageType(String messageType) {
                this.messageType = messageType;
            }

            public void setModeratorLess(boolean moderatorLess) {
                this.moderatorLess = moderatorLess;
            }

            public void setParameters(Parameters parameters) {
                this.parameters = parameters;
            }

            public void setParticipants(List<WaitingRoomParticipants> participants) {
                this.participants = participants;
            }

            /**
             * Jackson reads the input key "recordinginfo" through this setter, whose name matches
             * the field. The getter uses different capitalisation.
             */
            public void setRecordinginfo(Recordinginfo recordinginfo) {
                this.recordinginfo = recordinginfo;
            }

            /**
             * The key is "smStreams", taken from the setter's name; the parameter name plays no
             * part.
             */
            public void setSmStreams(List<FacebookLiveInfo> liveInfos) {
                this.smStreams = liveInfos;
            }

            public void setState(WaitingRoomStateInfo state) {
                this.state = state;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setVideoEndpointCount(int videoEndpointCount) {
                this.videoEndpointCount = videoEndpointCount;
            }

            public void setWaitingRoomEnabled(boolean waitingRoomEnabled) {
                this.waitingRoomEnabled = waitingRoomEnabled;
            }

            @JsonIgnoreProperties(ignoreUnknown = true)
            public class WaitingRoomStateInfo extends Model {
                private boolean waitingRoomEnabled;

                public boolean isWaitingRoomEnabled() {
                    return this.waitingRoomEnabled;
                }

                public void setWaitingRoomEnabled(boolean waitingRoomEnabled) {
                    this.waitingRoomEnabled = waitingRoomEnabled;
                }
            }

            /**
             * One roster endpoint. Most fields map to short JSON keys. The boolean flags arrive as
             * strings and are converted in their setters, while arm and vrm keep their own names
             * as keys.
             */
            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class EndpointDetail extends Model {
                /**
                 * No annotation, so the key is "arm"; the same holds for vrm.
                 */
                private String arm;
                @JsonProperty("c")
                private String callGuid;
                @JsonProperty("ch")
                private String chatEndpointGuid;
                /**
                 * Each ConnectionDetail in turn lists its own streams.
                 */
                @JsonProperty("C5")
                private ArrayList<ConnectionDetail> connections;
                @JsonProperty("e")
                private String endpoint;
                @JsonProperty("L2")
                private String layout;
                @JsonProperty("L1")
                private Boolean leader;
                @JsonProperty("m")
                private String meetingId;
                @JsonProperty("n")
                private String name;
                @JsonProperty("E1")
                private String participantGuid;
                @JsonProperty("pic")
                private String pic;
                @JsonProperty("S2")
                private String subLayout;
                @JsonProperty("T")
                private Boolean talkDetected;
                @JsonProperty("v")
                private Boolean visibility;
                private String vrm;
                /**
                 * Null when the endpoint carries no "crp" block.
                 */
                @JsonProperty("crp")
                private ClientRosterProperties mClientRosterProperty;

                /**
                 * Primitive int, so an absent "C1" reads as 0, the same as a sent 0.
                 */
                @JsonProperty("C1")
                private int nwStrength;

                /**
                 * The Boolean flags from "A1" to "V3" are filled only through String setters
                 * further down. Each stays null until its key arrives with a non-null value.
                 */
                @JsonProperty("A1")
                private Boolean audioCapable;
                @JsonProperty("A2")
                private Boolean audioMutedLocal;
                @JsonProperty("A3")
                private Boolean audioMutedRemote;
                @JsonProperty("AP")
                private Boolean audioPresenter;
                @JsonProperty("V1")
                private Boolean videoCapable;
                @JsonProperty("V2")
                private Boolean videoMutedLocal;
                @JsonProperty("V3")
                private Boolean videoMutedRemote;

                public String getArm() {
                    return this.arm;
                }

                public Boolean getAudioPresenter() {
                    return this.audioPresenter;
                }

                public String getCallGuid() {
                    return this.callGuid;
                }

                public String getChatEndpointGuid() {
                    return this.chatEndpointGuid;
                }

                public ClientRosterProperties getClientRosterProperty() {
                    return this.mClientRosterProperty;
                }

                public ArrayList<ConnectionDetail> getConnections() {
                    return this.connections;
                }

                public String getEndpoint() {
                    return this.endpoint;
                }

                public String getLayout() {
                    return this.layout;
                }

                public String getMeetingId() {
                    return this.meetingId;
                }

                public String getName() {
                    return this.name;
                }

                public int getNwStrength() {
                    return this.nwStrength;
                }

                public String getParticipantGuid() {
                    return this.participantGuid;
                }

                public String getPic() {
                    return this.pic;
                }

                public String getSubLayout() {
                    return this.subLayout;
                }

                public String getVrm() {
                    return this.vrm;
                }

                /**
                 * Returns the boxed value, which may be null; unboxing it straight into a boolean
                 * would throw in that case.
                 */
                public Boolean isAudioCapable() {
                    return this.audioCapable;
                }

                public Boolean isLeader() {
                    return this.leader;
                }

                public Boolean isLocalAudioMuted() {
                    return this.audioMutedLocal;
                }

                public Boolean isLocalVideoMuted() {
                    return this.videoMutedLocal;
                }

                public Boolean isRemoteAudioMuted() {
                    return this.audioMutedRemote;
                }

                public Boolean isRemoteVideoMuted() {
                    return this.videoMutedRemote;
                }

                public Boolean isTalkDetected() {
                    return this.talkDetected;
                }

                public Boolean isVideoCapable() {
                    return this.videoCapable;
                }

                public Boolean isVisible() {
                    return this.visibility;
                }

                public void setArm(String arm) {
                    this.arm = arm;
                }

                /**
                 * Only the string "1" gives true. For example, "1" gives true, while "0" or any
                 * other text gives false. A null argument returns early and keeps the old value,
                 * so a JSON null does not clear a flag set earlier. The other String-to-Boolean
                 * setters in this class follow the same rule.
                 */
                public void setAudioCapable(String audioCapable) {
                    if (audioCapable != null)
                        this.audioCapable = audioCapable.equalsIgnoreCase("1");
                }

                public void setAudioMutedLocal(String audioMutedLocal) {
                    if (audioMutedLocal != null)
                        this.audioMutedLocal = audioMutedLocal.equalsIgnoreCase("1");
                }

                public void setAudioMutedRemote(String audioMutedRemote) {
                    if (audioMutedRemote != null)
                        this.audioMutedRemote = audioMutedRemote.equalsIgnoreCase("1");
                }

                public void setAudioPresenter(String audioPresenter) {
                    if (audioPresenter != null)
                        this.audioPresenter = audioPresenter.equalsIgnoreCase("1");
                }

                public void setCallGuid(String callGuid) {
                    this.callGuid = callGuid;
                }

                public void setChatEndpointGuid(String chatEndpointGuid) {
                    this.chatEndpointGuid = chatEndpointGuid;
                }

                public void setClientRosterProperty(ClientRosterProperties crp) {
                    this.mClientRosterProperty = crp;
                }

                public void setConnections(ArrayList<ConnectionDetail> connections) {
                    this.connections = connections;
                }

                public void setEndpoint(String endpoint) {
                    this.endpoint = endpoint;
                }

                public void setLayout(String layout) {
                    this.layout = layout;
                }

                /**
                 * The "1"-only rule applies to "L1" as well; a null argument leaves leader as it
                 * was.
                 */
                public void setLeader(String leader) {
                    if (leader != null)
                        this.leader = leader.equalsIgnoreCase("1");
                }

                public void setMeetingId(String meetingId) {
                    this.meetingId = meetingId;
                }

                public void setName(String name) {
                    this.name = name;
                }

                /**
                 * A plain int setter with no string conversion, unlike the flag setters around it.
                 */
                public void setNwStrength(int nwStrength) {
                    this.nwStrength = nwStrength;
                }

                public void setParticipantGuid(String participantGuid) {
                    this.participantGuid = participantGuid;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public void setSubLayout(String subLayout) {
                    this.subLayout = subLayout;
                }

                /**
                 * For "T", any non-null value other than "1" sets talkDetected to false instead of
                 * leaving it unchanged.
                 */
                public void setTalkDetected(String talkDetected) {
                    if (talkDetected != null)
                        this.talkDetected = talkDetected.equalsIgnoreCase("1");
                }

                public void setVideoCapable(String videoCapable) {
                    if (videoCapable != null)
                        this.videoCapable = videoCapable.equalsIgnoreCase("1");
                }

                public void setVideoMutedLocal(String videoMutedLocal) {
                    if (videoMutedLocal != null)
                        this.videoMutedLocal = videoMutedLocal.equalsIgnoreCase("1");
                }

                public void setVideoMutedRemote(String videoMutedRemote) {
                    if (videoMutedRemote != null)
                        this.videoMutedRemote = videoMutedRemote.equalsIgnoreCase("1");
                }

                /**
                 * isVisible returns null until a non-null "v" value arrives; after that, "1" makes
                 * it true and anything else makes it false.
                 */
                public void setVisibility(String visibility) {
                    if (visibility != null)
                        this.visibility = visibility.equalsIgnoreCase("1");
                }

                public void setVrm(String vrm) {
                    this.vrm = vrm;
                }

                /**
                 * One connection of an endpoint. Its fields use their own names as keys, and
                 * streams is keyed "streams" explicitly.
                 */
                @JsonIgnoreProperties(ignoreUnknown = true)
                public static class ConnectionDetail extends Model {
                    private String callGuid;
                    /**
                     * Capability strings are kept in message order, and duplicates are allowed,
                     * since this is a list.
                     */
                    private ArrayList<String> capabilities;
                    private String connectionGuid;
                    private String endpoint;
                    @JsonProperty("streams")
                    private ArrayList<ConnectionStream> streams;

                    public String getCallGuid() {
                        return this.callGuid;
                    }

                    public ArrayList<String> getCapabilities() {
                        return this.capabilities;
                    }

                    public String getConnectionGuid() {
                        return this.connectionGuid;
                    }

                    public String getEndpoint() {
                        return this.endpoint;
                    }

                    public ArrayList<ConnectionStream> getStreams() {
                        return this.streams;
                    }

                    public void setCallGuid(String callGuid) {
                        this.callGuid = callGuid;
                    }

                    public void setCapabilities(ArrayList<String> capabilities) {
                        this.capabilities = capabilities;
                    }

                    public void setConnectionGuid(String connectionGuid) {
                        this.connectionGuid = connectionGuid;
                    }

                    public void setEndpoint(String endpoint) {
                        this.endpoint = endpoint;
                    }

                    public void setStreams(ArrayList<ConnectionStream> streams) {
                        this.streams = streams;
                    }

                    @JsonIgnoreProperties(ignoreUnknown = true)
                    public static class ConnectionStream extends Model {
                        /**
                         * A set, so repeated identifiers in the JSON array collapse to one, and
                         * their order is not kept.
                         */
                        private HashSet<String> streamIdentifiers;
                        private String streamType;

                        public HashSet<String> getStreamIdentifiers() {
                            return this.streamIdentifiers;
                        }

                        public String getStreamType() {
                            return this.streamType;
                        }

                        public void setStreamIdentifiers(HashSet<String> streamIdentifiers) {
                            this.streamIdentifiers = streamIdentifiers;
                        }

                        public void setStreamType(String streamType) {
                            this.streamType = streamType;
                        }
                    }
                }
            }

            /**
             * Carries a message string and a time under the keys "message" and "time". The time is
             * stored as sent and reads as 0 when absent.
             */
            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class Parameters extends Model {
                private String message;
                private long time;

                public String getMessage() {
                    return this.message;
                }

                public long getTime() {
                    return this.time;
                }

                public void setMessage(String message) {
                    this.message = message;
                }

                public void setTime(long time) {
                    this.time = time;
                }
            }
        }
    }
}
