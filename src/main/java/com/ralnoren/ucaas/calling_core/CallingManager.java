/*
 * Holds the calling state that the SDK callbacks write and the rest of the app reads. SDK and
 * registration events update both the SDK's raw type, which isActivated uses, and the app's
 * StateFlows with their labels. An incoming call is stored together with a snapshot of the
 * previous call type, details and voice state, so declining a second call while one is active can
 * put them back. Call state changes reach voiceCallState only from the active or incoming call,
 * and a disconnect empties the slot the call was in. The fields are volatile so writes from
 * callbacks are visible to readers on other threads.
 */
package com.ralnoren.ucaas.calling_core;

import com.rensatia.contact.ContactManager;
import com.ralnoren.ucaas.calling_core.model.CallType;
import com.ralnoren.ucaas.calling_core.model.OnGoingCallDetails;
import com.ralnoren.ucaas.calling_core.model.RegState;
import com.ralnoren.ucaas.calling_core.model.SdkState;
import com.ralnoren.ucaas.calling_core.model.VoiceCallState;
import com.pelvatix.calling.sdk.core.Call;
import com.pelvatix.calling.sdk.core.CallInfo;
import com.pelvatix.calling.sdk.core.CallListener;
import com.pelvatix.calling.sdk.core.CallStateParam;
import com.pelvatix.calling.sdk.core.IncomingCallParam;
import com.pelvatix.calling.sdk.core.RegistrationState;
import com.pelvatix.calling.sdk.core.SdkCallback;
import com.pelvatix.calling.sdk.core.SessionEventListener;
import com.pelvatix.calling.sdk.core.TransferStateParam;
import com.pelvatix.calling.sdk.type.CallStateType;
import com.pelvatix.calling.sdk.type.RegStateType;
import com.pelvatix.calling.sdk.type.SdkStateType;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Holds the calling state the SDK reports: SDK and registration state, the incoming, active and
 * held calls, the current call's details and its voice call state. Its listeners are handed to the
 * SDK by CallingSDKManager (session and SDK callbacks) and to each call (call listener).
 */
public class CallingManager {

    private final CallingSdkUtils callingSdkUtils;
    private final CallingSDKLogger callingSDKLogger;
    private final ContactManager contactManager;

    private volatile Call incomingCall;
    private volatile Call activeCall;
    private volatile Call heldCall;
    private volatile CallType callType = CallType.None.INSTANCE;
    private volatile OnGoingCallDetails activeCallDetails;
    /**
     * Snapshot taken when a call comes in. It is restored only when that incoming call disconnects
     * while a different call is still active.
     */
    private volatile CallType previousCallType = CallType.None.INSTANCE;
    private volatile OnGoingCallDetails previousCallDetails;
    private volatile VoiceCallState previousVoiceCallState = VoiceCallState.None.INSTANCE;

    /**
     * The raw SDK types are kept because isActivated passes them to CallingSdkUtils.isReady.
     */
    private volatile SdkStateType sdkStateType = SdkStateType.UNKNOWN;
    private volatile RegStateType regStateType = RegStateType.UNKNOWN;

    private final MutableStateFlow<VoiceCallState> voiceCallState = StateFlowKt.MutableStateFlow(VoiceCallState.None.INSTANCE);
    private final MutableStateFlow<SdkState> sdkState = StateFlowKt.MutableStateFlow(SdkState.Unknown.INSTANCE);
    private final MutableStateFlow<RegState> registrationState = StateFlowKt.MutableStateFlow(RegState.Unknown.INSTANCE);
    private final MutableStateFlow<String> sdkStateLabel = StateFlowKt.MutableStateFlow(SdkState.Unknown.INSTANCE.getLabel());
    private final MutableStateFlow<String> registrationStateLabel = StateFlowKt.MutableStateFlow(RegState.Unknown.INSTANCE.getLabel());
    /**
     * Becomes true only through enableCallDebuggingUI, and reset leaves it as it is.
     */
    private final MutableStateFlow<Boolean> enableCallUiDebugging = StateFlowKt.MutableStateFlow(false);

    /**
     * SDK state changes: kept as the SDK's own type (for isActivated) and as the app's SdkState.
     */
    private final SdkCallback sdkCallback = new SdkCallback() {
        @Override
        public void onSdkState(int state, String message) {
            callingSDKLogger.writeSdkLog("SDK state " + state + " " + message);
            // The raw type is stored before the mapped state and label are published, so
            // isActivated already sees the new type when a collector reacts.
            sdkStateType = SdkStateType.Companion.valueOf(state);
            SdkState appState = toSdkState(sdkStateType);
            sdkState.setValue(appState);
            sdkStateLabel.setValue(appState.getLabel());
        }
    };

