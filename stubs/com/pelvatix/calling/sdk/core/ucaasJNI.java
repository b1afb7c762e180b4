/*
 * In a SWIG-generated module class these entry points are declared native and run inside the
 * engine library, taking and returning real C++ pointers. Here each one has a Java body, and a
 * handle is only a key into two process-wide maps: one holds field values, the other holds list
 * elements. Getters and setters read and write the first map, while vector calls act on a
 * synchronized ArrayList in the second. No shown code removes an entry from either map, so every
 * handle's fields and elements last for the life of the process.
 */
package com.pelvatix.calling.sdk.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native calling engine's JNI entry points (the SWIG module class of the
 * engine library, which is not part of this build). Native objects are handles: each keeps the
 * fields set on it (a field never set reads 0, false or ""; a nested object is made on first read)
 * and each vector its elements. The engine's own work (init, login and registration, placing,
 * answering and ending calls, call records, voicemails) is handed to {@link PhoneNetwork}; other
 * entry points answer a neutral value. delete_* and the director hooks (director_connect,
 * change_ownership) do nothing; *_SWIGUpcast returns the same handle.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class ucaasJNI {
  // Handles count up from 1, so no handle made here is 0. SWIG proxies turn a returned pointer of
  // 0 into null, so a 0, such as the one PhoneNetwork.makeCall returns on refusal, is the only
  // value that reads as no object.
  private static final AtomicLong HANDLES = new AtomicLong();
  /** Fields of each native object, by handle; the elements of each native vector, by handle. */
  private static final Map<Long, Map<String, Object>> FIELDS = new ConcurrentHashMap<>();
  private static final Map<Long, List<Object>> LISTS = new ConcurrentHashMap<>();

  static long newHandle() { return nextHandle(); }

  static Object field(long handle, String key, Object otherwise) {
    Map<String, Object> f = FIELDS.get(handle);
    Object v = f == null ? null : f.get(key);
    return v != null ? v : otherwise;
  }

  static void setField(long handle, String key, Object value) {
    FIELDS.computeIfAbsent(handle, h -> Collections.synchronizedMap(new HashMap<>())).put(key, value);
  }

  /** A nested native object: made on first read, the same one after (or the one set). */
  static long handleField(long handle, String key) {
    return (Long) FIELDS.computeIfAbsent(handle, h -> Collections.synchronizedMap(new HashMap<>()))
        .computeIfAbsent(key, k -> nextHandle());
  }

  static List<Object> list(long handle) {
    return LISTS.computeIfAbsent(handle, h -> Collections.synchronizedList(new ArrayList<>()));
  }

  private static long nextHandle() {
    return HANDLES.incrementAndGet();
  }

  public static long AccountResult_SWIGUpcast(long jarg1) { return jarg1; }
  public static String AccountResult_realm_get(long jarg1, AccountResult jarg1_) { return (String) field(jarg1, "AccountResult_realm", ""); }
  public static void AccountResult_realm_set(long jarg1, AccountResult jarg1_, String jarg2) { setField(jarg1, "AccountResult_realm", jarg2); }
  public static int ApiResult_code_get(long jarg1, ApiResult jarg1_) { return (Integer) field(jarg1, "ApiResult_code", 0); }
  public static void ApiResult_code_set(long jarg1, ApiResult jarg1_, int jarg2) { setField(jarg1, "ApiResult_code", jarg2); }
  public static String ApiResult_reason_get(long jarg1, ApiResult jarg1_) { return (String) field(jarg1, "ApiResult_reason", ""); }
  public static void ApiResult_reason_set(long jarg1, ApiResult jarg1_, String jarg2) { setField(jarg1, "ApiResult_reason", jarg2); }
  public static int ApiResult_status_get(long jarg1, ApiResult jarg1_) { return (Integer) field(jarg1, "ApiResult_status", 0); }
  public static void ApiResult_status_set(long jarg1, ApiResult jarg1_, int jarg2) { setField(jarg1, "ApiResult_status", jarg2); }
  public static long AudDevErrorEvent_dir_get(long jarg1, AudDevErrorEvent jarg1_) { return handleField(jarg1, "AudDevErrorEvent_dir"); }
  public static void AudDevErrorEvent_dir_set(long jarg1, AudDevErrorEvent jarg1_, long jarg2) { setField(jarg1, "AudDevErrorEvent_dir", jarg2); }
  public static int AudDevErrorEvent_id_get(long jarg1, AudDevErrorEvent jarg1_) { return (Integer) field(jarg1, "AudDevErrorEvent_id", 0); }
  public static void AudDevErrorEvent_id_set(long jarg1, AudDevErrorEvent jarg1_, int jarg2) { setField(jarg1, "AudDevErrorEvent_id", jarg2); }
  public static long AudDevErrorEvent_status_get(long jarg1, AudDevErrorEvent jarg1_) { return handleField(jarg1, "AudDevErrorEvent_status"); }
  public static void AudDevErrorEvent_status_set(long jarg1, AudDevErrorEvent jarg1_, long jarg2) { setField(jarg1, "AudDevErrorEvent_status", jarg2); }
  // Capacity answers the current size, unlike std::vector::capacity, which can exceed it. For
  // example, after reserve(10) on an empty vector the real one reports at least 10, while this
  // reports 0. The same holds for every *Vector_capacity here.
  public static long AudioDevInfoVector2_capacity(long jarg1, AudioDevInfoVector2 jarg1_) { return list(jarg1).size(); }
  public static void AudioDevInfoVector2_clear(long jarg1, AudioDevInfoVector2 jarg1_) { list(jarg1).clear(); }
  public static void AudioDevInfoVector2_doAdd__SWIG_0(long jarg1, AudioDevInfoVector2 jarg1_, long jarg2, AudioDevInfo jarg2_) { list(jarg1).add(jarg2); }
  public static void AudioDevInfoVector2_doAdd__SWIG_1(long jarg1, AudioDevInfoVector2 jarg1_, int jarg2, long jarg3, AudioDevInfo jarg3_) { list(jarg1).add(jarg2, jarg3); }
  public static long AudioDevInfoVector2_doGet(long jarg1, AudioDevInfoVector2 jarg1_, int jarg2) { return (Long) list(jarg1).get(jarg2); }
  public static long AudioDevInfoVector2_doRemove(long jarg1, AudioDevInfoVector2 jarg1_, int jarg2) { return (Long) list(jarg1).remove(jarg2); }
  public static void AudioDevInfoVector2_doRemoveRange(long jarg1, AudioDevInfoVector2 jarg1_, int jarg2, int jarg3) { list(jarg1).subList(jarg2, jarg3).clear(); }
  public static long AudioDevInfoVector2_doSet(long jarg1, AudioDevInfoVector2 jarg1_, int jarg2, long jarg3, AudioDevInfo jarg3_) { return (Long) list(jarg1).set(jarg2, jarg3); }
  public static int AudioDevInfoVector2_doSize(long jarg1, AudioDevInfoVector2 jarg1_) { return list(jarg1).size(); }
  public static boolean AudioDevInfoVector2_isEmpty(long jarg1, AudioDevInfoVector2 jarg1_) { return list(jarg1).isEmpty(); }
  // Reserve does nothing, unlike std::vector::reserve, which allocates room ahead. Because
  // capacity here follows size, no caller sees a mismatch between the two.
  public static void AudioDevInfoVector2_reserve(long jarg1, AudioDevInfoVector2 jarg1_, long jarg2) {  }
  public static float AudioMediaTransmitParam_level_get(long jarg1, AudioMediaTransmitParam jarg1_) { return (Float) field(jarg1, "AudioMediaTransmitParam_level", 0f); }
  public static void AudioMediaTransmitParam_level_set(long jarg1, AudioMediaTransmitParam jarg1_, float jarg2) { setField(jarg1, "AudioMediaTransmitParam_level", jarg2); }
  public static String BjCredentials_Kazoo_account_name_get(long jarg1, BjCredentials.Kazoo jarg1_) { return (String) field(jarg1, "BjCredentials_Kazoo_account_name", ""); }
  public static void BjCredentials_Kazoo_account_name_set(long jarg1, BjCredentials.Kazoo jarg1_, String jarg2) { setField(jarg1, "BjCredentials_Kazoo_account_name", jarg2); }
  public static String BjCredentials_Kazoo_password_get(long jarg1, BjCredentials.Kazoo jarg1_) { return (String) field(jarg1, "BjCredentials_Kazoo_password", ""); }
  public static void BjCredentials_Kazoo_password_set(long jarg1, BjCredentials.Kazoo jarg1_, String jarg2) { setField(jarg1, "BjCredentials_Kazoo_password", jarg2); }
  public static String BjCredentials_Kazoo_username_get(long jarg1, BjCredentials.Kazoo jarg1_) { return (String) field(jarg1, "BjCredentials_Kazoo_username", ""); }
  public static void BjCredentials_Kazoo_username_set(long jarg1, BjCredentials.Kazoo jarg1_, String jarg2) { setField(jarg1, "BjCredentials_Kazoo_username", jarg2); }
  public static String BjCredentials_device_id_get(long jarg1, BjCredentials jarg1_) { return (String) field(jarg1, "BjCredentials_device_id", ""); }
  public static void BjCredentials_device_id_set(long jarg1, BjCredentials jarg1_, String jarg2) { setField(jarg1, "BjCredentials_device_id", jarg2); }
  public static String BjCredentials_device_name_get(long jarg1, BjCredentials jarg1_) { return (String) field(jarg1, "BjCredentials_device_name", ""); }
  public static void BjCredentials_device_name_set(long jarg1, BjCredentials jarg1_, String jarg2) { setField(jarg1, "BjCredentials_device_name", jarg2); }
  public static long BjCredentials_kazoo_get(long jarg1, BjCredentials jarg1_) { return handleField(jarg1, "BjCredentials_kazoo"); }
  // Where a member is held by value, SWIG's setter copies the struct or vector into the parent.
  // Here the parent keeps the very handle passed in, so parent and argument share one set of
  // fields from then on, and any nested object the parent made on an earlier get is no longer
  // reached. The same holds for every *_set in this class that takes a struct or vector handle.
  public static void BjCredentials_kazoo_set(long jarg1, BjCredentials jarg1_, long jarg2, BjCredentials.Kazoo jarg2_) { setField(jarg1, "BjCredentials_kazoo", jarg2); }
  public static String BjCredentials_token_get(long jarg1, BjCredentials jarg1_) { return (String) field(jarg1, "BjCredentials_token", ""); }
  public static void BjCredentials_token_set(long jarg1, BjCredentials jarg1_, String jarg2) { setField(jarg1, "BjCredentials_token", jarg2); }
  public static String BjCredentials_user_id_get(long jarg1, BjCredentials jarg1_) { return (String) field(jarg1, "BjCredentials_user_id", ""); }
  public static void BjCredentials_user_id_set(long jarg1, BjCredentials jarg1_, String jarg2) { setField(jarg1, "BjCredentials_user_id", jarg2); }
  public static long BjnTokenResult_SWIGUpcast(long jarg1) { return jarg1; }
  public static String BjnTokenResult_token_get(long jarg1, BjnTokenResult jarg1_) { return (String) field(jarg1, "BjnTokenResult_token", ""); }
  public static void BjnTokenResult_token_set(long jarg1, BjnTokenResult jarg1_, String jarg2) { setField(jarg1, "BjnTokenResult_token", jarg2); }
  public static long BjnTokenResult_userid_get(long jarg1, BjnTokenResult jarg1_) { return (Long) field(jarg1, "BjnTokenResult_userid", 0L); }
  public static void BjnTokenResult_userid_set(long jarg1, BjnTokenResult jarg1_, long jarg2) { setField(jarg1, "BjnTokenResult_userid", jarg2); }
  public static int CallConfig_ringing_sec_get(long jarg1, CallConfig jarg1_) { return (Integer) field(jarg1, "CallConfig_ringing_sec", 0); }
  public static void CallConfig_ringing_sec_set(long jarg1, CallConfig jarg1_, int jarg2) { setField(jarg1, "CallConfig_ringing_sec", jarg2); }
  public static long CallInfo_call_duration_get(long jarg1, CallInfo jarg1_) { return handleField(jarg1, "CallInfo_call_duration"); }
  public static void CallInfo_call_duration_set(long jarg1, CallInfo jarg1_, long jarg2, TimeVal jarg2_) { setField(jarg1, "CallInfo_call_duration", jarg2); }
  public static String CallInfo_call_id_get(long jarg1, CallInfo jarg1_) { return (String) field(jarg1, "CallInfo_call_id", ""); }
  public static void CallInfo_call_id_set(long jarg1, CallInfo jarg1_, String jarg2) { setField(jarg1, "CallInfo_call_id", jarg2); }
  public static int CallInfo_call_state_get(long jarg1, CallInfo jarg1_) { return (Integer) field(jarg1, "CallInfo_call_state", 0); }
  public static void CallInfo_call_state_set(long jarg1, CallInfo jarg1_, int jarg2) { setField(jarg1, "CallInfo_call_state", jarg2); }
  public static long CallInfo_connected_time_get(long jarg1, CallInfo jarg1_) { return handleField(jarg1, "CallInfo_connected_time"); }
  public static void CallInfo_connected_time_set(long jarg1, CallInfo jarg1_, long jarg2, TimeVal jarg2_) { setField(jarg1, "CallInfo_connected_time", jarg2); }
  public static long CallInfo_end_time_get(long jarg1, CallInfo jarg1_) { return handleField(jarg1, "CallInfo_end_time"); }
  public static void CallInfo_end_time_set(long jarg1, CallInfo jarg1_, long jarg2, TimeVal jarg2_) { setField(jarg1, "CallInfo_end_time", jarg2); }
  public static String CallInfo_remote_bjn_user_get(long jarg1, CallInfo jarg1_) { return (String) field(jarg1, "CallInfo_remote_bjn_user", ""); }
  public static void CallInfo_remote_bjn_user_set(long jarg1, CallInfo jarg1_, String jarg2) { setField(jarg1, "CallInfo_remote_bjn_user", jarg2); }
  public static String CallInfo_remote_caller_id_get(long jarg1, CallInfo jarg1_) { return (String) field(jarg1, "CallInfo_remote_caller_id", ""); }
  public static void CallInfo_remote_caller_id_set(long jarg1, CallInfo jarg1_, String jarg2) { setField(jarg1, "CallInfo_remote_caller_id", jarg2); }
  public static String CallInfo_remote_uri_get(long jarg1, CallInfo jarg1_) { return (String) field(jarg1, "CallInfo_remote_uri", ""); }
  public static void CallInfo_remote_uri_set(long jarg1, CallInfo jarg1_, String jarg2) { setField(jarg1, "CallInfo_remote_uri", jarg2); }
  public static long CallInfo_start_time_get(long jarg1, CallInfo jarg1_) { return handleField(jarg1, "CallInfo_start_time"); }
  public static void CallInfo_start_time_set(long jarg1, CallInfo jarg1_, long jarg2, TimeVal jarg2_) { setField(jarg1, "CallInfo_start_time", jarg2); }
  public static long CallInfo_total_duration_get(long jarg1, CallInfo jarg1_) { return handleField(jarg1, "CallInfo_total_duration"); }
  public static void CallInfo_total_duration_set(long jarg1, CallInfo jarg1_, long jarg2, TimeVal jarg2_) { setField(jarg1, "CallInfo_total_duration", jarg2); }
  public static void CallListener_change_ownership(CallListener jarg1, long jarg2, boolean jarg3) { }
  // In SWIG, director_connect ties the engine's C++ director to this Java object so that native
  // virtual calls reach its overrides, and change_ownership switches that tie between a weak and a
  // strong reference. Both do nothing here for every listener type. Instead, events reach the Java
  // objects kept by Call_setCallListener, CallingSdk_setSessionEventListener and
  // CallingSdk_setRestRequestListener, and the SdkCallback passed to init, which PhoneNetwork
  // calls directly.
  public static void CallListener_director_connect(CallListener jarg1, long jarg2, boolean jarg3, boolean jarg4) { }
  public static void CallListener_onCallState(long jarg1, CallListener jarg1_, long jarg2, CallStateParam jarg2_) { }
  public static void CallListener_onTransferState(long jarg1, CallListener jarg1_, long jarg2, TransferStateParam jarg2_) { }
  public static boolean CallLog_getCallRecords__SWIG_0(long jarg1, CallLog jarg1_, String jarg2, long jarg3, CallRecordResult jarg3_) { return PhoneNetwork.callRecords(jarg2, jarg3); }
  public static boolean CallLog_getCallRecords__SWIG_1(long jarg1, CallLog jarg1_, int jarg2, int jarg3, String jarg4, long jarg5, CallRecordResult jarg5_) { return PhoneNetwork.callRecords(jarg4, jarg5); }
  public static float CallQuality_mos_get(long jarg1, CallQuality jarg1_) { return (Float) field(jarg1, "CallQuality_mos", 0f); }
  public static void CallQuality_mos_set(long jarg1, CallQuality jarg1_, float jarg2) { setField(jarg1, "CallQuality_mos", jarg2); }
  public static long CallRecordResult_SWIGUpcast(long jarg1) { return jarg1; }
  public static long CallRecordResult_callrecord_list_get(long jarg1, CallRecordResult jarg1_) { return handleField(jarg1, "CallRecordResult_callrecord_list"); }
  public static void CallRecordResult_callrecord_list_set(long jarg1, CallRecordResult jarg1_, long jarg2, CallRecordVector jarg2_) { setField(jarg1, "CallRecordResult_callrecord_list", jarg2); }
  public static String CallRecordResult_next_key_get(long jarg1, CallRecordResult jarg1_) { return (String) field(jarg1, "CallRecordResult_next_key", ""); }
  public static void CallRecordResult_next_key_set(long jarg1, CallRecordResult jarg1_, String jarg2) { setField(jarg1, "CallRecordResult_next_key", jarg2); }
  public static long CallRecordVector_capacity(long jarg1, CallRecordVector jarg1_) { return list(jarg1).size(); }
  public static void CallRecordVector_clear(long jarg1, CallRecordVector jarg1_) { list(jarg1).clear(); }
  public static void CallRecordVector_doAdd__SWIG_0(long jarg1, CallRecordVector jarg1_, long jarg2, CallRecord jarg2_) { list(jarg1).add(jarg2); }
  public static void CallRecordVector_doAdd__SWIG_1(long jarg1, CallRecordVector jarg1_, int jarg2, long jarg3, CallRecord jarg3_) { list(jarg1).add(jarg2, jarg3); }
  public static long CallRecordVector_doGet(long jarg1, CallRecordVector jarg1_, int jarg2) { return (Long) list(jarg1).get(jarg2); }
  public static long CallRecordVector_doRemove(long jarg1, CallRecordVector jarg1_, int jarg2) { return (Long) list(jarg1).remove(jarg2); }
  public static void CallRecordVector_doRemoveRange(long jarg1, CallRecordVector jarg1_, int jarg2, int jarg3) { list(jarg1).subList(jarg2, jarg3).clear(); }
  public static long CallRecordVector_doSet(long jarg1, CallRecordVector jarg1_, int jarg2, long jarg3, CallRecord jarg3_) { return (Long) list(jarg1).set(jarg2, jarg3); }
  public static int CallRecordVector_doSize(long jarg1, CallRecordVector jarg1_) { return list(jarg1).size(); }
  public static boolean CallRecordVector_isEmpty(long jarg1, CallRecordVector jarg1_) { return list(jarg1).isEmpty(); }
  public static void CallRecordVector_reserve(long jarg1, CallRecordVector jarg1_, long jarg2) {  }
  public static String CallRecord_call_id_get(long jarg1, CallRecord jarg1_) { return (String) field(jarg1, "CallRecord_call_id", ""); }
  public static void CallRecord_call_id_set(long jarg1, CallRecord jarg1_, String jarg2) { setField(jarg1, "CallRecord_call_id", jarg2); }
  public static String CallRecord_callee_id_name_get(long jarg1, CallRecord jarg1_) { return (String) field(jarg1, "CallRecord_callee_id_name", ""); }
  public static void CallRecord_callee_id_name_set(long jarg1, CallRecord jarg1_, String jarg2) { setField(jarg1, "CallRecord_callee_id_name", jarg2); }
  public static String CallRecord_callee_id_number_get(long jarg1, CallRecord jarg1_) { return (String) field(jarg1, "CallRecord_callee_id_number", ""); }
  public static void CallRecord_callee_id_number_set(long jarg1, CallRecord jarg1_, String jarg2) { setField(jarg1, "CallRecord_callee_id_number", jarg2); }
  public static String CallRecord_caller_id_name_get(long jarg1, CallRecord jarg1_) { return (String) field(jarg1, "CallRecord_caller_id_name", ""); }
  public static void CallRecord_caller_id_name_set(long jarg1, CallRecord jarg1_, String jarg2) { setField(jarg1, "CallRecord_caller_id_name", jarg2); }
  public static String CallRecord_caller_id_number_get(long jarg1, CallRecord jarg1_) { return (String) field(jarg1, "CallRecord_caller_id_number", ""); }
  public static void CallRecord_caller_id_number_set(long jarg1, CallRecord jarg1_, String jarg2) { setField(jarg1, "CallRecord_caller_id_number", jarg2); }
  public static int CallRecord_connected_duration_get(long jarg1, CallRecord jarg1_) { return (Integer) field(jarg1, "CallRecord_connected_duration", 0); }
  public static void CallRecord_connected_duration_set(long jarg1, CallRecord jarg1_, int jarg2) { setField(jarg1, "CallRecord_connected_duration", jarg2); }
  public static String CallRecord_datetime_text_gmt_get(long jarg1, CallRecord jarg1_) { return (String) field(jarg1, "CallRecord_datetime_text_gmt", ""); }
  public static void CallRecord_datetime_text_gmt_set(long jarg1, CallRecord jarg1_, String jarg2) { setField(jarg1, "CallRecord_datetime_text_gmt", jarg2); }
  public static int CallRecord_duration_get(long jarg1, CallRecord jarg1_) { return (Integer) field(jarg1, "CallRecord_duration", 0); }
  public static void CallRecord_duration_set(long jarg1, CallRecord jarg1_, int jarg2) { setField(jarg1, "CallRecord_duration", jarg2); }
  public static boolean CallRecord_outbound_get(long jarg1, CallRecord jarg1_) { return (Boolean) field(jarg1, "CallRecord_outbound", false); }
  public static void CallRecord_outbound_set(long jarg1, CallRecord jarg1_, boolean jarg2) { setField(jarg1, "CallRecord_outbound", jarg2); }
  public static int CallRecord_start_time_get(long jarg1, CallRecord jarg1_) { return (Integer) field(jarg1, "CallRecord_start_time", 0); }
  public static void CallRecord_start_time_set(long jarg1, CallRecord jarg1_, int jarg2) { setField(jarg1, "CallRecord_start_time", jarg2); }
  public static int CallRecord_status_get(long jarg1, CallRecord jarg1_) { return (Integer) field(jarg1, "CallRecord_status", 0); }
  public static void CallRecord_status_set(long jarg1, CallRecord jarg1_, int jarg2) { setField(jarg1, "CallRecord_status", jarg2); }
  public static String CallRecord_status_text_get(long jarg1, CallRecord jarg1_) { return (String) field(jarg1, "CallRecord_status_text", ""); }
  public static void CallRecord_status_text_set(long jarg1, CallRecord jarg1_, String jarg2) { setField(jarg1, "CallRecord_status_text", jarg2); }
  public static String CallRecordingConfig_cr_folder_path_get(long jarg1, CallRecordingConfig jarg1_) { return (String) field(jarg1, "CallRecordingConfig_cr_folder_path", ""); }
  public static void CallRecordingConfig_cr_folder_path_set(long jarg1, CallRecordingConfig jarg1_, String jarg2) { setField(jarg1, "CallRecordingConfig_cr_folder_path", jarg2); }
  public static int CallRecordingConfig_max_day_get(long jarg1, CallRecordingConfig jarg1_) { return (Integer) field(jarg1, "CallRecordingConfig_max_day", 0); }
  public static void CallRecordingConfig_max_day_set(long jarg1, CallRecordingConfig jarg1_, int jarg2) { setField(jarg1, "CallRecordingConfig_max_day", jarg2); }
  public static int CallRecordingConfig_max_storage_mb_get(long jarg1, CallRecordingConfig jarg1_) { return (Integer) field(jarg1, "CallRecordingConfig_max_storage_mb", 0); }
  public static void CallRecordingConfig_max_storage_mb_set(long jarg1, CallRecordingConfig jarg1_, int jarg2) { setField(jarg1, "CallRecordingConfig_max_storage_mb", jarg2); }
  public static long CallRecordingData_SWIGUpcast(long jarg1) { return jarg1; }
  public static String CallRecordingData_content_type_get(long jarg1, CallRecordingData jarg1_) { return (String) field(jarg1, "CallRecordingData_content_type", ""); }
  public static void CallRecordingData_content_type_set(long jarg1, CallRecordingData jarg1_, String jarg2) { setField(jarg1, "CallRecordingData_content_type", jarg2); }
  public static String CallRecordingData_file_path_get(long jarg1, CallRecordingData jarg1_) { return (String) field(jarg1, "CallRecordingData_file_path", ""); }
  public static void CallRecordingData_file_path_set(long jarg1, CallRecordingData jarg1_, String jarg2) { setField(jarg1, "CallRecordingData_file_path", jarg2); }
  public static long CallRecordingData_size_get(long jarg1, CallRecordingData jarg1_) { return (Long) field(jarg1, "CallRecordingData_size", 0L); }
  public static void CallRecordingData_size_set(long jarg1, CallRecordingData jarg1_, long jarg2) { setField(jarg1, "CallRecordingData_size", jarg2); }
  public static long CallRecordingListResult_SWIGUpcast(long jarg1) { return jarg1; }
  public static long CallRecordingListResult_call_recording_list_get(long jarg1, CallRecordingListResult jarg1_) { return handleField(jarg1, "CallRecordingListResult_call_recording_list"); }
  public static void CallRecordingListResult_call_recording_list_set(long jarg1, CallRecordingListResult jarg1_, long jarg2, CallRecordingVector jarg2_) { setField(jarg1, "CallRecordingListResult_call_recording_list", jarg2); }
  public static String CallRecordingListResult_next_key_get(long jarg1, CallRecordingListResult jarg1_) { return (String) field(jarg1, "CallRecordingListResult_next_key", ""); }
  public static void CallRecordingListResult_next_key_set(long jarg1, CallRecordingListResult jarg1_, String jarg2) { setField(jarg1, "CallRecordingListResult_next_key", jarg2); }
  public static long CallRecordingVector_capacity(long jarg1, CallRecordingVector jarg1_) { return list(jarg1).size(); }
  public static void CallRecordingVector_clear(long jarg1, CallRecordingVector jarg1_) { list(jarg1).clear(); }
  public static void CallRecordingVector_doAdd__SWIG_0(long jarg1, CallRecordingVector jarg1_, long jarg2, CallRecording jarg2_) { list(jarg1).add(jarg2); }
  public static void CallRecordingVector_doAdd__SWIG_1(long jarg1, CallRecordingVector jarg1_, int jarg2, long jarg3, CallRecording jarg3_) { list(jarg1).add(jarg2, jarg3); }
  public static long CallRecordingVector_doGet(long jarg1, CallRecordingVector jarg1_, int jarg2) { return (Long) list(jarg1).get(jarg2); }
  public static long CallRecordingVector_doRemove(long jarg1, CallRecordingVector jarg1_, int jarg2) { return (Long) list(jarg1).remove(jarg2); }
  public static void CallRecordingVector_doRemoveRange(long jarg1, CallRecordingVector jarg1_, int jarg2, int jarg3) { list(jarg1).subList(jarg2, jarg3).clear(); }
  public static long CallRecordingVector_doSet(long jarg1, CallRecordingVector jarg1_, int jarg2, long jarg3, CallRecording jarg3_) { return (Long) list(jarg1).set(jarg2, jarg3); }
  public static int CallRecordingVector_doSize(long jarg1, CallRecordingVector jarg1_) { return list(jarg1).size(); }
  public static boolean CallRecordingVector_isEmpty(long jarg1, CallRecordingVector jarg1_) { return list(jarg1).isEmpty(); }
  public static void CallRecordingVector_reserve(long jarg1, CallRecordingVector jarg1_, long jarg2) {  }
  public static String CallRecording_call_id_get(long jarg1, CallRecording jarg1_) { return (String) field(jarg1, "CallRecording_call_id", ""); }
  public static void CallRecording_call_id_set(long jarg1, CallRecording jarg1_, String jarg2) { setField(jarg1, "CallRecording_call_id", jarg2); }
  public static String CallRecording_callee_id_name_get(long jarg1, CallRecording jarg1_) { return (String) field(jarg1, "CallRecording_callee_id_name", ""); }
  public static void CallRecording_callee_id_name_set(long jarg1, CallRecording jarg1_, String jarg2) { setField(jarg1, "CallRecording_callee_id_name", jarg2); }
  public static String CallRecording_callee_id_number_get(long jarg1, CallRecording jarg1_) { return (String) field(jarg1, "CallRecording_callee_id_number", ""); }
  public static void CallRecording_callee_id_number_set(long jarg1, CallRecording jarg1_, String jarg2) { setField(jarg1, "CallRecording_callee_id_number", jarg2); }
  public static String CallRecording_caller_id_name_get(long jarg1, CallRecording jarg1_) { return (String) field(jarg1, "CallRecording_caller_id_name", ""); }
  public static void CallRecording_caller_id_name_set(long jarg1, CallRecording jarg1_, String jarg2) { setField(jarg1, "CallRecording_caller_id_name", jarg2); }
  public static String CallRecording_caller_id_number_get(long jarg1, CallRecording jarg1_) { return (String) field(jarg1, "CallRecording_caller_id_number", ""); }
  public static void CallRecording_caller_id_number_set(long jarg1, CallRecording jarg1_, String jarg2) { setField(jarg1, "CallRecording_caller_id_number", jarg2); }
  public static String CallRecording_cdr_id_get(long jarg1, CallRecording jarg1_) { return (String) field(jarg1, "CallRecording_cdr_id", ""); }
  public static void CallRecording_cdr_id_set(long jarg1, CallRecording jarg1_, String jarg2) { setField(jarg1, "CallRecording_cdr_id", jarg2); }
  public static int CallRecording_duration_get(long jarg1, CallRecording jarg1_) { return (Integer) field(jarg1, "CallRecording_duration", 0); }
  public static void CallRecording_duration_set(long jarg1, CallRecording jarg1_, int jarg2) { setField(jarg1, "CallRecording_duration", jarg2); }
  public static boolean CallRecording_outbound_get(long jarg1, CallRecording jarg1_) { return (Boolean) field(jarg1, "CallRecording_outbound", false); }
  public static void CallRecording_outbound_set(long jarg1, CallRecording jarg1_, boolean jarg2) { setField(jarg1, "CallRecording_outbound", jarg2); }
  public static String CallRecording_recording_id_get(long jarg1, CallRecording jarg1_) { return (String) field(jarg1, "CallRecording_recording_id", ""); }
  public static void CallRecording_recording_id_set(long jarg1, CallRecording jarg1_, String jarg2) { setField(jarg1, "CallRecording_recording_id", jarg2); }
  public static int CallRecording_start_time_get(long jarg1, CallRecording jarg1_) { return (Integer) field(jarg1, "CallRecording_start_time", 0); }
  public static void CallRecording_start_time_set(long jarg1, CallRecording jarg1_, int jarg2) { setField(jarg1, "CallRecording_start_time", jarg2); }
  public static long CallStateParam_call_get(long jarg1, CallStateParam jarg1_) { return handleField(jarg1, "CallStateParam_call"); }
  public static void CallStateParam_call_set(long jarg1, CallStateParam jarg1_, long jarg2, Call jarg2_) { setField(jarg1, "CallStateParam_call", jarg2); }
  public static String CallStateParam_reason_get(long jarg1, CallStateParam jarg1_) { return (String) field(jarg1, "CallStateParam_reason", ""); }
  public static void CallStateParam_reason_set(long jarg1, CallStateParam jarg1_, String jarg2) { setField(jarg1, "CallStateParam_reason", jarg2); }
  public static int CallStateParam_state_get(long jarg1, CallStateParam jarg1_) { return (Integer) field(jarg1, "CallStateParam_state", 0); }
  public static void CallStateParam_state_set(long jarg1, CallStateParam jarg1_, int jarg2) { setField(jarg1, "CallStateParam_state", jarg2); }
  public static long CallVector_capacity(long jarg1, CallVector jarg1_) { return list(jarg1).size(); }
  public static void CallVector_clear(long jarg1, CallVector jarg1_) { list(jarg1).clear(); }
  public static void CallVector_doAdd__SWIG_0(long jarg1, CallVector jarg1_, long jarg2, Call jarg2_) { list(jarg1).add(jarg2); }
  public static void CallVector_doAdd__SWIG_1(long jarg1, CallVector jarg1_, int jarg2, long jarg3, Call jarg3_) { list(jarg1).add(jarg2, jarg3); }
  public static long CallVector_doGet(long jarg1, CallVector jarg1_, int jarg2) { return (Long) list(jarg1).get(jarg2); }
  public static long CallVector_doRemove(long jarg1, CallVector jarg1_, int jarg2) { return (Long) list(jarg1).remove(jarg2); }
  public static void CallVector_doRemoveRange(long jarg1, CallVector jarg1_, int jarg2, int jarg3) { list(jarg1).subList(jarg2, jarg3).clear(); }
  public static long CallVector_doSet(long jarg1, CallVector jarg1_, int jarg2, long jarg3, Call jarg3_) { return (Long) list(jarg1).set(jarg2, jarg3); }
  public static int CallVector_doSize(long jarg1, CallVector jarg1_) { return list(jarg1).size(); }
  public static boolean CallVector_isEmpty(long jarg1, CallVector jarg1_) { return list(jarg1).isEmpty(); }
  public static void CallVector_reserve(long jarg1, CallVector jarg1_, long jarg2) {  }
  public static void Call_accept(long jarg1, Call jarg1_) { PhoneNetwork.accept(jarg1); }
  public static void Call_decline(long jarg1, Call jarg1_, int jarg2) { PhoneNetwork.end(jarg1, "Declined"); }
  public static long Call_enableCallStatLogging__SWIG_0(long jarg1, Call jarg1_, boolean jarg2, int jarg3, int jarg4) { return nextHandle(); }
  public static long Call_enableCallStatLogging__SWIG_1(long jarg1, Call jarg1_, boolean jarg2, int jarg3) { return nextHandle(); }
  public static boolean Call_equals(long jarg1, Call jarg1_, long jarg2, Call jarg2_) { return jarg1 == jarg2; }
  public static long Call_getCallInfo(long jarg1, Call jarg1_) { return handleField(jarg1, "Call_info"); }
  public static long Call_getCallQuality(long jarg1, Call jarg1_) { return nextHandle(); }
  public static long Call_getCallStat(long jarg1, Call jarg1_) { return nextHandle(); }
  public static String Call_getCallStatReport__SWIG_0(long jarg1, Call jarg1_, long jarg2, ApiResult jarg2_, int jarg3) { return ""; }
  public static String Call_getCallStatReport__SWIG_1(long jarg1, Call jarg1_, long jarg2, ApiResult jarg2_) { return ""; }
  public static long Call_getMergedCallList(long jarg1, Call jarg1_) { return nextHandle(); }
  public static String Call_getPjsipStatReport(long jarg1, Call jarg1_) { return ""; }
  public static int Call_getUcaasCallId(long jarg1, Call jarg1_) { return 0; }
  public static long Call_hangup(long jarg1, Call jarg1_) { return PhoneNetwork.end(jarg1, "Hung up"); }
  public static boolean Call_isActive(long jarg1, Call jarg1_) { return false; }
  public static boolean Call_isConference(long jarg1, Call jarg1_) { return false; }
  public static boolean Call_isMergedToConference(long jarg1, Call jarg1_) { return false; }
  public static boolean Call_isMuted(long jarg1, Call jarg1_) { return false; }
  public static boolean Call_isOnHold(long jarg1, Call jarg1_) { return false; }
  public static boolean Call_isOutbound(long jarg1, Call jarg1_) { return (Boolean) field(jarg1, "Call_outbound", false); }
  public static boolean Call_isValid(long jarg1, Call jarg1_) { return false; }
  public static long Call_logCallStatReport__SWIG_0(long jarg1, Call jarg1_, int jarg2) { return nextHandle(); }
  public static long Call_logCallStatReport__SWIG_1(long jarg1, Call jarg1_) { return nextHandle(); }
  public static long Call_merge(long jarg1, Call jarg1_, long jarg2, CallVector jarg2_) { return nextHandle(); }
  public static void Call_moveToPark(long jarg1, Call jarg1_) { }
  public static long Call_pauseAudio(long jarg1, Call jarg1_) { return nextHandle(); }
  public static long Call_pauseRecording(long jarg1, Call jarg1_) { return nextHandle(); }
  public static long Call_playAudio(long jarg1, Call jarg1_, String jarg2, long jarg3) { return nextHandle(); }
  public static long Call_resumeAudio(long jarg1, Call jarg1_) { return nextHandle(); }
  public static long Call_resumeRecording(long jarg1, Call jarg1_) { return nextHandle(); }
  public static void Call_sendDtmf(long jarg1, Call jarg1_, String jarg2) { }
  // The Java listener object itself is kept, not its pointer, because PhoneNetwork.state calls
  // onCallState on it directly. Setting one here replaces the listener passed to makeCall for all
  // later state reports.
  public static void Call_setCallListener(long jarg1, Call jarg1_, long jarg2, CallListener jarg2_) { setField(jarg1, "Call_listener", jarg2_); }
  public static long Call_setHold(long jarg1, Call jarg1_, boolean jarg2) { return nextHandle(); }
  public static void Call_setMute(long jarg1, Call jarg1_, boolean jarg2) { }
  public static long Call_startRecording(long jarg1, Call jarg1_, long jarg2, RecordCallConfig jarg2_) { return nextHandle(); }
  public static long Call_stopAudio(long jarg1, Call jarg1_) { return nextHandle(); }
  public static long Call_stopRecording(long jarg1, Call jarg1_) { return nextHandle(); }
  public static void Call_transfer__SWIG_0(long jarg1, Call jarg1_, String jarg2) { }
  public static void Call_transfer__SWIG_1(long jarg1, Call jarg1_, long jarg2, Call jarg2_) { }
  public static long Call_unmerge(long jarg1, Call jarg1_, long jarg2, Call jarg2_, boolean jarg3) { return nextHandle(); }
  public static long CallerIdResult_SWIGUpcast(long jarg1) { return jarg1; }
  public static String CallerId_name_get(long jarg1, CallerId jarg1_) { return (String) field(jarg1, "CallerId_name", ""); }
  public static void CallerId_name_set(long jarg1, CallerId jarg1_, String jarg2) { setField(jarg1, "CallerId_name", jarg2); }
  public static String CallerId_number_get(long jarg1, CallerId jarg1_) { return (String) field(jarg1, "CallerId_number", ""); }
  public static void CallerId_number_set(long jarg1, CallerId jarg1_, String jarg2) { setField(jarg1, "CallerId_number", jarg2); }
  public static void CallingSdk_change_ownership(CallingSdk jarg1, long jarg2, boolean jarg3) { }
  public static void CallingSdk_director_connect(CallingSdk jarg1, long jarg2, boolean jarg3, boolean jarg4) { }
  public static long CallingSdk_getBjnToken(long jarg1, CallingSdk jarg1_, String jarg2, String jarg3, String jarg4) { return nextHandle(); }
  public static long CallingSdk_getLogger(long jarg1, CallingSdk jarg1_) { return nextHandle(); }
  public static long CallingSdk_getSession(long jarg1, CallingSdk jarg1_) { return nextHandle(); }
  public static int CallingSdk_getState(long jarg1, CallingSdk jarg1_) { return PhoneNetwork.sdkState; }
  public static long CallingSdk_getUser(long jarg1, CallingSdk jarg1_) { return nextHandle(); }
  public static String CallingSdk_getVersion() { return ""; }
  public static long CallingSdk_getVersions(long jarg1, CallingSdk jarg1_) { return nextHandle(); }
  public static void CallingSdk_handleIpAddressChange(long jarg1, CallingSdk jarg1_) { }
  public static long CallingSdk_init(long jarg1, CallingSdk jarg1_, long jarg2, SdkConfiguration jarg2_, long jarg3, SdkCallback jarg3_) { return PhoneNetwork.init(jarg3_); }
  public static long CallingSdk_instance() { return nextHandle(); }
  public static void CallingSdk_invalidateBjnToken(long jarg1, CallingSdk jarg1_) { }
  public static void CallingSdk_invalidateKazooToken(long jarg1, CallingSdk jarg1_) { }
  public static boolean CallingSdk_isThreadRegistered(long jarg1, CallingSdk jarg1_) { return false; }
  public static void CallingSdk_loadLocalConfig(long jarg1, CallingSdk jarg1_, String jarg2) { }
  public static long CallingSdk_login(long jarg1, CallingSdk jarg1_, long jarg2, BjCredentials jarg2_) { return PhoneNetwork.login(jarg2_); }
  public static long CallingSdk_logout(long jarg1, CallingSdk jarg1_) { return PhoneNetwork.logout(); }
  public static void CallingSdk_onNetworkEvent(long jarg1, CallingSdk jarg1_, int jarg2) { }
  public static void CallingSdk_onSystemEvent(long jarg1, CallingSdk jarg1_, int jarg2) { }
  public static void CallingSdk_registerThread(long jarg1, CallingSdk jarg1_, String jarg2) { }
  public static void CallingSdk_setRestRequestListener(long jarg1, CallingSdk jarg1_, long jarg2, RestRequestListener jarg2_) { PhoneNetwork.rest = jarg2_; }
  public static void CallingSdk_setSessionEventListener(long jarg1, CallingSdk jarg1_, long jarg2, SessionEventListener jarg2_) { PhoneNetwork.sessionListener = jarg2_; }
  public static void CallingSdk_shutdown(long jarg1, CallingSdk jarg1_) { PhoneNetwork.shutdown(); }
  public static long CallingSdk_updateAuthToken(long jarg1, CallingSdk jarg1_, long jarg2, BjCredentials jarg2_) { return nextHandle(); }
  public static String CodecFmtp_name_get(long jarg1, CodecFmtp jarg1_) { return (String) field(jarg1, "CodecFmtp_name", ""); }
  public static void CodecFmtp_name_set(long jarg1, CodecFmtp jarg1_, String jarg2) { setField(jarg1, "CodecFmtp_name", jarg2); }
  public static String CodecFmtp_val_get(long jarg1, CodecFmtp jarg1_) { return (String) field(jarg1, "CodecFmtp_val", ""); }
  public static void CodecFmtp_val_set(long jarg1, CodecFmtp jarg1_, String jarg2) { setField(jarg1, "CodecFmtp_val", jarg2); }
  public static long CodecInfoVector2_capacity(long jarg1, CodecInfoVector2 jarg1_) { return list(jarg1).size(); }
  public static void CodecInfoVector2_clear(long jarg1, CodecInfoVector2 jarg1_) { list(jarg1).clear(); }
  public static void CodecInfoVector2_doAdd__SWIG_0(long jarg1, CodecInfoVector2 jarg1_, long jarg2, CodecInfo jarg2_) { list(jarg1).add(jarg2); }
  public static void CodecInfoVector2_doAdd__SWIG_1(long jarg1, CodecInfoVector2 jarg1_, int jarg2, long jarg3, CodecInfo jarg3_) { list(jarg1).add(jarg2, jarg3); }
  public static long CodecInfoVector2_doGet(long jarg1, CodecInfoVector2 jarg1_, int jarg2) { return (Long) list(jarg1).get(jarg2); }
  public static long CodecInfoVector2_doRemove(long jarg1, CodecInfoVector2 jarg1_, int jarg2) { return (Long) list(jarg1).remove(jarg2); }
  public static void CodecInfoVector2_doRemoveRange(long jarg1, CodecInfoVector2 jarg1_, int jarg2, int jarg3) { list(jarg1).subList(jarg2, jarg3).clear(); }
  public static long CodecInfoVector2_doSet(long jarg1, CodecInfoVector2 jarg1_, int jarg2, long jarg3, CodecInfo jarg3_) { return (Long) list(jarg1).set(jarg2, jarg3); }
  public static int CodecInfoVector2_doSize(long jarg1, CodecInfoVector2 jarg1_) { return list(jarg1).size(); }
  public static boolean CodecInfoVector2_isEmpty(long jarg1, CodecInfoVector2 jarg1_) { return list(jarg1).isEmpty(); }
  public static void CodecInfoVector2_reserve(long jarg1, CodecInfoVector2 jarg1_, long jarg2) {  }
  public static long CodecParam_info_get(long jarg1, CodecParam jarg1_) { return handleField(jarg1, "CodecParam_info"); }
  public static void CodecParam_info_set(long jarg1, CodecParam jarg1_, long jarg2, CodecParamInfo jarg2_) { setField(jarg1, "CodecParam_info", jarg2); }
  public static long CodecParam_setting_get(long jarg1, CodecParam jarg1_) { return handleField(jarg1, "CodecParam_setting"); }
  public static void CodecParam_setting_set(long jarg1, CodecParam jarg1_, long jarg2, CodecParamSetting jarg2_) { setField(jarg1, "CodecParam_setting", jarg2); }
  public static long DeviceInfoResult_SWIGUpcast(long jarg1) { return jarg1; }
  public static boolean DeviceInfoResult_has_caller_id_get(long jarg1, DeviceInfoResult jarg1_) { return (Boolean) field(jarg1, "DeviceInfoResult_has_caller_id", false); }
  public static void DeviceInfoResult_has_caller_id_set(long jarg1, DeviceInfoResult jarg1_, boolean jarg2) { setField(jarg1, "DeviceInfoResult_has_caller_id", jarg2); }
  public static boolean DeviceInfoResult_has_custom_header_get(long jarg1, DeviceInfoResult jarg1_) { return (Boolean) field(jarg1, "DeviceInfoResult_has_custom_header", false); }
  public static void DeviceInfoResult_has_custom_header_set(long jarg1, DeviceInfoResult jarg1_, boolean jarg2) { setField(jarg1, "DeviceInfoResult_has_custom_header", jarg2); }
  public static String DeviceInfoResult_id_get(long jarg1, DeviceInfoResult jarg1_) { return (String) field(jarg1, "DeviceInfoResult_id", ""); }
  public static void DeviceInfoResult_id_set(long jarg1, DeviceInfoResult jarg1_, String jarg2) { setField(jarg1, "DeviceInfoResult_id", jarg2); }
  public static boolean DeviceInfoResult_reset_caller_id_get(long jarg1, DeviceInfoResult jarg1_) { return (Boolean) field(jarg1, "DeviceInfoResult_reset_caller_id", false); }
  public static void DeviceInfoResult_reset_caller_id_set(long jarg1, DeviceInfoResult jarg1_, boolean jarg2) { setField(jarg1, "DeviceInfoResult_reset_caller_id", jarg2); }
  public static String DeviceInfoResult_sip_password_get(long jarg1, DeviceInfoResult jarg1_) { return (String) field(jarg1, "DeviceInfoResult_sip_password", ""); }
  public static void DeviceInfoResult_sip_password_set(long jarg1, DeviceInfoResult jarg1_, String jarg2) { setField(jarg1, "DeviceInfoResult_sip_password", jarg2); }
  public static String DeviceInfoResult_sip_username_get(long jarg1, DeviceInfoResult jarg1_) { return (String) field(jarg1, "DeviceInfoResult_sip_username", ""); }
  public static void DeviceInfoResult_sip_username_set(long jarg1, DeviceInfoResult jarg1_, String jarg2) { setField(jarg1, "DeviceInfoResult_sip_username", jarg2); }
  public static int Device_device_type_get(long jarg1, Device jarg1_) { return (Integer) field(jarg1, "Device_device_type", 0); }
  public static void Device_device_type_set(long jarg1, Device jarg1_, int jarg2) { setField(jarg1, "Device_device_type", jarg2); }
  public static boolean Device_enabled_get(long jarg1, Device jarg1_) { return (Boolean) field(jarg1, "Device_enabled", false); }
  public static void Device_enabled_set(long jarg1, Device jarg1_, boolean jarg2) { setField(jarg1, "Device_enabled", jarg2); }
  public static boolean Device_hotdesked_get(long jarg1, Device jarg1_) { return (Boolean) field(jarg1, "Device_hotdesked", false); }
  public static void Device_hotdesked_set(long jarg1, Device jarg1_, boolean jarg2) { setField(jarg1, "Device_hotdesked", jarg2); }
  public static String Device_id_get(long jarg1, Device jarg1_) { return (String) field(jarg1, "Device_id", ""); }
  public static void Device_id_set(long jarg1, Device jarg1_, String jarg2) { setField(jarg1, "Device_id", jarg2); }
  public static String Device_name_get(long jarg1, Device jarg1_) { return (String) field(jarg1, "Device_name", ""); }
  public static void Device_name_set(long jarg1, Device jarg1_, String jarg2) { setField(jarg1, "Device_name", jarg2); }
  public static String Device_sip_password_get(long jarg1, Device jarg1_) { return (String) field(jarg1, "Device_sip_password", ""); }
  public static void Device_sip_password_set(long jarg1, Device jarg1_, String jarg2) { setField(jarg1, "Device_sip_password", jarg2); }
  public static String Device_sip_username_get(long jarg1, Device jarg1_) { return (String) field(jarg1, "Device_sip_username", ""); }
  public static void Device_sip_username_set(long jarg1, Device jarg1_, String jarg2) { setField(jarg1, "Device_sip_username", jarg2); }
  public static boolean DndSettings_enabled_get(long jarg1, DndSettings jarg1_) { return (Boolean) field(jarg1, "DndSettings_enabled", false); }
  public static void DndSettings_enabled_set(long jarg1, DndSettings jarg1_, boolean jarg2) { setField(jarg1, "DndSettings_enabled", jarg2); }
  public static long DndSettings_level_get(long jarg1, DndSettings jarg1_) { return handleField(jarg1, "DndSettings_level"); }
  public static void DndSettings_level_set(long jarg1, DndSettings jarg1_, long jarg2) { setField(jarg1, "DndSettings_level", jarg2); }
  public static long E911Entry_SWIGUpcast(long jarg1) { return jarg1; }
  public static long E911Result_SWIGUpcast(long jarg1) { return jarg1; }
  public static long ExtraAudioDevice_SWIGUpcast(long jarg1) { return jarg1; }
  public static void ExtraAudioDevice_close(long jarg1, ExtraAudioDevice jarg1_) { }
  public static boolean ExtraAudioDevice_isOpened(long jarg1, ExtraAudioDevice jarg1_) { return false; }
  public static void ExtraAudioDevice_open(long jarg1, ExtraAudioDevice jarg1_) { }
  public static boolean Feature_enabled_get(long jarg1, Feature jarg1_) { return (Boolean) field(jarg1, "Feature_enabled", false); }
  public static void Feature_enabled_set(long jarg1, Feature jarg1_, boolean jarg2) { setField(jarg1, "Feature_enabled", jarg2); }
  public static String Feature_feature_get(long jarg1, Feature jarg1_) { return (String) field(jarg1, "Feature_feature", ""); }
  public static void Feature_feature_set(long jarg1, Feature jarg1_, String jarg2) { setField(jarg1, "Feature_feature", jarg2); }
  public static long ForwardSettingsResult_SWIGUpcast(long jarg1) { return jarg1; }
  public static long ForwardSettingsResult_settings_get(long jarg1, ForwardSettingsResult jarg1_) { return handleField(jarg1, "ForwardSettingsResult_settings"); }
  public static void ForwardSettingsResult_settings_set(long jarg1, ForwardSettingsResult jarg1_, long jarg2, ForwardSettings jarg2_) { setField(jarg1, "ForwardSettingsResult_settings", jarg2); }
  public static boolean ForwardSettings_enabled_get(long jarg1, ForwardSettings jarg1_) { return (Boolean) field(jarg1, "ForwardSettings_enabled", false); }
  public static void ForwardSettings_enabled_set(long jarg1, ForwardSettings jarg1_, boolean jarg2) { setField(jarg1, "ForwardSettings_enabled", jarg2); }
  public static long ForwardSettings_level_get(long jarg1, ForwardSettings jarg1_) { return handleField(jarg1, "ForwardSettings_level"); }
  public static void ForwardSettings_level_set(long jarg1, ForwardSettings jarg1_, long jarg2) { setField(jarg1, "ForwardSettings_level", jarg2); }
  public static long ForwardSettings_mode_get(long jarg1, ForwardSettings jarg1_) { return handleField(jarg1, "ForwardSettings_mode"); }
  public static void ForwardSettings_mode_set(long jarg1, ForwardSettings jarg1_, long jarg2) { setField(jarg1, "ForwardSettings_mode", jarg2); }
  public static String ForwardSettings_number_get(long jarg1, ForwardSettings jarg1_) { return (String) field(jarg1, "ForwardSettings_number", ""); }
  public static void ForwardSettings_number_set(long jarg1, ForwardSettings jarg1_, String jarg2) { setField(jarg1, "ForwardSettings_number", jarg2); }
  public static long GetDndResult_SWIGUpcast(long jarg1) { return jarg1; }
  public static boolean GetDndResult_enabled_get(long jarg1, GetDndResult jarg1_) { return (Boolean) field(jarg1, "GetDndResult_enabled", false); }
  public static void GetDndResult_enabled_set(long jarg1, GetDndResult jarg1_, boolean jarg2) { setField(jarg1, "GetDndResult_enabled", jarg2); }
  public static long HttpHeaderVector_capacity(long jarg1, HttpHeaderVector jarg1_) { return list(jarg1).size(); }
  public static void HttpHeaderVector_clear(long jarg1, HttpHeaderVector jarg1_) { list(jarg1).clear(); }
  public static void HttpHeaderVector_doAdd__SWIG_0(long jarg1, HttpHeaderVector jarg1_, long jarg2, HttpHeader jarg2_) { list(jarg1).add(jarg2); }
  public static void HttpHeaderVector_doAdd__SWIG_1(long jarg1, HttpHeaderVector jarg1_, int jarg2, long jarg3, HttpHeader jarg3_) { list(jarg1).add(jarg2, jarg3); }
  public static long HttpHeaderVector_doGet(long jarg1, HttpHeaderVector jarg1_, int jarg2) { return (Long) list(jarg1).get(jarg2); }
  public static long HttpHeaderVector_doRemove(long jarg1, HttpHeaderVector jarg1_, int jarg2) { return (Long) list(jarg1).remove(jarg2); }
  public static void HttpHeaderVector_doRemoveRange(long jarg1, HttpHeaderVector jarg1_, int jarg2, int jarg3) { list(jarg1).subList(jarg2, jarg3).clear(); }
  public static long HttpHeaderVector_doSet(long jarg1, HttpHeaderVector jarg1_, int jarg2, long jarg3, HttpHeader jarg3_) { return (Long) list(jarg1).set(jarg2, jarg3); }
  public static int HttpHeaderVector_doSize(long jarg1, HttpHeaderVector jarg1_) { return list(jarg1).size(); }
  public static boolean HttpHeaderVector_isEmpty(long jarg1, HttpHeaderVector jarg1_) { return list(jarg1).isEmpty(); }
  public static void HttpHeaderVector_reserve(long jarg1, HttpHeaderVector jarg1_, long jarg2) {  }
  public static String HttpHeader_name_get(long jarg1, HttpHeader jarg1_) { return (String) field(jarg1, "HttpHeader_name", ""); }
  public static void HttpHeader_name_set(long jarg1, HttpHeader jarg1_, String jarg2) { setField(jarg1, "HttpHeader_name", jarg2); }
  public static String HttpHeader_value_get(long jarg1, HttpHeader jarg1_) { return (String) field(jarg1, "HttpHeader_value", ""); }
  public static void HttpHeader_value_set(long jarg1, HttpHeader jarg1_, String jarg2) { setField(jarg1, "HttpHeader_value", jarg2); }
  public static long IncomingCallParam_call_get(long jarg1, IncomingCallParam jarg1_) { return handleField(jarg1, "IncomingCallParam_call"); }
  public static void IncomingCallParam_call_set(long jarg1, IncomingCallParam jarg1_, long jarg2, Call jarg2_) { setField(jarg1, "IncomingCallParam_call", jarg2); }
  public static long IntVector_capacity(long jarg1, IntVector jarg1_) { return list(jarg1).size(); }
  public static void IntVector_clear(long jarg1, IntVector jarg1_) { list(jarg1).clear(); }
  public static void IntVector_doAdd__SWIG_0(long jarg1, IntVector jarg1_, int jarg2) { list(jarg1).add(jarg2); }
  public static void IntVector_doAdd__SWIG_1(long jarg1, IntVector jarg1_, int jarg2, int jarg3) { list(jarg1).add(jarg2, jarg3); }
  public static int IntVector_doGet(long jarg1, IntVector jarg1_, int jarg2) { return (Integer) list(jarg1).get(jarg2); }
  public static int IntVector_doRemove(long jarg1, IntVector jarg1_, int jarg2) { return (Integer) list(jarg1).remove(jarg2); }
  public static void IntVector_doRemoveRange(long jarg1, IntVector jarg1_, int jarg2, int jarg3) { list(jarg1).subList(jarg2, jarg3).clear(); }
  public static int IntVector_doSet(long jarg1, IntVector jarg1_, int jarg2, int jarg3) { return (Integer) list(jarg1).set(jarg2, jarg3); }
  public static int IntVector_doSize(long jarg1, IntVector jarg1_) { return list(jarg1).size(); }
  public static boolean IntVector_isEmpty(long jarg1, IntVector jarg1_) { return list(jarg1).isEmpty(); }
  public static void IntVector_reserve(long jarg1, IntVector jarg1_, long jarg2) {  }
  public static long KVoiceMailboxResult_SWIGUpcast(long jarg1) { return jarg1; }
  public static String KVoiceMailboxResult_extension_get(long jarg1, KVoiceMailboxResult jarg1_) { return (String) field(jarg1, "KVoiceMailboxResult_extension", ""); }
  public static void KVoiceMailboxResult_extension_set(long jarg1, KVoiceMailboxResult jarg1_, String jarg2) { setField(jarg1, "KVoiceMailboxResult_extension", jarg2); }
  public static String KVoiceMailboxResult_name_get(long jarg1, KVoiceMailboxResult jarg1_) { return (String) field(jarg1, "KVoiceMailboxResult_name", ""); }
  public static void KVoiceMailboxResult_name_set(long jarg1, KVoiceMailboxResult jarg1_, String jarg2) { setField(jarg1, "KVoiceMailboxResult_name", jarg2); }
  public static int KVoiceMailboxResult_new_count_get(long jarg1, KVoiceMailboxResult jarg1_) { return (Integer) field(jarg1, "KVoiceMailboxResult_new_count", 0); }
  public static void KVoiceMailboxResult_new_count_set(long jarg1, KVoiceMailboxResult jarg1_, int jarg2) { setField(jarg1, "KVoiceMailboxResult_new_count", jarg2); }
  public static int KVoiceMailboxResult_saved_count_get(long jarg1, KVoiceMailboxResult jarg1_) { return (Integer) field(jarg1, "KVoiceMailboxResult_saved_count", 0); }
  public static void KVoiceMailboxResult_saved_count_set(long jarg1, KVoiceMailboxResult jarg1_, int jarg2) { setField(jarg1, "KVoiceMailboxResult_saved_count", jarg2); }
  public static int KVoiceMailboxResult_total_messages_get(long jarg1, KVoiceMailboxResult jarg1_) { return (Integer) field(jarg1, "KVoiceMailboxResult_total_messages", 0); }
  public static void KVoiceMailboxResult_total_messages_set(long jarg1, KVoiceMailboxResult jarg1_, int jarg2) { setField(jarg1, "KVoiceMailboxResult_total_messages", jarg2); }
  public static String KVoiceMailboxResult_vm_box_id_get(long jarg1, KVoiceMailboxResult jarg1_) { return (String) field(jarg1, "KVoiceMailboxResult_vm_box_id", ""); }
  public static void KVoiceMailboxResult_vm_box_id_set(long jarg1, KVoiceMailboxResult jarg1_, String jarg2) { setField(jarg1, "KVoiceMailboxResult_vm_box_id", jarg2); }
  public static long KVoiceMessageData_SWIGUpcast(long jarg1) { return jarg1; }
  public static String KVoiceMessageData_content_type_get(long jarg1, KVoiceMessageData jarg1_) { return (String) field(jarg1, "KVoiceMessageData_content_type", ""); }
  public static void KVoiceMessageData_content_type_set(long jarg1, KVoiceMessageData jarg1_, String jarg2) { setField(jarg1, "KVoiceMessageData_content_type", jarg2); }
  public static String KVoiceMessageData_file_path_get(long jarg1, KVoiceMessageData jarg1_) { return (String) field(jarg1, "KVoiceMessageData_file_path", ""); }
  public static void KVoiceMessageData_file_path_set(long jarg1, KVoiceMessageData jarg1_, String jarg2) { setField(jarg1, "KVoiceMessageData_file_path", jarg2); }
  public static long KVoiceMessageData_size_get(long jarg1, KVoiceMessageData jarg1_) { return (Long) field(jarg1, "KVoiceMessageData_size", 0L); }
  public static void KVoiceMessageData_size_set(long jarg1, KVoiceMessageData jarg1_, long jarg2) { setField(jarg1, "KVoiceMessageData_size", jarg2); }
  public static long KVoiceMessagesResult_SWIGUpcast(long jarg1) { return jarg1; }
  public static String KVoiceMessagesResult_next_key_get(long jarg1, KVoiceMessagesResult jarg1_) { return (String) field(jarg1, "KVoiceMessagesResult_next_key", ""); }
  public static void KVoiceMessagesResult_next_key_set(long jarg1, KVoiceMessagesResult jarg1_, String jarg2) { setField(jarg1, "KVoiceMessagesResult_next_key", jarg2); }
  public static long KVoiceMessagesResult_voice_message_list_get(long jarg1, KVoiceMessagesResult jarg1_) { return handleField(jarg1, "KVoiceMessagesResult_voice_message_list"); }
  public static void KVoiceMessagesResult_voice_message_list_set(long jarg1, KVoiceMessagesResult jarg1_, long jarg2, VoiceMessageVector jarg2_) { setField(jarg1, "KVoiceMessagesResult_voice_message_list", jarg2); }
  public static String KazooConfig_base_url_get(long jarg1, KazooConfig jarg1_) { return (String) field(jarg1, "KazooConfig_base_url", ""); }
  public static void KazooConfig_base_url_set(long jarg1, KazooConfig jarg1_, String jarg2) { setField(jarg1, "KazooConfig_base_url", jarg2); }
  public static String KazooConfig_user_agent_get(long jarg1, KazooConfig jarg1_) { return (String) field(jarg1, "KazooConfig_user_agent", ""); }
  public static void KazooConfig_user_agent_set(long jarg1, KazooConfig jarg1_, String jarg2) { setField(jarg1, "KazooConfig_user_agent", jarg2); }
  public static int KazooResult_code_get(long jarg1, KazooResult jarg1_) { return (Integer) field(jarg1, "KazooResult_code", 0); }
  public static void KazooResult_code_set(long jarg1, KazooResult jarg1_, int jarg2) { setField(jarg1, "KazooResult_code", jarg2); }
  public static String KazooResult_reason_get(long jarg1, KazooResult jarg1_) { return (String) field(jarg1, "KazooResult_reason", ""); }
  public static void KazooResult_reason_set(long jarg1, KazooResult jarg1_, String jarg2) { setField(jarg1, "KazooResult_reason", jarg2); }
  public static String LocalConfig_device_id_get(long jarg1, LocalConfig jarg1_) { return (String) field(jarg1, "LocalConfig_device_id", ""); }
  public static void LocalConfig_device_id_set(long jarg1, LocalConfig jarg1_, String jarg2) { setField(jarg1, "LocalConfig_device_id", jarg2); }
  public static String LocalUserProfile_bjn_user_id_get(long jarg1, LocalUserProfile jarg1_) { return (String) field(jarg1, "LocalUserProfile_bjn_user_id", ""); }
  public static void LocalUserProfile_bjn_user_id_set(long jarg1, LocalUserProfile jarg1_, String jarg2) { setField(jarg1, "LocalUserProfile_bjn_user_id", jarg2); }
  public static long LocalUserProfile_extensions_get(long jarg1, LocalUserProfile jarg1_) { return handleField(jarg1, "LocalUserProfile_extensions"); }
  public static void LocalUserProfile_extensions_set(long jarg1, LocalUserProfile jarg1_, long jarg2, StringVector jarg2_) { setField(jarg1, "LocalUserProfile_extensions", jarg2); }
  public static long LocalUserProfile_features_get(long jarg1, LocalUserProfile jarg1_) { return handleField(jarg1, "LocalUserProfile_features"); }
  public static void LocalUserProfile_features_set(long jarg1, LocalUserProfile jarg1_, long jarg2, StringVector jarg2_) { setField(jarg1, "LocalUserProfile_features", jarg2); }
  public static String LocalUserProfile_kazoo_user_id_get(long jarg1, LocalUserProfile jarg1_) { return (String) field(jarg1, "LocalUserProfile_kazoo_user_id", ""); }
  public static void LocalUserProfile_kazoo_user_id_set(long jarg1, LocalUserProfile jarg1_, String jarg2) { setField(jarg1, "LocalUserProfile_kazoo_user_id", jarg2); }
  public static String LocalUserProfile_mailbox_ext_get(long jarg1, LocalUserProfile jarg1_) { return (String) field(jarg1, "LocalUserProfile_mailbox_ext", ""); }
  public static void LocalUserProfile_mailbox_ext_set(long jarg1, LocalUserProfile jarg1_, String jarg2) { setField(jarg1, "LocalUserProfile_mailbox_ext", jarg2); }
  public static String LocalUserProfile_mailbox_id_get(long jarg1, LocalUserProfile jarg1_) { return (String) field(jarg1, "LocalUserProfile_mailbox_id", ""); }
  public static void LocalUserProfile_mailbox_id_set(long jarg1, LocalUserProfile jarg1_, String jarg2) { setField(jarg1, "LocalUserProfile_mailbox_id", jarg2); }
  public static String LocalUserProfile_mailbox_name_get(long jarg1, LocalUserProfile jarg1_) { return (String) field(jarg1, "LocalUserProfile_mailbox_name", ""); }
  public static void LocalUserProfile_mailbox_name_set(long jarg1, LocalUserProfile jarg1_, String jarg2) { setField(jarg1, "LocalUserProfile_mailbox_name", jarg2); }
  public static long LocalUserProfile_phone_numbers_get(long jarg1, LocalUserProfile jarg1_) { return handleField(jarg1, "LocalUserProfile_phone_numbers"); }
  public static void LocalUserProfile_phone_numbers_set(long jarg1, LocalUserProfile jarg1_, long jarg2, StringVector jarg2_) { setField(jarg1, "LocalUserProfile_phone_numbers", jarg2); }
  public static String LogConfig_log_folder_path_get(long jarg1, LogConfig jarg1_) { return (String) field(jarg1, "LogConfig_log_folder_path", ""); }
  public static void LogConfig_log_folder_path_set(long jarg1, LogConfig jarg1_, String jarg2) { setField(jarg1, "LogConfig_log_folder_path", jarg2); }
  public static int LogConfig_max_day_get(long jarg1, LogConfig jarg1_) { return (Integer) field(jarg1, "LogConfig_max_day", 0); }
  public static void LogConfig_max_day_set(long jarg1, LogConfig jarg1_, int jarg2) { setField(jarg1, "LogConfig_max_day", jarg2); }
  public static int LogConfig_max_file_count_get(long jarg1, LogConfig jarg1_) { return (Integer) field(jarg1, "LogConfig_max_file_count", 0); }
  public static void LogConfig_max_file_count_set(long jarg1, LogConfig jarg1_, int jarg2) { setField(jarg1, "LogConfig_max_file_count", jarg2); }
  public static void LogListener_change_ownership(LogListener jarg1, long jarg2, boolean jarg3) { }
  public static void LogListener_director_connect(LogListener jarg1, long jarg2, boolean jarg3, boolean jarg4) { }
  public static void LogListener_onLog(long jarg1, LogListener jarg1_, int jarg2, int jarg3, int jarg4, String jarg5) { }
  public static void Logger_addListener(long jarg1, Logger jarg1_, long jarg2, LogListener jarg2_) { }
  public static void Logger_flushLogs(long jarg1, Logger jarg1_) { }
  public static int Logger_getLogLevel(long jarg1, Logger jarg1_) { return 0; }
  public static String Logger_null_param__get(long jarg1, Logger jarg1_) { return (String) field(jarg1, "Logger_null_param_", ""); }
  public static void Logger_null_param__set(long jarg1, Logger jarg1_, String jarg2) { setField(jarg1, "Logger_null_param_", jarg2); }
  public static void Logger_printAppLog__SWIG_0(long jarg1, Logger jarg1_, int jarg2, String jarg3, String jarg4, String jarg5) { }
  public static void Logger_printAppLog__SWIG_1(long jarg1, Logger jarg1_, int jarg2, String jarg3) { }
  public static void Logger_printSdkLog__SWIG_0(long jarg1, Logger jarg1_, int jarg2, String jarg3, String jarg4, String jarg5) { }
  public static void Logger_printSdkLog__SWIG_1(long jarg1, Logger jarg1_, int jarg2, String jarg3) { }
  public static boolean Logger_removeListener(long jarg1, Logger jarg1_, long jarg2, LogListener jarg2_) { return false; }
  public static void Logger_setLogLevel(long jarg1, Logger jarg1_, int jarg2) { }
  public static void Logger_setLogMode(long jarg1, Logger jarg1_, int jarg2) { }
  public static void Logger_setLogPath(long jarg1, Logger jarg1_, String jarg2) { }
  public static void Logger_setLogTimeZone(long jarg1, Logger jarg1_, int jarg2) { }
  public static void Logger_writeAppLog__SWIG_0(long jarg1, Logger jarg1_, int jarg2, String jarg3, String jarg4, String jarg5) { }
  public static void Logger_writeAppLog__SWIG_1(long jarg1, Logger jarg1_, int jarg2, String jarg3) { }
  public static void Logger_writeSdkLog__SWIG_0(long jarg1, Logger jarg1_, int jarg2, String jarg3, String jarg4, String jarg5) { }
  public static void Logger_writeSdkLog__SWIG_1(long jarg1, Logger jarg1_, int jarg2, String jarg3) { }
  public static boolean MediaConfig_codec_amr_get(long jarg1, MediaConfig jarg1_) { return (Boolean) field(jarg1, "MediaConfig_codec_amr", false); }
  public static void MediaConfig_codec_amr_set(long jarg1, MediaConfig jarg1_, boolean jarg2) { setField(jarg1, "MediaConfig_codec_amr", jarg2); }
  public static boolean MediaConfig_codec_amr_wb_get(long jarg1, MediaConfig jarg1_) { return (Boolean) field(jarg1, "MediaConfig_codec_amr_wb", false); }
  public static void MediaConfig_codec_amr_wb_set(long jarg1, MediaConfig jarg1_, boolean jarg2) { setField(jarg1, "MediaConfig_codec_amr_wb", jarg2); }
  public static boolean MediaConfig_codec_opus_get(long jarg1, MediaConfig jarg1_) { return (Boolean) field(jarg1, "MediaConfig_codec_opus", false); }
  public static void MediaConfig_codec_opus_set(long jarg1, MediaConfig jarg1_, boolean jarg2) { setField(jarg1, "MediaConfig_codec_opus", jarg2); }
  public static boolean MediaConfig_codec_pcma_get(long jarg1, MediaConfig jarg1_) { return (Boolean) field(jarg1, "MediaConfig_codec_pcma", false); }
  public static void MediaConfig_codec_pcma_set(long jarg1, MediaConfig jarg1_, boolean jarg2) { setField(jarg1, "MediaConfig_codec_pcma", jarg2); }
  public static boolean MediaConfig_codec_pcmu_get(long jarg1, MediaConfig jarg1_) { return (Boolean) field(jarg1, "MediaConfig_codec_pcmu", false); }
  public static void MediaConfig_codec_pcmu_set(long jarg1, MediaConfig jarg1_, boolean jarg2) { setField(jarg1, "MediaConfig_codec_pcmu", jarg2); }
  public static boolean MediaConfig_media_dtls_get(long jarg1, MediaConfig jarg1_) { return (Boolean) field(jarg1, "MediaConfig_media_dtls", false); }
  public static void MediaConfig_media_dtls_set(long jarg1, MediaConfig jarg1_, boolean jarg2) { setField(jarg1, "MediaConfig_media_dtls", jarg2); }
  public static boolean MediaConfig_media_sdes_get(long jarg1, MediaConfig jarg1_) { return (Boolean) field(jarg1, "MediaConfig_media_sdes", false); }
  public static void MediaConfig_media_sdes_set(long jarg1, MediaConfig jarg1_, boolean jarg2) { setField(jarg1, "MediaConfig_media_sdes", jarg2); }
  public static long Media_getType(long jarg1, Media jarg1_) { return nextHandle(); }
  public static void PersistentObject_readObject(long jarg1, PersistentObject jarg1_, long jarg2, ContainerNode jarg2_) { }
  public static void PersistentObject_writeObject(long jarg1, PersistentObject jarg1_, long jarg2, ContainerNode jarg2_) { }
  public static void PjLogger_write(long jarg1, PjLogger jarg1_, long jarg2) { }
  public static long RecordCallConfig_flags_get(long jarg1, RecordCallConfig jarg1_) { return (Long) field(jarg1, "RecordCallConfig_flags", 0L); }
  public static void RecordCallConfig_flags_set(long jarg1, RecordCallConfig jarg1_, long jarg2) { setField(jarg1, "RecordCallConfig_flags", jarg2); }
  public static String RecordCallConfig_record_folder_get(long jarg1, RecordCallConfig jarg1_) { return (String) field(jarg1, "RecordCallConfig_record_folder", ""); }
  public static void RecordCallConfig_record_folder_set(long jarg1, RecordCallConfig jarg1_, String jarg2) { setField(jarg1, "RecordCallConfig_record_folder", jarg2); }
  public static int RegistrationState_reg_state_get(long jarg1, RegistrationState jarg1_) { return (Integer) field(jarg1, "RegistrationState_reg_state", 0); }
  public static void RegistrationState_reg_state_set(long jarg1, RegistrationState jarg1_, int jarg2) { setField(jarg1, "RegistrationState_reg_state", jarg2); }
  public static String RegistrationState_status_get(long jarg1, RegistrationState jarg1_) { return (String) field(jarg1, "RegistrationState_status", ""); }
  public static void RegistrationState_status_set(long jarg1, RegistrationState jarg1_, String jarg2) { setField(jarg1, "RegistrationState_status", jarg2); }
  public static void RestRequestListener_change_ownership(RestRequestListener jarg1, long jarg2, boolean jarg3) { }
  public static void RestRequestListener_director_connect(RestRequestListener jarg1, long jarg2, boolean jarg3, boolean jarg4) { }
  public static boolean RestRequestListener_request(long jarg1, RestRequestListener jarg1_, long jarg2, RestRequest jarg2_, long jarg3, RestResponse jarg3_) { return false; }
  public static String RestRequest_body_get(long jarg1, RestRequest jarg1_) { return (String) field(jarg1, "RestRequest_body", ""); }
  public static void RestRequest_body_set(long jarg1, RestRequest jarg1_, String jarg2) { setField(jarg1, "RestRequest_body", jarg2); }
  public static String RestRequest_file_path_get(long jarg1, RestRequest jarg1_) { return (String) field(jarg1, "RestRequest_file_path", ""); }
  public static void RestRequest_file_path_set(long jarg1, RestRequest jarg1_, String jarg2) { setField(jarg1, "RestRequest_file_path", jarg2); }
  public static boolean RestRequest_file_request_get(long jarg1, RestRequest jarg1_) { return (Boolean) field(jarg1, "RestRequest_file_request", false); }
  public static void RestRequest_file_request_set(long jarg1, RestRequest jarg1_, boolean jarg2) { setField(jarg1, "RestRequest_file_request", jarg2); }
  public static long RestRequest_headers_get(long jarg1, RestRequest jarg1_) { return handleField(jarg1, "RestRequest_headers"); }
  public static void RestRequest_headers_set(long jarg1, RestRequest jarg1_, long jarg2, HttpHeaderVector jarg2_) { setField(jarg1, "RestRequest_headers", jarg2); }
  public static int RestRequest_req_type_get(long jarg1, RestRequest jarg1_) { return (Integer) field(jarg1, "RestRequest_req_type", 0); }
  public static void RestRequest_req_type_set(long jarg1, RestRequest jarg1_, int jarg2) { setField(jarg1, "RestRequest_req_type", jarg2); }
  public static String RestRequest_url_get(long jarg1, RestRequest jarg1_) { return (String) field(jarg1, "RestRequest_url", ""); }
  public static void RestRequest_url_set(long jarg1, RestRequest jarg1_, String jarg2) { setField(jarg1, "RestRequest_url", jarg2); }
  public static String RestResponse_body_get(long jarg1, RestResponse jarg1_) { return (String) field(jarg1, "RestResponse_body", ""); }
  public static void RestResponse_body_set(long jarg1, RestResponse jarg1_, String jarg2) { setField(jarg1, "RestResponse_body", jarg2); }
  public static String RestResponse_content_type_get(long jarg1, RestResponse jarg1_) { return (String) field(jarg1, "RestResponse_content_type", ""); }
  public static void RestResponse_content_type_set(long jarg1, RestResponse jarg1_, String jarg2) { setField(jarg1, "RestResponse_content_type", jarg2); }
  public static String RestResponse_file_path_get(long jarg1, RestResponse jarg1_) { return (String) field(jarg1, "RestResponse_file_path", ""); }
  public static void RestResponse_file_path_set(long jarg1, RestResponse jarg1_, String jarg2) { setField(jarg1, "RestResponse_file_path", jarg2); }
  public static long RestResponse_headers_get(long jarg1, RestResponse jarg1_) { return handleField(jarg1, "RestResponse_headers"); }
  public static void RestResponse_headers_set(long jarg1, RestResponse jarg1_, long jarg2, HttpHeaderVector jarg2_) { setField(jarg1, "RestResponse_headers", jarg2); }
  public static int RestResponse_http_code_get(long jarg1, RestResponse jarg1_) { return (Integer) field(jarg1, "RestResponse_http_code", 0); }
  public static void RestResponse_http_code_set(long jarg1, RestResponse jarg1_, int jarg2) { setField(jarg1, "RestResponse_http_code", jarg2); }
  public static String RestResponse_http_reason_get(long jarg1, RestResponse jarg1_) { return (String) field(jarg1, "RestResponse_http_reason", ""); }
  public static void RestResponse_http_reason_set(long jarg1, RestResponse jarg1_, String jarg2) { setField(jarg1, "RestResponse_http_reason", jarg2); }
  public static long RestResponse_size_get(long jarg1, RestResponse jarg1_) { return (Long) field(jarg1, "RestResponse_size", 0L); }
  public static void RestResponse_size_set(long jarg1, RestResponse jarg1_, long jarg2) { setField(jarg1, "RestResponse_size", jarg2); }
  public static void SdkCallback_change_ownership(SdkCallback jarg1, long jarg2, boolean jarg3) { }
  public static void SdkCallback_director_connect(SdkCallback jarg1, long jarg2, boolean jarg3, boolean jarg4) { }
  public static void SdkCallback_onSdkState(long jarg1, SdkCallback jarg1_, int jarg2, String jarg3) { }
  public static long SdkConfiguration_cr_config_get(long jarg1, SdkConfiguration jarg1_) { return handleField(jarg1, "SdkConfiguration_cr_config"); }
  public static void SdkConfiguration_cr_config_set(long jarg1, SdkConfiguration jarg1_, long jarg2, CallRecordingConfig jarg2_) { setField(jarg1, "SdkConfiguration_cr_config", jarg2); }
  public static long SdkConfiguration_kazoo_config_get(long jarg1, SdkConfiguration jarg1_) { return handleField(jarg1, "SdkConfiguration_kazoo_config"); }
  public static void SdkConfiguration_kazoo_config_set(long jarg1, SdkConfiguration jarg1_, long jarg2, KazooConfig jarg2_) { setField(jarg1, "SdkConfiguration_kazoo_config", jarg2); }
  public static long SdkConfiguration_log_config_get(long jarg1, SdkConfiguration jarg1_) { return handleField(jarg1, "SdkConfiguration_log_config"); }
  public static void SdkConfiguration_log_config_set(long jarg1, SdkConfiguration jarg1_, long jarg2, LogConfig jarg2_) { setField(jarg1, "SdkConfiguration_log_config", jarg2); }
  public static long SdkConfiguration_media_config_get(long jarg1, SdkConfiguration jarg1_) { return handleField(jarg1, "SdkConfiguration_media_config"); }
  public static void SdkConfiguration_media_config_set(long jarg1, SdkConfiguration jarg1_, long jarg2, MediaConfig jarg2_) { setField(jarg1, "SdkConfiguration_media_config", jarg2); }
  public static long SdkConfiguration_sip_config_get(long jarg1, SdkConfiguration jarg1_) { return handleField(jarg1, "SdkConfiguration_sip_config"); }
  public static void SdkConfiguration_sip_config_set(long jarg1, SdkConfiguration jarg1_, long jarg2, SipConfig jarg2_) { setField(jarg1, "SdkConfiguration_sip_config", jarg2); }
  public static long SdkConfiguration_vm_config_get(long jarg1, SdkConfiguration jarg1_) { return handleField(jarg1, "SdkConfiguration_vm_config"); }
  public static void SdkConfiguration_vm_config_set(long jarg1, SdkConfiguration jarg1_, long jarg2, VoiceMailConfig jarg2_) { setField(jarg1, "SdkConfiguration_vm_config", jarg2); }
  public static int SdkResult_error_get(long jarg1, SdkResult jarg1_) { return (Integer) field(jarg1, "SdkResult_error", 0); }
  public static void SdkResult_error_set(long jarg1, SdkResult jarg1_, int jarg2) { setField(jarg1, "SdkResult_error", jarg2); }
  public static boolean SdkResult_flag_get(long jarg1, SdkResult jarg1_) { return (Boolean) field(jarg1, "SdkResult_flag", false); }
  public static void SdkResult_flag_set(long jarg1, SdkResult jarg1_, boolean jarg2) { setField(jarg1, "SdkResult_flag", jarg2); }
  public static String SdkResult_reason_get(long jarg1, SdkResult jarg1_) { return (String) field(jarg1, "SdkResult_reason", ""); }
  public static void SdkResult_reason_set(long jarg1, SdkResult jarg1_, String jarg2) { setField(jarg1, "SdkResult_reason", jarg2); }
  public static int SdkResult_state_get(long jarg1, SdkResult jarg1_) { return (Integer) field(jarg1, "SdkResult_state", 0); }
  public static void SdkResult_state_set(long jarg1, SdkResult jarg1_, int jarg2) { setField(jarg1, "SdkResult_state", jarg2); }
  public static long SearchUserResult_SWIGUpcast(long jarg1) { return jarg1; }
  public static boolean SearchUserResult_enabled_get(long jarg1, SearchUserResult jarg1_) { return (Boolean) field(jarg1, "SearchUserResult_enabled", false); }
  public static void SearchUserResult_enabled_set(long jarg1, SearchUserResult jarg1_, boolean jarg2) { setField(jarg1, "SearchUserResult_enabled", jarg2); }
  public static long SearchUserResult_features_get(long jarg1, SearchUserResult jarg1_) { return handleField(jarg1, "SearchUserResult_features"); }
  public static void SearchUserResult_features_set(long jarg1, SearchUserResult jarg1_, long jarg2, StringVector jarg2_) { setField(jarg1, "SearchUserResult_features", jarg2); }
  public static String SearchUserResult_first_name_get(long jarg1, SearchUserResult jarg1_) { return (String) field(jarg1, "SearchUserResult_first_name", ""); }
  public static void SearchUserResult_first_name_set(long jarg1, SearchUserResult jarg1_, String jarg2) { setField(jarg1, "SearchUserResult_first_name", jarg2); }
  public static String SearchUserResult_last_name_get(long jarg1, SearchUserResult jarg1_) { return (String) field(jarg1, "SearchUserResult_last_name", ""); }
  public static void SearchUserResult_last_name_set(long jarg1, SearchUserResult jarg1_, String jarg2) { setField(jarg1, "SearchUserResult_last_name", jarg2); }
  public static String SearchUserResult_presence_id_get(long jarg1, SearchUserResult jarg1_) { return (String) field(jarg1, "SearchUserResult_presence_id", ""); }
  public static void SearchUserResult_presence_id_set(long jarg1, SearchUserResult jarg1_, String jarg2) { setField(jarg1, "SearchUserResult_presence_id", jarg2); }
  public static String SearchUserResult_priv_level_get(long jarg1, SearchUserResult jarg1_) { return (String) field(jarg1, "SearchUserResult_priv_level", ""); }
  public static void SearchUserResult_priv_level_set(long jarg1, SearchUserResult jarg1_, String jarg2) { setField(jarg1, "SearchUserResult_priv_level", jarg2); }
  public static String SearchUserResult_user_id_get(long jarg1, SearchUserResult jarg1_) { return (String) field(jarg1, "SearchUserResult_user_id", ""); }
  public static void SearchUserResult_user_id_set(long jarg1, SearchUserResult jarg1_, String jarg2) { setField(jarg1, "SearchUserResult_user_id", jarg2); }
  public static void SessionEventListener_change_ownership(SessionEventListener jarg1, long jarg2, boolean jarg3) { }
  public static void SessionEventListener_director_connect(SessionEventListener jarg1, long jarg2, boolean jarg3, boolean jarg4) { }
  public static void SessionEventListener_onIncomingCall(long jarg1, SessionEventListener jarg1_, long jarg2, IncomingCallParam jarg2_) { }
  public static void SessionEventListener_onRegistrationEvent(long jarg1, SessionEventListener jarg1_, long jarg2, RegistrationState jarg2_) { }
  public static long Session_getAudioCodecs(long jarg1, Session jarg1_) { return nextHandle(); }
  public static long Session_getAudioDevices(long jarg1, Session jarg1_) { return nextHandle(); }
  public static long Session_getCallFromPark(long jarg1, Session jarg1_, long jarg2, ApiResult jarg2_) { return nextHandle(); }
  public static long Session_getCallList(long jarg1, Session jarg1_) { return nextHandle(); }
  public static long Session_getRegistrationState(long jarg1, Session jarg1_) { return nextHandle(); }
  public static long Session_getVideoCodecs(long jarg1, Session jarg1_) { return nextHandle(); }
  public static long Session_makeCall__SWIG_0(long jarg1, Session jarg1_, String jarg2, long jarg3, CallListener jarg3_, long jarg4, ApiResult jarg4_, boolean jarg5) { return PhoneNetwork.makeCall(jarg2, jarg3_, jarg4); }
  public static long Session_makeCall__SWIG_1(long jarg1, Session jarg1_, String jarg2, long jarg3, CallListener jarg3_, long jarg4, ApiResult jarg4_) { return PhoneNetwork.makeCall(jarg2, jarg3_, jarg4); }
  public static long Session_pullCall(long jarg1, Session jarg1_, long jarg2, ApiResult jarg2_) { return nextHandle(); }
  public static void Session_setOverrideIncomingCodecOrder(long jarg1, Session jarg1_, boolean jarg2) { }
  public static boolean SipConfig_Call_auto_record_get(long jarg1, SipConfig.Call jarg1_) { return (Boolean) field(jarg1, "SipConfig_Call_auto_record", false); }
  public static void SipConfig_Call_auto_record_set(long jarg1, SipConfig.Call jarg1_, boolean jarg2) { setField(jarg1, "SipConfig_Call_auto_record", jarg2); }
  public static long SipConfig_Call_record_config_get(long jarg1, SipConfig.Call jarg1_) { return handleField(jarg1, "SipConfig_Call_record_config"); }
  public static void SipConfig_Call_record_config_set(long jarg1, SipConfig.Call jarg1_, long jarg2, RecordCallConfig jarg2_) { setField(jarg1, "SipConfig_Call_record_config", jarg2); }
  public static boolean SipConfig_Test_use_presence_id_get(long jarg1, SipConfig.Test jarg1_) { return (Boolean) field(jarg1, "SipConfig_Test_use_presence_id", false); }
  public static void SipConfig_Test_use_presence_id_set(long jarg1, SipConfig.Test jarg1_, boolean jarg2) { setField(jarg1, "SipConfig_Test_use_presence_id", jarg2); }
  public static long SipConfig_call_get(long jarg1, SipConfig jarg1_) { return handleField(jarg1, "SipConfig_call"); }
  public static void SipConfig_call_set(long jarg1, SipConfig jarg1_, long jarg2, SipConfig.Call jarg2_) { setField(jarg1, "SipConfig_call", jarg2); }
  public static String SipConfig_contact_name_get(long jarg1, SipConfig jarg1_) { return (String) field(jarg1, "SipConfig_contact_name", ""); }
  public static void SipConfig_contact_name_set(long jarg1, SipConfig jarg1_, String jarg2) { setField(jarg1, "SipConfig_contact_name", jarg2); }
  public static int SipConfig_port_tcp_get(long jarg1, SipConfig jarg1_) { return (Integer) field(jarg1, "SipConfig_port_tcp", 0); }
  public static void SipConfig_port_tcp_set(long jarg1, SipConfig jarg1_, int jarg2) { setField(jarg1, "SipConfig_port_tcp", jarg2); }
  public static int SipConfig_port_tls_get(long jarg1, SipConfig jarg1_) { return (Integer) field(jarg1, "SipConfig_port_tls", 0); }
  public static void SipConfig_port_tls_set(long jarg1, SipConfig jarg1_, int jarg2) { setField(jarg1, "SipConfig_port_tls", jarg2); }
  public static int SipConfig_port_udp_get(long jarg1, SipConfig jarg1_) { return (Integer) field(jarg1, "SipConfig_port_udp", 0); }
  public static void SipConfig_port_udp_set(long jarg1, SipConfig jarg1_, int jarg2) { setField(jarg1, "SipConfig_port_udp", jarg2); }
  public static String SipConfig_server_hostname_get(long jarg1, SipConfig jarg1_) { return (String) field(jarg1, "SipConfig_server_hostname", ""); }
  public static void SipConfig_server_hostname_set(long jarg1, SipConfig jarg1_, String jarg2) { setField(jarg1, "SipConfig_server_hostname", jarg2); }
  public static int SipConfig_sip_transport_get(long jarg1, SipConfig jarg1_) { return (Integer) field(jarg1, "SipConfig_sip_transport", 0); }
  public static void SipConfig_sip_transport_set(long jarg1, SipConfig jarg1_, int jarg2) { setField(jarg1, "SipConfig_sip_transport", jarg2); }
  public static long SipConfig_test_get(long jarg1, SipConfig jarg1_) { return handleField(jarg1, "SipConfig_test"); }
  public static void SipConfig_test_set(long jarg1, SipConfig jarg1_, long jarg2, SipConfig.Test jarg2_) { setField(jarg1, "SipConfig_test", jarg2); }
  public static boolean SipConfig_use_name_in_contact_get(long jarg1, SipConfig jarg1_) { return (Boolean) field(jarg1, "SipConfig_use_name_in_contact", false); }
  public static void SipConfig_use_name_in_contact_set(long jarg1, SipConfig jarg1_, boolean jarg2) { setField(jarg1, "SipConfig_use_name_in_contact", jarg2); }
  public static String SipConfig_user_agent_get(long jarg1, SipConfig jarg1_) { return (String) field(jarg1, "SipConfig_user_agent", ""); }
  public static void SipConfig_user_agent_set(long jarg1, SipConfig jarg1_, String jarg2) { setField(jarg1, "SipConfig_user_agent", jarg2); }
  public static String SipSettings_auth_password_get(long jarg1, SipSettings jarg1_) { return (String) field(jarg1, "SipSettings_auth_password", ""); }
  public static void SipSettings_auth_password_set(long jarg1, SipSettings jarg1_, String jarg2) { setField(jarg1, "SipSettings_auth_password", jarg2); }
  public static String SipSettings_auth_type_get(long jarg1, SipSettings jarg1_) { return (String) field(jarg1, "SipSettings_auth_type", ""); }
  public static void SipSettings_auth_type_set(long jarg1, SipSettings jarg1_, String jarg2) { setField(jarg1, "SipSettings_auth_type", jarg2); }
  public static String SipSettings_auth_user_get(long jarg1, SipSettings jarg1_) { return (String) field(jarg1, "SipSettings_auth_user", ""); }
  public static void SipSettings_auth_user_set(long jarg1, SipSettings jarg1_, String jarg2) { setField(jarg1, "SipSettings_auth_user", jarg2); }
  public static long SipSettings_getTurnServer(long jarg1, SipSettings jarg1_) { return nextHandle(); }
  public static String SipSettings_getUserName(long jarg1, SipSettings jarg1_) { return ""; }
  public static String SipSettings_getUserUri(long jarg1, SipSettings jarg1_, String jarg2) { return ""; }
  public static int SipSettings_port_tcp_get(long jarg1, SipSettings jarg1_) { return (Integer) field(jarg1, "SipSettings_port_tcp", 0); }
  public static void SipSettings_port_tcp_set(long jarg1, SipSettings jarg1_, int jarg2) { setField(jarg1, "SipSettings_port_tcp", jarg2); }
  public static int SipSettings_port_tls_get(long jarg1, SipSettings jarg1_) { return (Integer) field(jarg1, "SipSettings_port_tls", 0); }
  public static void SipSettings_port_tls_set(long jarg1, SipSettings jarg1_, int jarg2) { setField(jarg1, "SipSettings_port_tls", jarg2); }
  public static int SipSettings_port_udp_get(long jarg1, SipSettings jarg1_) { return (Integer) field(jarg1, "SipSettings_port_udp", 0); }
  public static void SipSettings_port_udp_set(long jarg1, SipSettings jarg1_, int jarg2) { setField(jarg1, "SipSettings_port_udp", jarg2); }
  public static String SipSettings_proxy_get(long jarg1, SipSettings jarg1_) { return (String) field(jarg1, "SipSettings_proxy", ""); }
  public static void SipSettings_proxy_set(long jarg1, SipSettings jarg1_, String jarg2) { setField(jarg1, "SipSettings_proxy", jarg2); }
  public static String SipSettings_realm_get(long jarg1, SipSettings jarg1_) { return (String) field(jarg1, "SipSettings_realm", ""); }
  public static void SipSettings_realm_set(long jarg1, SipSettings jarg1_, String jarg2) { setField(jarg1, "SipSettings_realm", jarg2); }
  public static int SipSettings_transport_get(long jarg1, SipSettings jarg1_) { return (Integer) field(jarg1, "SipSettings_transport", 0); }
  public static void SipSettings_transport_set(long jarg1, SipSettings jarg1_, int jarg2) { setField(jarg1, "SipSettings_transport", jarg2); }
  // StringToStringMap keeps nothing, unlike std::map. putUnchecked drops the pair, sizeImpl is 0,
  // containsImpl is false, and getKey and getValue give "". begin, end and find each return a
  // fresh handle, and Iterator_isNot is false, so walking the map visits no entry. isEmpty answers
  // false, whereas std::map::empty is true exactly when the size is 0.
  public static String StringToStringMap_Iterator_getKey(long jarg1, StringToStringMap.Iterator jarg1_) { return ""; }
  public static long StringToStringMap_Iterator_getNextUnchecked(long jarg1, StringToStringMap.Iterator jarg1_) { return nextHandle(); }
  public static String StringToStringMap_Iterator_getValue(long jarg1, StringToStringMap.Iterator jarg1_) { return ""; }
  public static boolean StringToStringMap_Iterator_isNot(long jarg1, StringToStringMap.Iterator jarg1_, long jarg2, StringToStringMap.Iterator jarg2_) { return false; }
  public static void StringToStringMap_Iterator_setValue(long jarg1, StringToStringMap.Iterator jarg1_, String jarg2) { }
  public static long StringToStringMap_begin(long jarg1, StringToStringMap jarg1_) { return nextHandle(); }
  public static void StringToStringMap_clear(long jarg1, StringToStringMap jarg1_) { }
  public static boolean StringToStringMap_containsImpl(long jarg1, StringToStringMap jarg1_, String jarg2) { return false; }
  public static long StringToStringMap_end(long jarg1, StringToStringMap jarg1_) { return nextHandle(); }
  public static long StringToStringMap_find(long jarg1, StringToStringMap jarg1_, String jarg2) { return nextHandle(); }
  public static boolean StringToStringMap_isEmpty(long jarg1, StringToStringMap jarg1_) { return false; }
  public static void StringToStringMap_putUnchecked(long jarg1, StringToStringMap jarg1_, String jarg2, String jarg3) { }
  public static void StringToStringMap_removeUnchecked(long jarg1, StringToStringMap jarg1_, long jarg2, StringToStringMap.Iterator jarg2_) { }
  public static int StringToStringMap_sizeImpl(long jarg1, StringToStringMap jarg1_) { return 0; }
  public static long StringVector_capacity(long jarg1, StringVector jarg1_) { return list(jarg1).size(); }
  public static void StringVector_clear(long jarg1, StringVector jarg1_) { list(jarg1).clear(); }
  public static void StringVector_doAdd__SWIG_0(long jarg1, StringVector jarg1_, String jarg2) { list(jarg1).add(jarg2); }
  public static void StringVector_doAdd__SWIG_1(long jarg1, StringVector jarg1_, int jarg2, String jarg3) { list(jarg1).add(jarg2, jarg3); }
  public static String StringVector_doGet(long jarg1, StringVector jarg1_, int jarg2) { return (String) list(jarg1).get(jarg2); }
  public static String StringVector_doRemove(long jarg1, StringVector jarg1_, int jarg2) { return (String) list(jarg1).remove(jarg2); }
  public static void StringVector_doRemoveRange(long jarg1, StringVector jarg1_, int jarg2, int jarg3) { list(jarg1).subList(jarg2, jarg3).clear(); }
  public static String StringVector_doSet(long jarg1, StringVector jarg1_, int jarg2, String jarg3) { return (String) list(jarg1).set(jarg2, jarg3); }
  public static int StringVector_doSize(long jarg1, StringVector jarg1_) { return list(jarg1).size(); }
  public static boolean StringVector_isEmpty(long jarg1, StringVector jarg1_) { return list(jarg1).isEmpty(); }
  public static void StringVector_reserve(long jarg1, StringVector jarg1_, long jarg2) {  }
  public static int TimeVal_msec_get(long jarg1, TimeVal jarg1_) { return (Integer) field(jarg1, "TimeVal_msec", 0); }
  public static void TimeVal_msec_set(long jarg1, TimeVal jarg1_, int jarg2) { setField(jarg1, "TimeVal_msec", jarg2); }
  public static int TimeVal_sec_get(long jarg1, TimeVal jarg1_) { return (Integer) field(jarg1, "TimeVal_sec", 0); }
  public static void TimeVal_sec_set(long jarg1, TimeVal jarg1_, int jarg2) { setField(jarg1, "TimeVal_sec", jarg2); }
  public static long TransferStateParam_call_get(long jarg1, TransferStateParam jarg1_) { return handleField(jarg1, "TransferStateParam_call"); }
  public static void TransferStateParam_call_set(long jarg1, TransferStateParam jarg1_, long jarg2, Call jarg2_) { setField(jarg1, "TransferStateParam_call", jarg2); }
  public static String TransferStateParam_reason_get(long jarg1, TransferStateParam jarg1_) { return (String) field(jarg1, "TransferStateParam_reason", ""); }
  public static void TransferStateParam_reason_set(long jarg1, TransferStateParam jarg1_, String jarg2) { setField(jarg1, "TransferStateParam_reason", jarg2); }
  public static int TransferStateParam_state_get(long jarg1, TransferStateParam jarg1_) { return (Integer) field(jarg1, "TransferStateParam_state", 0); }
  public static void TransferStateParam_state_set(long jarg1, TransferStateParam jarg1_, int jarg2) { setField(jarg1, "TransferStateParam_state", jarg2); }
  public static String TurnServer_credential_get(long jarg1, TurnServer jarg1_) { return (String) field(jarg1, "TurnServer_credential", ""); }
  public static void TurnServer_credential_set(long jarg1, TurnServer jarg1_, String jarg2) { setField(jarg1, "TurnServer_credential", jarg2); }
  public static String TurnServer_host_get(long jarg1, TurnServer jarg1_) { return (String) field(jarg1, "TurnServer_host", ""); }
  public static void TurnServer_host_set(long jarg1, TurnServer jarg1_, String jarg2) { setField(jarg1, "TurnServer_host", jarg2); }
  public static int TurnServer_port_get(long jarg1, TurnServer jarg1_) { return (Integer) field(jarg1, "TurnServer_port", 0); }
  public static void TurnServer_port_set(long jarg1, TurnServer jarg1_, int jarg2) { setField(jarg1, "TurnServer_port", jarg2); }
  public static String TurnServer_transport_get(long jarg1, TurnServer jarg1_) { return (String) field(jarg1, "TurnServer_transport", ""); }
  public static void TurnServer_transport_set(long jarg1, TurnServer jarg1_, String jarg2) { setField(jarg1, "TurnServer_transport", jarg2); }
  public static String TurnServer_user_get(long jarg1, TurnServer jarg1_) { return (String) field(jarg1, "TurnServer_user", ""); }
  public static void TurnServer_user_set(long jarg1, TurnServer jarg1_, String jarg2) { setField(jarg1, "TurnServer_user", jarg2); }
  public static long UserAuthResult_SWIGUpcast(long jarg1) { return jarg1; }
  public static String UserAuthResult_account_id_get(long jarg1, UserAuthResult jarg1_) { return (String) field(jarg1, "UserAuthResult_account_id", ""); }
  public static void UserAuthResult_account_id_set(long jarg1, UserAuthResult jarg1_, String jarg2) { setField(jarg1, "UserAuthResult_account_id", jarg2); }
  public static String UserAuthResult_account_realm_get(long jarg1, UserAuthResult jarg1_) { return (String) field(jarg1, "UserAuthResult_account_realm", ""); }
  public static void UserAuthResult_account_realm_set(long jarg1, UserAuthResult jarg1_, String jarg2) { setField(jarg1, "UserAuthResult_account_realm", jarg2); }
  public static String UserAuthResult_full_name_get(long jarg1, UserAuthResult jarg1_) { return (String) field(jarg1, "UserAuthResult_full_name", ""); }
  public static void UserAuthResult_full_name_set(long jarg1, UserAuthResult jarg1_, String jarg2) { setField(jarg1, "UserAuthResult_full_name", jarg2); }
  public static String UserAuthResult_owner_id_get(long jarg1, UserAuthResult jarg1_) { return (String) field(jarg1, "UserAuthResult_owner_id", ""); }
  public static void UserAuthResult_owner_id_set(long jarg1, UserAuthResult jarg1_, String jarg2) { setField(jarg1, "UserAuthResult_owner_id", jarg2); }
  public static String UserAuthResult_token_get(long jarg1, UserAuthResult jarg1_) { return (String) field(jarg1, "UserAuthResult_token", ""); }
  public static void UserAuthResult_token_set(long jarg1, UserAuthResult jarg1_, String jarg2) { setField(jarg1, "UserAuthResult_token", jarg2); }
  public static long UserDetailsResult_SWIGUpcast(long jarg1) { return jarg1; }
  public static String UserDetailsResult_presence_id_get(long jarg1, UserDetailsResult jarg1_) { return (String) field(jarg1, "UserDetailsResult_presence_id", ""); }
  public static void UserDetailsResult_presence_id_set(long jarg1, UserDetailsResult jarg1_, String jarg2) { setField(jarg1, "UserDetailsResult_presence_id", jarg2); }
  public static long UserDevicesResult_SWIGUpcast(long jarg1) { return jarg1; }
  public static long UserDevicesResult_device_list_get(long jarg1, UserDevicesResult jarg1_) { return handleField(jarg1, "UserDevicesResult_device_list"); }
  public static void UserDevicesResult_device_list_set(long jarg1, UserDevicesResult jarg1_, long jarg2) { setField(jarg1, "UserDevicesResult_device_list", jarg2); }
  public static long UserPhoneNumberResult_SWIGUpcast(long jarg1) { return jarg1; }
  public static long UserPhoneNumberResult_phone_number_list_get(long jarg1, UserPhoneNumberResult jarg1_) { return handleField(jarg1, "UserPhoneNumberResult_phone_number_list"); }
  public static void UserPhoneNumberResult_phone_number_list_set(long jarg1, UserPhoneNumberResult jarg1_, long jarg2, StringVector jarg2_) { setField(jarg1, "UserPhoneNumberResult_phone_number_list", jarg2); }
  public static long UserProfileResult_SWIGUpcast(long jarg1) { return jarg1; }
  public static String UserProfile_bjn_user_id_get(long jarg1, UserProfile jarg1_) { return (String) field(jarg1, "UserProfile_bjn_user_id", ""); }
  public static void UserProfile_bjn_user_id_set(long jarg1, UserProfile jarg1_, String jarg2) { setField(jarg1, "UserProfile_bjn_user_id", jarg2); }
  public static boolean UserProfile_enabled_get(long jarg1, UserProfile jarg1_) { return (Boolean) field(jarg1, "UserProfile_enabled", false); }
  public static void UserProfile_enabled_set(long jarg1, UserProfile jarg1_, boolean jarg2) { setField(jarg1, "UserProfile_enabled", jarg2); }
  public static long UserProfile_extensions_get(long jarg1, UserProfile jarg1_) { return handleField(jarg1, "UserProfile_extensions"); }
  public static void UserProfile_extensions_set(long jarg1, UserProfile jarg1_, long jarg2, StringVector jarg2_) { setField(jarg1, "UserProfile_extensions", jarg2); }
  public static long UserProfile_features_get(long jarg1, UserProfile jarg1_) { return handleField(jarg1, "UserProfile_features"); }
  public static void UserProfile_features_set(long jarg1, UserProfile jarg1_, long jarg2, StringVector jarg2_) { setField(jarg1, "UserProfile_features", jarg2); }
  public static String UserProfile_kazoo_user_id_get(long jarg1, UserProfile jarg1_) { return (String) field(jarg1, "UserProfile_kazoo_user_id", ""); }
  public static void UserProfile_kazoo_user_id_set(long jarg1, UserProfile jarg1_, String jarg2) { setField(jarg1, "UserProfile_kazoo_user_id", jarg2); }
  public static long UserProfile_phone_numbers_get(long jarg1, UserProfile jarg1_) { return handleField(jarg1, "UserProfile_phone_numbers"); }
  public static void UserProfile_phone_numbers_set(long jarg1, UserProfile jarg1_, long jarg2, StringVector jarg2_) { setField(jarg1, "UserProfile_phone_numbers", jarg2); }
  public static long User_getCallLog(long jarg1, User jarg1_) { return nextHandle(); }
  public static boolean User_getCallRecording(long jarg1, User jarg1_, String jarg2, long jarg3, CallRecordingData jarg3_) { return false; }
  public static boolean User_getCallRecordingList__SWIG_0(long jarg1, User jarg1_, String jarg2, long jarg3, CallRecordingListResult jarg3_) { return false; }
  public static boolean User_getCallRecordingList__SWIG_1(long jarg1, User jarg1_, int jarg2, int jarg3, String jarg4, long jarg5, CallRecordingListResult jarg5_) { return false; }
  public static String User_getDialThroughCode(long jarg1, User jarg1_, String jarg2) { return ""; }
  public static long User_getDoNotDisturb(long jarg1, User jarg1_, long jarg2, DndSettings jarg2_, long jarg3, DndSettings jarg3_) { return nextHandle(); }
  public static long User_getE911(long jarg1, User jarg1_, long jarg2) { return nextHandle(); }
  public static long User_getForwardSettings(long jarg1, User jarg1_, long jarg2, ForwardSettings jarg2_, long jarg3, ForwardSettings jarg3_) { return nextHandle(); }
  public static long User_getSupportedFeatures(long jarg1, User jarg1_) { return nextHandle(); }
  public static long User_getUserProfile__SWIG_0(long jarg1, User jarg1_) { return PhoneNetwork.profile(); }
  public static long User_getUserProfile__SWIG_1(long jarg1, User jarg1_, String jarg2, long jarg3, UserProfile jarg3_) { return nextHandle(); }
  public static long User_getVoiceMail(long jarg1, User jarg1_) { return nextHandle(); }
  public static long User_setCallerId__SWIG_0(long jarg1, User jarg1_) { return nextHandle(); }
  public static void User_setCallerId__SWIG_1(long jarg1, User jarg1_, String jarg2, String jarg3) { }
  public static long User_setDoNotDisturb(long jarg1, User jarg1_, int jarg2, boolean jarg3) { return nextHandle(); }
  public static long User_setE911(long jarg1, User jarg1_, long jarg2) { return nextHandle(); }
  public static long User_setForwardSettings(long jarg1, User jarg1_, int jarg2, int jarg3, boolean jarg4, String jarg5) { return nextHandle(); }
  public static int VoiceMailConfig_max_day_get(long jarg1, VoiceMailConfig jarg1_) { return (Integer) field(jarg1, "VoiceMailConfig_max_day", 0); }
  public static void VoiceMailConfig_max_day_set(long jarg1, VoiceMailConfig jarg1_, int jarg2) { setField(jarg1, "VoiceMailConfig_max_day", jarg2); }
  public static int VoiceMailConfig_max_storage_mb_get(long jarg1, VoiceMailConfig jarg1_) { return (Integer) field(jarg1, "VoiceMailConfig_max_storage_mb", 0); }
  public static void VoiceMailConfig_max_storage_mb_set(long jarg1, VoiceMailConfig jarg1_, int jarg2) { setField(jarg1, "VoiceMailConfig_max_storage_mb", jarg2); }
  public static String VoiceMailConfig_vm_folder_path_get(long jarg1, VoiceMailConfig jarg1_) { return (String) field(jarg1, "VoiceMailConfig_vm_folder_path", ""); }
  public static void VoiceMailConfig_vm_folder_path_set(long jarg1, VoiceMailConfig jarg1_, String jarg2) { setField(jarg1, "VoiceMailConfig_vm_folder_path", jarg2); }
  public static long VoiceMail_deleteVoiceMessage(long jarg1, VoiceMail jarg1_, String jarg2) { return nextHandle(); }
  public static long VoiceMail_getAudio(long jarg1, VoiceMail jarg1_, String jarg2, long jarg3, VoiceMessageData jarg3_) { return nextHandle(); }
  public static String VoiceMail_getStorageFolder(long jarg1, VoiceMail jarg1_) { return ""; }
  public static long VoiceMail_getTranscription(long jarg1, VoiceMail jarg1_, String jarg2, long jarg3, VmTranscription jarg3_) { return nextHandle(); }
  public static long VoiceMail_getVoiceMailbox(long jarg1, VoiceMail jarg1_, long jarg2, VoiceMailbox jarg2_) { return nextHandle(); }
  public static long VoiceMail_getVoiceMessageList__SWIG_0(long jarg1, VoiceMail jarg1_, String jarg2, boolean jarg3, long jarg4, VoiceMessagesResult jarg4_) { return PhoneNetwork.voiceMessages(jarg2, 50, jarg4); }
  public static long VoiceMail_getVoiceMessageList__SWIG_1(long jarg1, VoiceMail jarg1_, String jarg2, boolean jarg3, int jarg4, long jarg5, VoiceMessagesResult jarg5_) { return PhoneNetwork.voiceMessages(jarg2, jarg4, jarg5); }
  public static long VoiceMail_markVoiceMessageRead(long jarg1, VoiceMail jarg1_, String jarg2, boolean jarg3) { return nextHandle(); }
  public static void VoiceMail_setConfig(long jarg1, VoiceMail jarg1_, long jarg2, VoiceMailConfig jarg2_) { }
  public static String VoiceMailbox_extension_get(long jarg1, VoiceMailbox jarg1_) { return (String) field(jarg1, "VoiceMailbox_extension", ""); }
  public static void VoiceMailbox_extension_set(long jarg1, VoiceMailbox jarg1_, String jarg2) { setField(jarg1, "VoiceMailbox_extension", jarg2); }
  public static String VoiceMailbox_name_get(long jarg1, VoiceMailbox jarg1_) { return (String) field(jarg1, "VoiceMailbox_name", ""); }
  public static void VoiceMailbox_name_set(long jarg1, VoiceMailbox jarg1_, String jarg2) { setField(jarg1, "VoiceMailbox_name", jarg2); }
  public static int VoiceMailbox_new_count_get(long jarg1, VoiceMailbox jarg1_) { return (Integer) field(jarg1, "VoiceMailbox_new_count", 0); }
  public static void VoiceMailbox_new_count_set(long jarg1, VoiceMailbox jarg1_, int jarg2) { setField(jarg1, "VoiceMailbox_new_count", jarg2); }
  public static int VoiceMailbox_saved_count_get(long jarg1, VoiceMailbox jarg1_) { return (Integer) field(jarg1, "VoiceMailbox_saved_count", 0); }
  public static void VoiceMailbox_saved_count_set(long jarg1, VoiceMailbox jarg1_, int jarg2) { setField(jarg1, "VoiceMailbox_saved_count", jarg2); }
  public static int VoiceMailbox_total_messages_get(long jarg1, VoiceMailbox jarg1_) { return (Integer) field(jarg1, "VoiceMailbox_total_messages", 0); }
  public static void VoiceMailbox_total_messages_set(long jarg1, VoiceMailbox jarg1_, int jarg2) { setField(jarg1, "VoiceMailbox_total_messages", jarg2); }
  public static String VoiceMailbox_vm_box_id_get(long jarg1, VoiceMailbox jarg1_) { return (String) field(jarg1, "VoiceMailbox_vm_box_id", ""); }
  public static void VoiceMailbox_vm_box_id_set(long jarg1, VoiceMailbox jarg1_, String jarg2) { setField(jarg1, "VoiceMailbox_vm_box_id", jarg2); }
  public static String VoiceMessageData_content_type_get(long jarg1, VoiceMessageData jarg1_) { return (String) field(jarg1, "VoiceMessageData_content_type", ""); }
  public static void VoiceMessageData_content_type_set(long jarg1, VoiceMessageData jarg1_, String jarg2) { setField(jarg1, "VoiceMessageData_content_type", jarg2); }
  public static String VoiceMessageData_file_path_get(long jarg1, VoiceMessageData jarg1_) { return (String) field(jarg1, "VoiceMessageData_file_path", ""); }
  public static void VoiceMessageData_file_path_set(long jarg1, VoiceMessageData jarg1_, String jarg2) { setField(jarg1, "VoiceMessageData_file_path", jarg2); }
  public static long VoiceMessageData_size_get(long jarg1, VoiceMessageData jarg1_) { return (Long) field(jarg1, "VoiceMessageData_size", 0L); }
  public static void VoiceMessageData_size_set(long jarg1, VoiceMessageData jarg1_, long jarg2) { setField(jarg1, "VoiceMessageData_size", jarg2); }
  public static long VoiceMessageDetail_SWIGUpcast(long jarg1) { return jarg1; }
  public static long VoiceMessageVector_capacity(long jarg1, VoiceMessageVector jarg1_) { return list(jarg1).size(); }
  public static void VoiceMessageVector_clear(long jarg1, VoiceMessageVector jarg1_) { list(jarg1).clear(); }
  public static void VoiceMessageVector_doAdd__SWIG_0(long jarg1, VoiceMessageVector jarg1_, long jarg2, VoiceMessage jarg2_) { list(jarg1).add(jarg2); }
  public static void VoiceMessageVector_doAdd__SWIG_1(long jarg1, VoiceMessageVector jarg1_, int jarg2, long jarg3, VoiceMessage jarg3_) { list(jarg1).add(jarg2, jarg3); }
  public static long VoiceMessageVector_doGet(long jarg1, VoiceMessageVector jarg1_, int jarg2) { return (Long) list(jarg1).get(jarg2); }
  public static long VoiceMessageVector_doRemove(long jarg1, VoiceMessageVector jarg1_, int jarg2) { return (Long) list(jarg1).remove(jarg2); }
  public static void VoiceMessageVector_doRemoveRange(long jarg1, VoiceMessageVector jarg1_, int jarg2, int jarg3) { list(jarg1).subList(jarg2, jarg3).clear(); }
  public static long VoiceMessageVector_doSet(long jarg1, VoiceMessageVector jarg1_, int jarg2, long jarg3, VoiceMessage jarg3_) { return (Long) list(jarg1).set(jarg2, jarg3); }
  public static int VoiceMessageVector_doSize(long jarg1, VoiceMessageVector jarg1_) { return list(jarg1).size(); }
  public static boolean VoiceMessageVector_isEmpty(long jarg1, VoiceMessageVector jarg1_) { return list(jarg1).isEmpty(); }
  public static void VoiceMessageVector_reserve(long jarg1, VoiceMessageVector jarg1_, long jarg2) {  }
  public static String VoiceMessage_call_id_get(long jarg1, VoiceMessage jarg1_) { return (String) field(jarg1, "VoiceMessage_call_id", ""); }
  public static void VoiceMessage_call_id_set(long jarg1, VoiceMessage jarg1_, String jarg2) { setField(jarg1, "VoiceMessage_call_id", jarg2); }
  public static String VoiceMessage_caller_id_name_get(long jarg1, VoiceMessage jarg1_) { return (String) field(jarg1, "VoiceMessage_caller_id_name", ""); }
  public static void VoiceMessage_caller_id_name_set(long jarg1, VoiceMessage jarg1_, String jarg2) { setField(jarg1, "VoiceMessage_caller_id_name", jarg2); }
  public static String VoiceMessage_caller_id_number_get(long jarg1, VoiceMessage jarg1_) { return (String) field(jarg1, "VoiceMessage_caller_id_number", ""); }
  public static void VoiceMessage_caller_id_number_set(long jarg1, VoiceMessage jarg1_, String jarg2) { setField(jarg1, "VoiceMessage_caller_id_number", jarg2); }
  public static String VoiceMessage_caller_number_get(long jarg1, VoiceMessage jarg1_) { return (String) field(jarg1, "VoiceMessage_caller_number", ""); }
  public static void VoiceMessage_caller_number_set(long jarg1, VoiceMessage jarg1_, String jarg2) { setField(jarg1, "VoiceMessage_caller_number", jarg2); }
  public static int VoiceMessage_duration_get(long jarg1, VoiceMessage jarg1_) { return (Integer) field(jarg1, "VoiceMessage_duration", 0); }
  public static void VoiceMessage_duration_set(long jarg1, VoiceMessage jarg1_, int jarg2) { setField(jarg1, "VoiceMessage_duration", jarg2); }
  public static String VoiceMessage_media_id_get(long jarg1, VoiceMessage jarg1_) { return (String) field(jarg1, "VoiceMessage_media_id", ""); }
  public static void VoiceMessage_media_id_set(long jarg1, VoiceMessage jarg1_, String jarg2) { setField(jarg1, "VoiceMessage_media_id", jarg2); }
  public static boolean VoiceMessage_read_get(long jarg1, VoiceMessage jarg1_) { return (Boolean) field(jarg1, "VoiceMessage_read", false); }
  public static void VoiceMessage_read_set(long jarg1, VoiceMessage jarg1_, boolean jarg2) { setField(jarg1, "VoiceMessage_read", jarg2); }
  public static int VoiceMessage_time_get(long jarg1, VoiceMessage jarg1_) { return (Integer) field(jarg1, "VoiceMessage_time", 0); }
  public static void VoiceMessage_time_set(long jarg1, VoiceMessage jarg1_, int jarg2) { setField(jarg1, "VoiceMessage_time", jarg2); }
  public static boolean VoiceMessage_transcribed_get(long jarg1, VoiceMessage jarg1_) { return (Boolean) field(jarg1, "VoiceMessage_transcribed", false); }
  public static void VoiceMessage_transcribed_set(long jarg1, VoiceMessage jarg1_, boolean jarg2) { setField(jarg1, "VoiceMessage_transcribed", jarg2); }
  public static String VoiceMessagesResult_next_key_get(long jarg1, VoiceMessagesResult jarg1_) { return (String) field(jarg1, "VoiceMessagesResult_next_key", ""); }
  public static void VoiceMessagesResult_next_key_set(long jarg1, VoiceMessagesResult jarg1_, String jarg2) { setField(jarg1, "VoiceMessagesResult_next_key", jarg2); }
  public static boolean VoiceMessagesResult_unread_only_get(long jarg1, VoiceMessagesResult jarg1_) { return (Boolean) field(jarg1, "VoiceMessagesResult_unread_only", false); }
  public static void VoiceMessagesResult_unread_only_set(long jarg1, VoiceMessagesResult jarg1_, boolean jarg2) { setField(jarg1, "VoiceMessagesResult_unread_only", jarg2); }
  public static long VoiceMessagesResult_voice_message_list_get(long jarg1, VoiceMessagesResult jarg1_) { return handleField(jarg1, "VoiceMessagesResult_voice_message_list"); }
  public static void VoiceMessagesResult_voice_message_list_set(long jarg1, VoiceMessagesResult jarg1_, long jarg2, VoiceMessageVector jarg2_) { setField(jarg1, "VoiceMessagesResult_voice_message_list", jarg2); }
  public static long WindowHandle_display_get(long jarg1, WindowHandle jarg1_) { return handleField(jarg1, "WindowHandle_display"); }
  public static void WindowHandle_display_set(long jarg1, WindowHandle jarg1_, long jarg2) { setField(jarg1, "WindowHandle_display", jarg2); }
  public static void WindowHandle_setWindow(long jarg1, WindowHandle jarg1_, Object jarg2) { }
  public static long WindowHandle_window_get(long jarg1, WindowHandle jarg1_) { return handleField(jarg1, "WindowHandle_window"); }
  public static void WindowHandle_window_set(long jarg1, WindowHandle jarg1_, long jarg2) { setField(jarg1, "WindowHandle_window", jarg2); }
  // SWIG's delete_ runs the C++ destructor and frees the object. These do nothing, so the fields
  // and elements of a deleted handle stay in the maps and still read back. The same holds for
  // every delete_ below.
  public static void delete_Account(long jarg1) { }
  public static void delete_AccountResult(long jarg1) { }
  public static void delete_ApiResult(long jarg1) { }
  public static void delete_AudDevErrorEvent(long jarg1) { }
  public static void delete_AudioDevInfo(long jarg1) { }
  public static void delete_AudioDevInfoVector2(long jarg1) { }
  public static void delete_AudioMedia(long jarg1) { }
  public static void delete_AudioMediaTransmitParam(long jarg1) { }
  public static void delete_BjCredentials(long jarg1) { }
  public static void delete_BjCredentials_Kazoo(long jarg1) { }
  public static void delete_BjnTokenResult(long jarg1) { }
  public static void delete_Call(long jarg1) { }
  public static void delete_CallConfig(long jarg1) { }
  public static void delete_CallInfo(long jarg1) { }
  public static void delete_CallListener(long jarg1) { }
  public static void delete_CallLog(long jarg1) { }
  public static void delete_CallQuality(long jarg1) { }
  public static void delete_CallRecord(long jarg1) { }
  public static void delete_CallRecordResult(long jarg1) { }
  public static void delete_CallRecordVector(long jarg1) { }
  public static void delete_CallRecording(long jarg1) { }
  public static void delete_CallRecordingConfig(long jarg1) { }
  public static void delete_CallRecordingData(long jarg1) { }
  public static void delete_CallRecordingListResult(long jarg1) { }
  public static void delete_CallRecordingVector(long jarg1) { }
  public static void delete_CallStat(long jarg1) { }
  public static void delete_CallStateParam(long jarg1) { }
  public static void delete_CallVector(long jarg1) { }
  public static void delete_CallerId(long jarg1) { }
  public static void delete_CallerIdResult(long jarg1) { }
  public static void delete_CallingSdk(long jarg1) { }
  public static void delete_CodecFmtp(long jarg1) { }
  public static void delete_CodecInfo(long jarg1) { }
  public static void delete_CodecInfoVector2(long jarg1) { }
  public static void delete_CodecParam(long jarg1) { }
  public static void delete_CodecParamInfo(long jarg1) { }
  public static void delete_CodecParamSetting(long jarg1) { }
  public static void delete_ContainerNode(long jarg1) { }
  public static void delete_Device(long jarg1) { }
  public static void delete_DeviceInfoResult(long jarg1) { }
  public static void delete_DndSettings(long jarg1) { }
  public static void delete_E911Entry(long jarg1) { }
  public static void delete_E911Result(long jarg1) { }
  public static void delete_ExtraAudioDevice(long jarg1) { }
  public static void delete_Feature(long jarg1) { }
  public static void delete_ForwardSettings(long jarg1) { }
  public static void delete_ForwardSettingsResult(long jarg1) { }
  public static void delete_GetDndResult(long jarg1) { }
  public static void delete_HttpHeader(long jarg1) { }
  public static void delete_HttpHeaderVector(long jarg1) { }
  public static void delete_IncomingCallParam(long jarg1) { }
  public static void delete_IntVector(long jarg1) { }
  public static void delete_KVoiceMailboxResult(long jarg1) { }
  public static void delete_KVoiceMessageData(long jarg1) { }
  public static void delete_KVoiceMessagesResult(long jarg1) { }
  public static void delete_KazooConfig(long jarg1) { }
  public static void delete_KazooResult(long jarg1) { }
  public static void delete_KazooTask(long jarg1) { }
  public static void delete_LocalConfig(long jarg1) { }
  public static void delete_LocalUserProfile(long jarg1) { }
  public static void delete_LogConfig(long jarg1) { }
  public static void delete_LogListener(long jarg1) { }
  public static void delete_Media(long jarg1) { }
  public static void delete_MediaConfig(long jarg1) { }
  public static void delete_NameValue(long jarg1) { }
  public static void delete_PersistentObject(long jarg1) { }
  public static void delete_PjLogger(long jarg1) { }
  public static void delete_RecordCallConfig(long jarg1) { }
  public static void delete_RegistrationState(long jarg1) { }
  public static void delete_RestRequest(long jarg1) { }
  public static void delete_RestRequestListener(long jarg1) { }
  public static void delete_RestResponse(long jarg1) { }
  public static void delete_SdkCallback(long jarg1) { }
  public static void delete_SdkConfiguration(long jarg1) { }
  public static void delete_SdkResult(long jarg1) { }
  public static void delete_SearchUserResult(long jarg1) { }
  public static void delete_SessionEventListener(long jarg1) { }
  public static void delete_SipConfig(long jarg1) { }
  public static void delete_SipConfig_Call(long jarg1) { }
  public static void delete_SipConfig_Test(long jarg1) { }
  public static void delete_SipSettings(long jarg1) { }
  public static void delete_StringToStringMap(long jarg1) { }
  public static void delete_StringToStringMap_Iterator(long jarg1) { }
  public static void delete_StringVector(long jarg1) { }
  public static void delete_TimeVal(long jarg1) { }
  public static void delete_ToneDesc(long jarg1) { }
  public static void delete_ToneDigit(long jarg1) { }
  public static void delete_TransferStateParam(long jarg1) { }
  public static void delete_TurnServer(long jarg1) { }
  public static void delete_UserAuthResult(long jarg1) { }
  public static void delete_UserDetailsResult(long jarg1) { }
  public static void delete_UserDevicesResult(long jarg1) { }
  public static void delete_UserPhoneNumberResult(long jarg1) { }
  public static void delete_UserProfile(long jarg1) { }
  public static void delete_UserProfileResult(long jarg1) { }
  public static void delete_VmTranscription(long jarg1) { }
  public static void delete_VoiceMail(long jarg1) { }
  public static void delete_VoiceMailConfig(long jarg1) { }
  public static void delete_VoiceMailbox(long jarg1) { }
  public static void delete_VoiceMessage(long jarg1) { }
  public static void delete_VoiceMessageData(long jarg1) { }
  public static void delete_VoiceMessageDetail(long jarg1) { }
  public static void delete_VoiceMessageVector(long jarg1) { }
  public static void delete_VoiceMessagesResult(long jarg1) { }
  public static void delete_WindowHandle(long jarg1) { }
  public static long new_Account(long jarg1, Session jarg1_) { return nextHandle(); }
  public static long new_AccountResult() { return nextHandle(); }
  public static long new_ApiResult() { return nextHandle(); }
  public static long new_AudDevErrorEvent() { return nextHandle(); }
  public static long new_AudioDevInfo() { return nextHandle(); }
  public static long new_AudioDevInfoVector2__SWIG_0() { return nextHandle(); }
  // SWIG's copy constructor (__SWIG_1) makes a vector holding the other's elements. Here it
  // returns a new, empty vector and never reads the source. The same holds for each
  // *Vector__SWIG_1 and for new_StringToStringMap__SWIG_1.
  public static long new_AudioDevInfoVector2__SWIG_1(long jarg1, AudioDevInfoVector2 jarg1_) { return nextHandle(); }
  // SWIG's count-and-value constructor (__SWIG_2) fills the vector with count copies of the value.
  // Here both arguments are ignored, so new_StringVector__SWIG_2(3, "a") gives a vector of size 0
  // rather than three "a" elements. The same holds for each *Vector__SWIG_2.
  public static long new_AudioDevInfoVector2__SWIG_2(int jarg1, long jarg2, AudioDevInfo jarg2_) { return nextHandle(); }
  public static long new_AudioMediaTransmitParam() { return nextHandle(); }
  public static long new_BjCredentials() { return nextHandle(); }
  public static long new_BjCredentials_Kazoo() { return nextHandle(); }
  public static long new_BjnTokenResult() { return nextHandle(); }
  public static long new_CallConfig() { return nextHandle(); }
  public static long new_CallInfo() { return nextHandle(); }
  public static long new_CallListener() { return nextHandle(); }
  public static long new_CallLog() { return nextHandle(); }
  public static long new_CallQuality() { return nextHandle(); }
  public static long new_CallRecord() { return nextHandle(); }
  public static long new_CallRecordResult() { return nextHandle(); }
  public static long new_CallRecordVector__SWIG_0() { return nextHandle(); }
  public static long new_CallRecordVector__SWIG_1(long jarg1, CallRecordVector jarg1_) { return nextHandle(); }
  public static long new_CallRecordVector__SWIG_2(int jarg1, long jarg2, CallRecord jarg2_) { return nextHandle(); }
  public static long new_CallRecording() { return nextHandle(); }
  public static long new_CallRecordingConfig() { return nextHandle(); }
  public static long new_CallRecordingData() { return nextHandle(); }
  public static long new_CallRecordingListResult() { return nextHandle(); }
  public static long new_CallRecordingVector__SWIG_0() { return nextHandle(); }
  public static long new_CallRecordingVector__SWIG_1(long jarg1, CallRecordingVector jarg1_) { return nextHandle(); }
  public static long new_CallRecordingVector__SWIG_2(int jarg1, long jarg2, CallRecording jarg2_) { return nextHandle(); }
  public static long new_CallStat() { return nextHandle(); }
  public static long new_CallStateParam(long jarg1, Call jarg1_) { return nextHandle(); }
  public static long new_CallVector__SWIG_0() { return nextHandle(); }
  public static long new_CallVector__SWIG_1(long jarg1, CallVector jarg1_) { return nextHandle(); }
  public static long new_CallVector__SWIG_2(int jarg1, long jarg2, Call jarg2_) { return nextHandle(); }
  public static long new_CallerId() { return nextHandle(); }
  public static long new_CallerIdResult() { return nextHandle(); }
  public static long new_CallingSdk() { return nextHandle(); }
  public static long new_CodecFmtp() { return nextHandle(); }
  public static long new_CodecInfo() { return nextHandle(); }
  public static long new_CodecInfoVector2__SWIG_0() { return nextHandle(); }
  public static long new_CodecInfoVector2__SWIG_1(long jarg1, CodecInfoVector2 jarg1_) { return nextHandle(); }
  public static long new_CodecInfoVector2__SWIG_2(int jarg1, long jarg2, CodecInfo jarg2_) { return nextHandle(); }
  public static long new_CodecParam() { return nextHandle(); }
  public static long new_CodecParamInfo() { return nextHandle(); }
  public static long new_CodecParamSetting() { return nextHandle(); }
  public static long new_ContainerNode() { return nextHandle(); }
  public static long new_Device() { return nextHandle(); }
  public static long new_DeviceInfoResult() { return nextHandle(); }
  public static long new_DndSettings() { return nextHandle(); }
  public static long new_E911Entry() { return nextHandle(); }
  public static long new_E911Result() { return nextHandle(); }
  public static long new_ExtraAudioDevice(int jarg1, int jarg2) { return nextHandle(); }
  public static long new_Feature() { return nextHandle(); }
  public static long new_ForwardSettings() { return nextHandle(); }
  public static long new_ForwardSettingsResult() { return nextHandle(); }
  public static long new_GetDndResult() { return nextHandle(); }
  public static long new_HttpHeader(String jarg1, String jarg2) { long h = nextHandle(); setField(h, "HttpHeader_name", jarg1); setField(h, "HttpHeader_value", jarg2); return h; }
  public static long new_HttpHeaderVector__SWIG_0() { return nextHandle(); }
  public static long new_HttpHeaderVector__SWIG_1(long jarg1, HttpHeaderVector jarg1_) { return nextHandle(); }
  public static long new_HttpHeaderVector__SWIG_2(int jarg1, long jarg2, HttpHeader jarg2_) { return nextHandle(); }
  public static long new_IncomingCallParam(long jarg1, Call jarg1_) { return nextHandle(); }
  public static long new_IntVector__SWIG_0() { return nextHandle(); }
  public static long new_IntVector__SWIG_1(long jarg1, IntVector jarg1_) { return nextHandle(); }
  public static long new_IntVector__SWIG_2(int jarg1, int jarg2) { return nextHandle(); }
  public static long new_KVoiceMailboxResult() { return nextHandle(); }
  public static long new_KVoiceMessageData() { return nextHandle(); }
  public static long new_KVoiceMessagesResult() { return nextHandle(); }
  public static long new_KazooConfig() { return nextHandle(); }
  public static long new_KazooResult() { return nextHandle(); }
  public static long new_KazooTask() { return nextHandle(); }
  public static long new_LocalConfig() { return nextHandle(); }
  public static long new_LocalUserProfile() { return nextHandle(); }
  public static long new_LogConfig() { return nextHandle(); }
  public static long new_LogListener() { return nextHandle(); }
  public static long new_MediaConfig() { return nextHandle(); }
  public static long new_PjLogger(long jarg1, Logger jarg1_) { return nextHandle(); }
  public static long new_RecordCallConfig() { return nextHandle(); }
  public static long new_RegistrationState() { return nextHandle(); }
  public static long new_RestRequest() { return nextHandle(); }
  public static long new_RestRequestListener() { return nextHandle(); }
  public static long new_RestResponse() { return nextHandle(); }
  public static long new_SdkCallback() { return nextHandle(); }
  public static long new_SdkConfiguration() { return nextHandle(); }
  public static long new_SdkResult() { return nextHandle(); }
  public static long new_SearchUserResult() { return nextHandle(); }
  public static long new_SessionEventListener() { return nextHandle(); }
  public static long new_SipConfig() { return nextHandle(); }
  public static long new_SipConfig_Call() { return nextHandle(); }
  public static long new_SipConfig_Test() { return nextHandle(); }
  public static long new_SipSettings() { return nextHandle(); }
  public static long new_StringToStringMap__SWIG_0() { return nextHandle(); }
  public static long new_StringToStringMap__SWIG_1(long jarg1, StringToStringMap jarg1_) { return nextHandle(); }
  public static long new_StringVector__SWIG_0() { return nextHandle(); }
  public static long new_StringVector__SWIG_1(long jarg1, StringVector jarg1_) { return nextHandle(); }
  public static long new_StringVector__SWIG_2(int jarg1, String jarg2) { return nextHandle(); }
  public static long new_TimeVal() { return nextHandle(); }
  public static long new_ToneDesc() { return nextHandle(); }
  public static long new_ToneDigit() { return nextHandle(); }
  public static long new_TransferStateParam(long jarg1, Call jarg1_) { return nextHandle(); }
  public static long new_TurnServer() { return nextHandle(); }
  public static long new_UserAuthResult() { return nextHandle(); }
  public static long new_UserDetailsResult() { return nextHandle(); }
  public static long new_UserDevicesResult() { return nextHandle(); }
  public static long new_UserPhoneNumberResult() { return nextHandle(); }
  public static long new_UserProfile() { return nextHandle(); }
  public static long new_UserProfileResult() { return nextHandle(); }
  public static long new_VmTranscription() { return nextHandle(); }
  public static long new_VoiceMail() { return nextHandle(); }
  public static long new_VoiceMailConfig() { return nextHandle(); }
  public static long new_VoiceMailbox() { return nextHandle(); }
  public static long new_VoiceMessage() { return nextHandle(); }
  public static long new_VoiceMessageData() { return nextHandle(); }
  public static long new_VoiceMessageDetail() { return nextHandle(); }
  public static long new_VoiceMessageVector__SWIG_0() { return nextHandle(); }
  public static long new_VoiceMessageVector__SWIG_1(long jarg1, VoiceMessageVector jarg1_) { return nextHandle(); }
  public static long new_VoiceMessageVector__SWIG_2(int jarg1, long jarg2, VoiceMessage jarg2_) { return nextHandle(); }
  public static long new_VoiceMessagesResult() { return nextHandle(); }
  public static long new_WindowHandle() { return nextHandle(); }
}
