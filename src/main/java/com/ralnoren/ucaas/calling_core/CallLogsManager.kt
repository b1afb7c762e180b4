/*
 * Wraps the SDK's paged call-record requests in cold flows that turn each page into a list of
 * CallLogEntity, and keeps a separate holder for call-log update status. No SDK request runs until
 * a flow is collected, and each collection starts the requests again. getCallLog and
 * getCallLogByTime follow next_key until it is empty. getFirstFiftyCallLogs makes a single request
 * and returns the key it gets back.
 */
package com.ralnoren.ucaas.calling_core

import com.rensatia.contact.calllogs.CallLogEntity
import com.ralnoren.ucaas.calling_core.model.UpdateCallLogsState
import com.pelvatix.calling.sdk.CallingSdk
import com.pelvatix.calling.sdk.core.CallRecordResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow

class CallLogsManager(
    private val callingSdk: CallingSdk,
    private val callingSDKLogger: CallingSDKLogger,
    private val callingSdkUtils: CallingSdkUtils
) {

    /**
     * Starts at None and keeps whatever updateCallLogsState last set; nothing else in this class
     * changes it.
     */
    private val mutableState =
        MutableStateFlow<UpdateCallLogsState>(UpdateCallLogsState.None)

    private val state: StateFlow<UpdateCallLogsState> = mutableState.asStateFlow()

    suspend fun getCallLog(key: String): Flow<List<CallLogEntity>> {
        return flow {
            callingSDKLogger.writeAppLog("Get Call Logs")
            var count = 0
            var nextKey = key
            // Page tags start at 2 here, while getFirstFiftyCallLogs tags its single batch with 1,
            // so a key taken from that method carries the numbering on.
            var page = 2
            do {
                val callRecord = CallRecordResult()
                // A failed call ends the flow; pages already emitted are kept.
                if (callingSdk.user.callLog.getCallRecords(nextKey, callRecord)) {
                    callingSDKLogger.writeAppLog("Call Log Found: ${callRecord.callrecord_list.size}")
                    count += callRecord.callrecord_list.size
                    nextKey = callRecord.next_key

                    // An empty page is not emitted and does not advance page, but the loop still
                    // follows its next_key; batches of 3, 0 and 2 records give tags 2 and 3 and a
                    // logged total of 5.
                    if (callRecord.callrecord_list.isNotEmpty()) {
                        emit(callRecord.callrecord_list.map {
                            callingSdkUtils.convertCallRecord(it, page)
                        })
                        page++
                    }
                } else {
                    callingSDKLogger.writeAppLog("Call Log failed")
                    break
                }
            } while (nextKey.isNotEmpty())
            callingSDKLogger.writeAppLog("Total Call Log retrieved = $count")
        }
    }

    suspend fun getCallLogByTime(
        fromMillis: Int,
        toMillis: Int
    ): Flow<List<CallLogEntity>> {
        return flow {
            callingSDKLogger.writeAppLog("Get Call Logs By Time")
            var count = 0
            // An empty key requests the first page of the time range, and pages are tagged from 1.
            var key = ""
            var page = 1
            do {
                val callRecord = CallRecordResult()
                if (callingSdk.user.callLog.getCallRecords(
                        fromMillis,
                        toMillis,
                        key,
                        callRecord
                    )
                ) {
                    callingSDKLogger.writeAppLog("Call Log Found: ${callRecord.callrecord_list.size}")
                    count += callRecord.callrecord_list.size
                    key = callRecord.next_key

                    if (callRecord.callrecord_list.isNotEmpty()) {
                        emit(callRecord.callrecord_list.map {
                            callingSdkUtils.convertCallRecord(it, page)
                        })
                        page++
                    }

                } else {
                    callingSDKLogger.writeAppLog("Call Log failed")
                    break
                }
            } while (key.isNotEmpty())
            callingSDKLogger.writeAppLog("Total Call Log retrieved = $count")
        }
    }

    suspend fun getFirstFiftyCallLogs(): Flow<Pair<String?, List<CallLogEntity>>> {
        return flow {
            callingSDKLogger.writeAppLog("Get Call Logs")
            val callRecord = CallRecordResult()
            // Only one request is made, with an empty key; the next_key it returns can be passed
            // to getCallLog to fetch the remaining pages.
            if (callingSdk.user.callLog.getCallRecords(
                    "",
                    callRecord
                )
            ) {
                callingSDKLogger.writeAppLog("Call Log Found: ${callRecord.callrecord_list.size}")
                emit(Pair(callRecord.next_key, callRecord.callrecord_list.map {
                    callingSdkUtils.convertCallRecord(it, 1)
                }))
            } else {
                callingSDKLogger.writeAppLog("Call Log failed")
                // A failure still emits once, with a null key and no entries, so a collector
                // always gets exactly one value.
                emit(Pair(null, listOf()))
            }
        }
    }

    fun getUpdateCallLogsState(): StateFlow<UpdateCallLogsState> {
        return state
    }

    fun updateCallLogsState(state: UpdateCallLogsState) {
        mutableState.value = state
    }
}