    /**
     * A new incoming call is kept in the incoming slot until it is accepted or declined; a
     * registration event updates the registration state.
     */
    private final SessionEventListener sessionListener = new SessionEventListener() {
        @Override
        public void onIncomingCall(IncomingCallParam param) {
            Call call = param.getCall();
            callingSDKLogger.writeAppLog("Incoming call");
            // The listener is attached before the call is stored, so all later state changes of
            // this call go through callListener.
            call.setCallListener(callListener);
            incomingCall = call;
            CallInfo info = call.getCallInfo();
            // The display name falls back from caller id to remote URI to "": with no caller id
            // and a remote URI of "1001", the name is "1001".
            String caller = info != null ? info.getRemote_caller_id() : null;
            String extension = info != null ? info.getRemote_uri() : null;
            OnGoingCallDetails details = new OnGoingCallDetails(
                    extension, caller != null ? caller : (extension != null ? extension : ""), 0L, null);
            // The previous call is captured before the new details overwrite it. The restore in
            // onCallState depends on this order.
            previousCallType = callType;
            previousCallDetails = activeCallDetails;
            previousVoiceCallState = voiceCallState.getValue();
            activeCallDetails = details;
            callType = new CallType.Incoming(details);
            // The voice state becomes Ringing only after the call type is Incoming, so collectors
            // that react to Ringing can already read the details.
            setVoiceCallState(CallStateType.RINGING);
        }

        @Override
        public void onRegistrationEvent(RegistrationState reg_data) {
            callingSDKLogger.writeSdkLog("Registration state " + reg_data.getReg_state() + " " + reg_data.getStatus());
            regStateType = RegStateType.Companion.valueOf(reg_data.getReg_state());
            RegState appState = toRegState(regStateType);
            registrationState.setValue(appState);
            registrationStateLabel.setValue(appState.getLabel());
        }
    };

    /**
     * Call state changes of every call: the state of the active (or ringing) call becomes the voice
     * call state; a call that ends leaves its slot.
     */
    private final CallListener callListener = new CallListener() {
        @Override
        public void onCallState(CallStateParam param) {
            CallStateType state = CallStateType.Companion.valueOf(param.getState());
            Call call = param.getCall();
            callingSDKLogger.writeAppLog("Call state " + state + " " + param.getReason());
            // A disconnect is matched against the held slot first, then incoming, then active.
            if (state == CallStateType.DISCONNECTED) {
                // When the held call ends, only its slot is cleared. The voice state stays as it
                // is, so the active call's UI is unaffected.
                if (isSame(call, heldCall)) {
                    heldCall = null;
                    return;
                }
                // Declining a waiting call while another call is active puts back the snapshot and
                // returns, so the ongoing call keeps its type, details and state.
                if (isSame(call, incomingCall)) {
                    incomingCall = null;
                    if (activeCall != null && !isSame(call, activeCall)) {
                        callType = previousCallType;
                        activeCallDetails = previousCallDetails;
                        voiceCallState.setValue(previousVoiceCallState);
                        return;
                    }
                }
                // The active slot and details are cleared when this was the active call, and also
                // whenever no call is active, as when a lone incoming call is declined.
                if (isSame(call, activeCall) || activeCall == null) {
                    activeCall = null;
                    activeCallDetails = null;
                    callType = CallType.None.INSTANCE;
                }
                setVoiceCallState(state);
            } else if (call == null || isSame(call, activeCall) || isSame(call, incomingCall)) {
                setVoiceCallState(state);
            }
        }

        @Override
        public void onTransferState(TransferStateParam param) {
            callingSDKLogger.writeAppLog("Transfer state " + param.getState() + " " + param.getReason());
        }
    };

    public CallingManager(CallingSdkUtils callingSdkUtils, CallingSDKLogger callingSDKLogger, ContactManager contactManager) {
        this.callingSdkUtils = callingSdkUtils;
        this.callingSDKLogger = callingSDKLogger;
        this.contactManager = contactManager;
    }

    private static boolean isSame(Call call, Call other) {
        // Two calls are the same when they are one object or wrappers with the same native
        // pointer. A null on either side never matches.
        return call != null && other != null && (call == other || Call.getCPtr(call) == Call.getCPtr(other));
    }

