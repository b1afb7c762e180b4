/*
 * Model for one roster participant, combining plain fields with observable values that views can
 * follow. The one-argument constructor creates every observable holder with its default. The full
 * constructor delegates to it, copies each argument, derives the media state from the mute reason,
 * builds the tentative raise-hand state on top of defaultState and computes the display initials.
 * Equality is by endpoint GUID ignoring case, which list lookups such as indexOf and remove rely
 * on.
 */
package meetme.roster;

import com.ralnoren.rxextensions.ObservableVariable;
import com.ralnoren.rxextensions.ObservableVariableWithOptional;
import com.ralnoren.rxextensions.TentativeObservableVariable;
import com.pelrarex.Base.push.model.PushRoster;
import com.pelrarex.Base.push.socket.Listener;

import app.client.core.session.sequin.ServerLayout;
import e.a.a.raisehand.controller.RaiseHandState;

import java.util.ArrayList;

public class RosterItemModel {
    /**
     * Timeout in milliseconds handed to each new TentativeObservableVariable. It is a mutable
     * static, so changing it affects only rows built afterwards.
     */
    public static Long TENTATIVE_TIMEOUT_MS = 3000L;
    public Listener.Roles role;
    public boolean audioPresenter;
    public Listener.MediaStates audioState;
    public Listener.MediaStates videoState;
    public String muteReason;
    public ObservableVariable<Boolean> audioEnabled;
    public ObservableVariable<Boolean> videoEnabled;
    public boolean isSelf;
    public boolean isHandRaised;
    public ObservableVariableWithOptional<Listener.MediaStates> mediaState;
    public ObservableVariableWithOptional<ServerLayout> detailModel;
    public ObservableVariableWithOptional<String> label;
    public ObservableVariableWithOptional<String> name;
    public ObservableVariableWithOptional<Integer> order;
    public ObservableVariableWithOptional<ArrayList<PushRoster.Body.Props.EndpointDetail.ConnectionDetail>> connectionDetails;
    public ObservableVariable<RaiseHandState> defaultState;
    public String initials;
    public String endpointGUID;
    public String uniqueId;
    public boolean talkDetected;
    public boolean isVisible;
    public String meetingId;
    public String fullName;
    public String lastName;
    public String firstName;
    public String clientId;
    public String statusText;
    /**
     * Created in the full constructor only; the one-argument constructor leaves it null, so
     * getState needs a fully constructed row.
     */
    public TentativeObservableVariable<RaiseHandState> tentativeState;
    public PushRoster.ClientRosterProperties clientRosterProperties;
    public Long timestamp;
    public String rosterId;
    /** Guid the chat socket assigned to this participant. */
    public String chatGuid;

    public RosterItemModel(String name, Listener.Roles role, boolean self, String endpoint_guid, boolean isVisible, String uniqueId,
                    int order, boolean audioEnabled,
                    boolean videoState, boolean audioPresenter,String meetingId,
                    String fullName, boolean isHandRaised,
                    ArrayList<PushRoster.Body.Props.EndpointDetail.ConnectionDetail> connectionDetails,
                    String clientId,
                    String rosterId,
                    ServerLayout detailModel,
                    Long timestamp,
                    PushRoster.ClientRosterProperties clientRosterProperties,
                    io.reactivex.rxjava3.disposables.CompositeDisposable host,
                    boolean talkDetected,
                    String lname,
                    String fname,
                    String muteReason,
                    String statusText) {
        // Must run first, because it creates the observable holders that the setValue calls below
        // write into, along with defaultState, which the tentative state is built on.
        this(name);

        this.role = role;
        this.isSelf = self;
        this.endpointGUID = endpoint_guid;
        this.isVisible = isVisible;
        this.uniqueId = uniqueId;
        this.meetingId = meetingId;
        this.fullName = fullName;
        this.isHandRaised = isHandRaised;
        this.audioPresenter = audioPresenter;
        this.talkDetected = talkDetected;

        // Replaces the trimmed name set by the delegated constructor with the raw argument, so
        // getName returns it untrimmed; updateInitials trims on its own.
        this.name.setValue(name);
        this.order.setValue(order);
        this.connectionDetails.setValue(connectionDetails);
        this.audioEnabled.setValue(audioEnabled);
        this.videoEnabled.setValue(videoState);
        this.clientId = clientId;
        this.rosterId = rosterId;
        this.detailModel.setValue(detailModel);
        this.timestamp = timestamp;
        this.clientRosterProperties = clientRosterProperties;
        this.lastName = lname;
        this.firstName = fname;
        this.muteReason = muteReason;
        this.statusText = statusText;

        // determining initial media mute state
        if (muteReason != null) {
            // The null check guards the switch, since switching on a null String throws
            // NullPointerException; with no reason, mediaState keeps its UN_MUTE default. Each of
            // the three Unmute reasons maps to UN_MUTE, and an unlisted reason such as "Other"
            // maps to DISABLED.
            Listener.MediaStates state;
            switch(muteReason){
                case "ModeratorMute" :
                    state = Listener.MediaStates.REMOTE_MUTE;
                    break;
                case "ModeratorUnmute" :
                    state = Listener.MediaStates.UN_MUTE;
                    break;
                case "SelfMute" :
                    state = Listener.MediaStates.LOCAL_MUTE;
                    break;
                case "SelfUnmute" :
                    state = Listener.MediaStates.UN_MUTE;
                    break;
                case "HardMute" :
                    state = Listener.MediaStates.HARD_MUTE;
                    break;
                case "HardUnmute" :

                    state = Listener.MediaStates.UN_MUTE;
                    break;
                default :
                    state = Listener.MediaStates.DISABLED;
            }
            this.mediaState.setValue(state == null ?
                    Listener.MediaStates.NONE : state);
        }

        tentativeState = new TentativeObservableVariable(defaultState, TENTATIVE_TIMEOUT_MS, host);

        updateInitials();
    }

