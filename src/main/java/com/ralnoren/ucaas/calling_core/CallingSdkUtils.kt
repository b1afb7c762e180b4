/*
 * CallingSdkUtils converts calling SDK data into app and log forms. It maps call records and
 * voicemail entries to the app's CallLogEntity and VoiceRecord with a page number, formats SDK
 * time values, builds a one-line call-info dump for logs, and translates SDK call and readiness
 * states. Each method is independent and keeps no state beyond the injected TimeUtil.
 */
package com.ralnoren.ucaas.calling_core

import android.annotation.SuppressLint

import com.rensatia.contact.calllogs.CallLogEntity
import com.ralnoren.core.businesslogic.utils.TimeUtil
import com.ralnoren.ucaas.calling_core.model.VoiceCallState
import com.ralnoren.ucaas.calling_core.model.VoiceRecord
import com.pelvatix.calling.sdk.core.CallInfo
import com.pelvatix.calling.sdk.core.CallRecord
import com.pelvatix.calling.sdk.core.TimeVal
import com.pelvatix.calling.sdk.core.VoiceMessage
import com.pelvatix.calling.sdk.type.CallStateType
import com.pelvatix.calling.sdk.type.RegStateType
import com.pelvatix.calling.sdk.type.SdkStateType

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

class CallingSdkUtils(private val timeUtil: TimeUtil) {
    @SuppressLint("SimpleDateFormat")
    fun formatTime(time: TimeVal): String {
        // A new formatter per call avoids sharing a SimpleDateFormat between threads; Z prints the
        // default zone's offset.
        val df: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        // sec and msec are combined into epoch milliseconds, e.g. sec 2 and msec 250 give 2250.
        val timeInMills = time.sec * 1000L + time.msec
        return df.format(Date(timeInMills))
    }

    fun convertCallRecord(it: CallRecord, pageNo: Int): CallLogEntity {
        // Minutes and seconds are joined with a colon without padding, so values 1 and 5 yield
        // "1:5".
        val durationInMinutes = timeUtil.numberOfMinutes(it.duration)
        val durationInSeconds = timeUtil.numberOfSeconds(it.duration)
        // The first value is always 0L, and status is stored as its string form.
        return CallLogEntity(
            0L,
            it.call_id,
            it.caller_id_number,
            it.caller_id_name,
            it.callee_id_number,
            it.callee_id_name,
            "${it.status}",
            timeUtil.convertMilliSecToTimeOrDate(it.start_time),
            "$durationInMinutes:$durationInSeconds",
            it.outbound,
            timeUtil.parseTimeToString(it.start_time),
            it.datetime_text_gmt,
            null,
            null,
            true,
            pageNo
        )
    }

    fun convertVoiceList(voiceMessage: VoiceMessage, pageNo: Int): VoiceRecord =
        VoiceRecord(
            voiceMessage.call_id,
            voiceMessage.caller_number,
            voiceMessage.caller_id_name,
            voiceMessage.caller_id_number,
            voiceMessage.media_id,
            timeUtil.convertMillisToGivenFormat(voiceMessage.time * 1000L, "d/MM/yy"),
            voiceMessage.transcribed,
            voiceMessage.read,
            voiceMessage.duration,
            pageNo
        )

    fun dumpCallInfo(callInfo: CallInfo): String = buildString {
        append("CallId=").append(callInfo.call_id).append(", ")
        append("RemoteUri=").append(callInfo.remote_uri).append(", ")
        append("RemoteCallerId=").append(callInfo.remote_caller_id).append(", ")
        append("RemoteBjnUser=").append(callInfo.remote_bjn_user).append(", ")
        append("StartTime=").append(formatTime(callInfo.start_time)).append(", ")

        // A seconds value of 0 marks a time not yet set, so connected and end times are omitted
        // for calls that never connected or have not ended.
        if (callInfo.connected_time.sec != 0) {
            append("ConnectedTime=").append(formatTime(callInfo.connected_time)).append(", ")
        }

        if (callInfo.end_time.sec != 0) {
            append("EndTime=").append(formatTime(callInfo.end_time)).append(", ")
        }

        // Milliseconds are zero-padded to three digits: 5 s and 7 ms print as "5.007s".
        append("Duration=").append(callInfo.call_duration.sec).append(".")
            .append("%03d".format(callInfo.call_duration.msec)).append("s, ")

        append("TotalDuration=").append(callInfo.total_duration.sec).append(".")
            .append("%03d".format(callInfo.total_duration.msec)).append("s")
    }

    fun getVoiceCallState(callingState: CallStateType): VoiceCallState {
        // The when has no else branch, so a new CallStateType constant stops compilation until it
        // is mapped here.
        return when (callingState) {
            CallStateType.UNKNOWN -> VoiceCallState.Unknown
            CallStateType.NONE -> VoiceCallState.None
            CallStateType.PROGRESS -> VoiceCallState.Progress
            CallStateType.RINGING -> VoiceCallState.Ringing
            CallStateType.CONNECTED -> VoiceCallState.Connected
            CallStateType.DISCONNECTED -> VoiceCallState.Disconnected
            CallStateType.MUTED -> VoiceCallState.Muted
            CallStateType.UNMUTED -> VoiceCallState.UnMuted
            CallStateType.ON_HOLD -> VoiceCallState.OnHold
        }
    }

    /**
     * Both checks use compareTo, so any registration state ordered at or after CONNECTING together
     * with any SDK state at or after READY counts as ready.
     */
    fun isReady(sdkState: SdkStateType, regState: RegStateType): Boolean =
        regState >= RegStateType.CONNECTING && sdkState >= SdkStateType.READY
}
