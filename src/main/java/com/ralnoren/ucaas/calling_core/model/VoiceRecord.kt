/*
 * Holds one voice record's caller, media and paging data; every field except read is fixed once
 * the record is built.
 */
package com.ralnoren.ucaas.calling_core.model

data class VoiceRecord(
    val callId: String,
    val callerNumber: String,
    val callerIdName: String,
    val callerIdNumber: String,
    val mediaId: String,
    val time: String,
    val transcribed: Boolean,
    var read: Boolean,
    val duration: Int,
    val pageNo: Int
)