    /**
     * Creates every observable holder with its initial value: false for audio and video,
     * LowerHandState for defaultState, UN_MUTE for mediaState and null for the rest. It then
     * stores the trimmed name, so name must be non-null because trim is called on it.
     */
    public RosterItemModel(String name) {
        detailModel = new ObservableVariableWithOptional<>(null, true);
        this.name = new ObservableVariableWithOptional<>(null, true);
        audioEnabled = new ObservableVariable(Boolean.FALSE, true);
        videoEnabled = new ObservableVariable(Boolean.FALSE, true);
        order = new ObservableVariableWithOptional(null, true);
        connectionDetails = new ObservableVariableWithOptional(null, true);
        defaultState = new ObservableVariable(RaiseHandState.LowerHandState.INSTANCE, true);
        label = new ObservableVariableWithOptional(null, true);
        mediaState = new ObservableVariableWithOptional(Listener.MediaStates.UN_MUTE, true);

        this.name.setValue(name.trim());
    }

    /**
     * Builds up to two uppercase initials from the name after collapsing runs of whitespace to
     * single spaces. One word gives one letter and exactly two words give two, but three or more
     * words give only the first letter. For example, "ann  lee" becomes "AL", while "ann marie
     * lee" becomes "A". A null name leaves initials unchanged, and a blank name sets it to an
     * empty string.
     */
    public final void updateInitials() {
        String name = getName();
        if (name == null) return;

        name = name.replaceAll("\\s+"," ");

        if (name == null || name.trim().isEmpty()) {
            initials = "";
            return;
        }

        String[] splitted = name.trim().split(" ");
        char first = splitted[0].charAt(0);
        initials = Character.valueOf(first).toString();
        if ((splitted.length > 1) && (splitted.length == 2)) {
            char second = splitted[1].charAt(0);
            initials = initials + Character.valueOf(second).toString();
        }
        initials = initials.toUpperCase();
    }

    public RaiseHandState getState() {
        return tentativeState.getValue();
    }

    /**
     * Unboxes the stored Integer, so order must hold a value; the one-argument constructor leaves
     * it null.
     */
    public int getOrder() {
        return order.getValue();
    }

    public String getName() {
        return name.getValue();
    }

    public boolean isModerator() {
        if (role == Listener.Roles.MODERATOR) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Compares endpoint GUIDs ignoring case, so a row with a null GUID equals nothing, not
        // even itself. Because of the cast, obj must be a RosterItemModel or null.
        RosterItemModel other = (RosterItemModel) obj;

        if (endpointGUID != null && other != null) {
            return endpointGUID.equalsIgnoreCase(other.endpointGUID);
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // Includes identity, role and media fields but not the name.
        return "RosterItemModel{" +
                "mUniqueId='" + uniqueId + '\'' +
                ", mInitial='" + initials + '\'' +
                ", mIsSelf=" + isSelf +
                ", mEndpointGUID='" + endpointGUID + '\'' +
                ", mIsVisible=" + isVisible +
                ", mAudioPresenter=" + audioPresenter +
                ", mRole=" + role +
                ", mAudioState=" + audioState +
                ", mVideoState=" + videoState +
                ", mIsTalkDetected=" + talkDetected +
                '}';
    }
}