    private static SdkState toSdkState(SdkStateType type) {
        // Any SDK state type without a case maps to Unknown.
        switch (type) {
            case INIT_COMPLETED: return SdkState.Completed.INSTANCE;
            case PROVISIONED: return SdkState.Provisioned.INSTANCE;
            case READY: return SdkState.Ready.INSTANCE;
            case ERROR: return SdkState.Error.INSTANCE;
            case AUTH_FAILED: return SdkState.Failed.INSTANCE;
            default: return SdkState.Unknown.INSTANCE;
        }
    }

    private static RegState toRegState(RegStateType type) {
        switch (type) {
            case NONE: return RegState.None.INSTANCE;
            case CONNECTING: return RegState.Connecting.INSTANCE;
            case CONNECTED: return RegState.Connected.INSTANCE;
            case DISCONNECTING: return RegState.Disconnecting.INSTANCE;
            case DISCONNECTED: return RegState.Disconnected.INSTANCE;
            default: return RegState.Unknown.INSTANCE;
        }
    }

    /** Calls can be placed and received once the SDK is ready and registration has started. */
    public boolean isActivated() {
        return callingSdkUtils.isReady(sdkStateType, regStateType);
    }

    public boolean isCallConnected() {
        // Connected requires both a call in the active slot and the Connected voice state.
        return activeCall != null && voiceCallState.getValue() == VoiceCallState.Connected.INSTANCE;
    }

    public void setVoiceCallState(CallStateType state) {
        voiceCallState.setValue(callingSdkUtils.getVoiceCallState(state));
    }

    public void enableCallDebuggingUI() {
        enableCallUiDebugging.setValue(true);
    }

    /** Forgets every call and state, as after logout. */
    public void reset() {
        // The previous-call snapshot and the debugging flag are left as they are.
        incomingCall = null;
        activeCall = null;
        heldCall = null;
        activeCallDetails = null;
        callType = CallType.None.INSTANCE;
        sdkStateType = SdkStateType.UNKNOWN;
        regStateType = RegStateType.UNKNOWN;
        voiceCallState.setValue(VoiceCallState.None.INSTANCE);
        sdkState.setValue(SdkState.Unknown.INSTANCE);
        sdkStateLabel.setValue(SdkState.Unknown.INSTANCE.getLabel());
        registrationState.setValue(RegState.Unknown.INSTANCE);
        registrationStateLabel.setValue(RegState.Unknown.INSTANCE.getLabel());
    }

    public Call getIncomingCall() {
        return incomingCall;
    }

    public void setIncomingCall(Call call) {
        incomingCall = call;
    }

    public Call getActiveCall() {
        return activeCall;
    }

    /** A call that replaces a still active one (accepting a second call) keeps the first as held. */
    public void setActiveCall(Call call) {
        // The old call moves to held only when a different, non-null call replaces it. Setting
        // null clears only the active slot, and setting the same call again changes nothing.
        if (call != null && activeCall != null && !isSame(call, activeCall)) {
            heldCall = activeCall;
        }
        activeCall = call;
    }

    public Call getHeldCall() {
        return heldCall;
    }

    public CallType getCallType() {
        return callType;
    }

    public void setCallType(CallType type) {
        callType = type;
    }

    public OnGoingCallDetails getActiveCallDetails() {
        return activeCallDetails;
    }

    public void setActiveCallDetails(OnGoingCallDetails details) {
        activeCallDetails = details;
    }

    public OnGoingCallDetails getOnGoingCallDetails() {
        return activeCallDetails;
    }

    public StateFlow<VoiceCallState> getVoiceCallState() {
        return voiceCallState;
    }

    public StateFlow<SdkState> getSdkState() {
        return sdkState;
    }

    public StateFlow<RegState> getRegistrationState() {
        return registrationState;
    }

    public StateFlow<String> getSdkStateLabel() {
        return sdkStateLabel;
    }

    public StateFlow<String> getRegistrationStateLabel() {
        return registrationStateLabel;
    }

    public StateFlow<Boolean> getEnableCallUiDebugging() {
        return enableCallUiDebugging;
    }

    public ContactManager getContactManager() {
        return contactManager;
    }

    public SdkCallback getSdkCallback() {
        return sdkCallback;
    }

    public SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public CallListener getCallListener() {
        return callListener;
    }
}
