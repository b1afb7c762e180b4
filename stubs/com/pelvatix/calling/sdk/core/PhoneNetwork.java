package com.pelvatix.calling.sdk.core;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for what the native calling engine reaches over the network: the calling service's REST
 * API (device registration, call records, voicemails), reached through the RestRequestListener the
 * SDK sets (the app's HTTP client) at {@link #serverUrl} (the local server in a test), and the phone
 * network that carries calls. An outgoing call rings and is answered by the far end; a hang-up ends
 * it and the service records it; {@link #ring} brings an incoming call. No media flows.
 */
public final class PhoneNetwork {

    /** Where the calling service of the configured calling host is reached. */
    public static volatile String serverUrl;

    static volatile SdkCallback sdkCallback;
    static volatile SessionEventListener sessionListener;
    static volatile RestRequestListener rest;
    static volatile int sdkState;
    private static volatile boolean registered;
    private static volatile String token = "";
    private static volatile String extension = "";
    private static final long PROFILE = ucaasJNI.newHandle();

    private PhoneNetwork() {
    }

    static long init(SdkCallback callback) {
        sdkCallback = callback;
        setSdkState(1, "Initialized");
        return result(true, "");
    }

    /** Registers this device for the user's extension at the calling service. */
    static long login(BjCredentials credentials) {
        token = credentials.getToken();
        JsonObject device = new JsonObject();
        device.addProperty("user_id", credentials.getUser_id());
        device.addProperty("device_id", credentials.getDevice_id());
        device.addProperty("device_name", credentials.getDevice_name());
        registration(3);
        JsonObject reply = rest(1, "/v2/calling/devices", device);
        if (reply == null) {
            setSdkState(5, "Authentication failed");
            registration(2);
            return result(false, "Authentication failed");
        }
        long extensions = ucaasJNI.handleField(PROFILE, "UserProfile_extensions");
        ucaasJNI.list(extensions).clear();
        for (JsonElement e : reply.getAsJsonArray("extensions")) {
            ucaasJNI.list(extensions).add(e.getAsString());
        }
        extension = reply.getAsJsonArray("extensions").get(0).getAsString();
        registered = true;
        setSdkState(3, "Ready");
        registration(4);
        return result(true, "");
    }

    static long logout() {
        registered = false;
        registration(2);
        return result(true, "");
    }

    static void shutdown() {
        registered = false;
        sdkState = 6;
    }

    static long profile() {
        return PROFILE;
    }

    /** An outgoing call: refused unless registered and given a number; else it rings, then is answered. */
    static long makeCall(String number, CallListener listener, long apiResult) {
        if (!registered || number == null || number.trim().isEmpty()) {
            ucaasJNI.setField(apiResult, "ApiResult_status", 0);
            ucaasJNI.setField(apiResult, "ApiResult_reason", registered ? "No number" : "Not registered");
            return 0;
        }
        long call = newCall(true, number, number, listener);
        ucaasJNI.setField(apiResult, "ApiResult_status", 1);
        // The far end here always answers unless the call was ended first: Trying, Ringing and
        // Answered are reported 300 ms apart, so Answered arrives about 900 ms after makeCall
        // returns, whereas a real callee may never pick up and leave the call ringing.
        new Thread(() -> {
            pause(300);
            state(call, 1, "Trying");
            pause(300);
            state(call, 2, "Ringing");
            pause(300);
            if (!ended(call)) {
                ucaasJNI.setField(call, "Call_connected", System.currentTimeMillis());
                state(call, 4, "Answered");
            }
        }, "phone-network").start();
        return call;
    }

    /** The phone network rings the user: an incoming call from this number and caller name. */
    public static void ring(String fromNumber, String callerName) {
        long call = newCall(false, fromNumber, callerName, null);
        long param = ucaasJNI.newHandle();
        ucaasJNI.setField(param, "IncomingCallParam_call", call);
        sessionListener.onIncomingCall(new IncomingCallParam(param, false));
    }

    static void accept(long call) {
        ucaasJNI.setField(call, "Call_connected", System.currentTimeMillis());
        state(call, 4, "Accepted");
    }

    /** Ends the call (hang-up or decline); the calling service records it before the call is reported ended. */
    static long end(long call, String reason) {
        if (!ended(call)) {
            ucaasJNI.setField(call, "Call_ended", true);
            Object connected = ucaasJNI.field(call, "Call_connected", null);
            long start = (Long) ucaasJNI.field(call, "Call_start", 0L);
            boolean outbound = (Boolean) ucaasJNI.field(call, "Call_outbound", false);
            long info = ucaasJNI.handleField(call, "Call_info");
            String number = (String) ucaasJNI.field(info, "CallInfo_remote_uri", "");
            String name = (String) ucaasJNI.field(info, "CallInfo_remote_caller_id", "");
            JsonObject record = new JsonObject();
            record.addProperty("caller_id_number", outbound ? extension : number);
            record.addProperty("caller_id_name", outbound ? extension : name);
            record.addProperty("callee_id_number", outbound ? number : extension);
            record.addProperty("callee_id_name", outbound ? name : extension);
            record.addProperty("outbound", outbound);
            record.addProperty("status", connected != null ? 1 : 0);
            record.addProperty("start_time", start / 1000);
            record.addProperty("duration", connected != null ? (System.currentTimeMillis() - (Long) connected) / 1000 : 0);
            rest(1, "/v2/calling/call_records", record);
            state(call, 3, reason);
        }
        return result(true, "");
    }

    /** One page of the user's call records from the calling service into the result. */
    static boolean callRecords(String key, long result) {
        JsonObject page = rest(0, "/v2/calling/call_records?start_key=" + key, null);
        if (page == null) {
            return false;
        }
        long list = ucaasJNI.handleField(result, "CallRecordResult_callrecord_list");
        for (JsonElement e : page.getAsJsonArray("data")) {
            JsonObject r = e.getAsJsonObject();
            long record = ucaasJNI.newHandle();
            ucaasJNI.setField(record, "CallRecord_call_id", r.get("call_id").getAsString());
            for (String f : new String[] {"caller_id_number", "caller_id_name", "callee_id_number", "callee_id_name"}) {
                ucaasJNI.setField(record, "CallRecord_" + f, r.get(f).getAsString());
            }
            ucaasJNI.setField(record, "CallRecord_outbound", r.get("outbound").getAsBoolean());
            ucaasJNI.setField(record, "CallRecord_status", r.get("status").getAsInt());
            ucaasJNI.setField(record, "CallRecord_start_time", r.get("start_time").getAsInt());
            ucaasJNI.setField(record, "CallRecord_duration", r.get("duration").getAsInt());
            ucaasJNI.list(list).add(record);
        }
        ucaasJNI.setField(result, "CallRecordResult_next_key", page.get("next_start_key").getAsString());
        return true;
    }

    /** One page of the user's voicemails from the calling service into the result. */
    static long voiceMessages(String key, int limit, long result) {
        JsonObject page = rest(0, "/v2/calling/voicemails?start_key=" + key + "&page_size=" + limit, null);
        if (page == null) {
            return result(false, "Voicemails not available");
        }
        long list = ucaasJNI.handleField(result, "VoiceMessagesResult_voice_message_list");
        for (JsonElement e : page.getAsJsonArray("data")) {
            JsonObject v = e.getAsJsonObject();
            long message = ucaasJNI.newHandle();
            ucaasJNI.setField(message, "VoiceMessage_call_id", v.get("call_id").getAsString());
            ucaasJNI.setField(message, "VoiceMessage_media_id", v.get("media_id").getAsString());
            ucaasJNI.setField(message, "VoiceMessage_caller_number", v.get("from").getAsString());
            ucaasJNI.setField(message, "VoiceMessage_caller_id_name", v.get("caller_id_name").getAsString());
            ucaasJNI.setField(message, "VoiceMessage_caller_id_number", v.get("caller_id_number").getAsString());
            ucaasJNI.setField(message, "VoiceMessage_time", v.get("timestamp").getAsInt());
            ucaasJNI.setField(message, "VoiceMessage_duration", v.get("length").getAsInt());
            ucaasJNI.setField(message, "VoiceMessage_read", !"new".equals(v.get("folder").getAsString()));
            ucaasJNI.list(list).add(message);
        }
        ucaasJNI.setField(result, "VoiceMessagesResult_next_key", page.get("next_start_key").getAsString());
        return result(true, "");
    }

    private static long newCall(boolean outbound, String number, String name, CallListener listener) {
        long call = ucaasJNI.newHandle();
        ucaasJNI.setField(call, "Call_outbound", outbound);
        ucaasJNI.setField(call, "Call_start", System.currentTimeMillis());
        if (listener != null) {
            ucaasJNI.setField(call, "Call_listener", listener);
        }
        long info = ucaasJNI.handleField(call, "Call_info");
        ucaasJNI.setField(info, "CallInfo_call_id", String.valueOf(call));
        ucaasJNI.setField(info, "CallInfo_remote_uri", number);
        ucaasJNI.setField(info, "CallInfo_remote_caller_id", name);
        return call;
    }

    private static boolean ended(long call) {
        return (Boolean) ucaasJNI.field(call, "Call_ended", false);
    }

    private static void state(long call, int state, String reason) {
        CallListener listener = (CallListener) ucaasJNI.field(call, "Call_listener", null);
        if (listener == null) {
            return;
        }
        long param = ucaasJNI.newHandle();
        ucaasJNI.setField(param, "CallStateParam_state", state);
        ucaasJNI.setField(param, "CallStateParam_reason", reason);
        ucaasJNI.setField(param, "CallStateParam_call", call);
        listener.onCallState(new CallStateParam(param, false));
    }

    private static void setSdkState(int state, String message) {
        sdkState = state;
        if (sdkCallback != null) {
            sdkCallback.onSdkState(state, message);
        }
    }

    private static void registration(int state) {
        if (sessionListener != null) {
            long reg = ucaasJNI.newHandle();
            ucaasJNI.setField(reg, "RegistrationState_reg_state", state);
            sessionListener.onRegistrationEvent(new RegistrationState(reg, false));
        }
    }

    private static long result(boolean ok, String reason) {
        long r = ucaasJNI.newHandle();
        ucaasJNI.setField(r, "SdkResult_flag", ok);
        ucaasJNI.setField(r, "SdkResult_reason", reason);
        ucaasJNI.setField(r, "ApiResult_status", ok ? 1 : 0);
        ucaasJNI.setField(r, "ApiResult_reason", reason);
        return r;
    }

    /** A REST call through the SDK's request listener; the reply's JSON, or null unless it answered 200. */
    private static JsonObject rest(int type, String path, JsonObject body) {
        if (rest == null || serverUrl == null) {
            return null;
        }
        RestRequest request = new RestRequest();
        request.setUrl(serverUrl + path);
        request.setReq_type(type);
        request.setBody(body == null ? "" : body.toString());
        request.getHeaders().add(new HttpHeader("Authorization", "Bearer " + token));
        RestResponse response = new RestResponse();
        if (!rest.request(request, response) || response.getHttp_code() != 200) {
            return null;
        }
        return JsonParser.parseString(response.getBody()).getAsJsonObject();
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
