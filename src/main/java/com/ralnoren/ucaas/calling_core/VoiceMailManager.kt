/*
 * Wraps the calling SDK's voicemail API: deletion and read-marking run as fire-and-forget
 * coroutines in the injected scope and only log or notify their outcome, while audio lookup is a
 * blocking call that returns a file path. Listing pages through the server in a cold flow,
 * converting each page of SDK records into VoiceRecord objects tagged with their page number.
 */
package com.ralnoren.ucaas.calling_core

import com.ralnoren.ucaas.calling_core.model.VoiceRecord
import com.pelvatix.calling.sdk.CallingSdk
import com.pelvatix.calling.sdk.core.VoiceMessageData
import com.pelvatix.calling.sdk.core.VoiceMessagesResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class VoiceMailManager(
    private val callingSdk: CallingSdk,
    private val logger: CallingSDKLogger,
    private val utils: CallingSdkUtils,
    private val scope: CoroutineScope
) {

    companion object {
        const val PAGE_LIMIT = 50
    }

    fun deleteVoiceMessage(mediaId: String) {
        // Returns at once with no result; a status other than 1 is only logged with its code and
        // reason.
        scope.launch {
            val result = callingSdk.user.voiceMail.deleteVoiceMessage(mediaId)
            if (result.status == 1) {
                logger.writeAppLog("MediaPlayer file is deleted: $mediaId")
            } else {
                logger.writeAppLog("Delete voice message ${result.code} ${result.reason}")
            }
        }
    }

    fun getVoiceMailData(mediaId: String): String? {
        val voiceMessageData = VoiceMessageData()
        // The SDK fills voiceMessageData as an out-parameter; this call's status is not checked,
        // so the result is whatever file_path holds afterwards.
        callingSdk.user.voiceMail.getAudio( mediaId, voiceMessageData)
        return voiceMessageData?.file_path
    }

    suspend fun getVoiceMails(): Flow<List<VoiceRecord>>  {
        // Nothing is requested until the flow is collected, and each collection restarts from the
        // first page.
        return flow {
            logger.writeAppLog("Get Voice Messages")
            // An empty key requests the first page, and an empty key after a request ends the
            // loop.
            var nextKey = ""
            var pageNumber = 1
            var recordsCount = 0
            // Page through the voice messages until the server returns no next key
            do {
                val voiceMessagesResult = VoiceMessagesResult()
                val result = callingSdk.user.voiceMail.getVoiceMessageList(nextKey, false, PAGE_LIMIT, voiceMessagesResult)
                if (result.status == 1) {
                    logger.writeAppLog("Voice Messages Found: ${voiceMessagesResult.voice_message_list.size}, next_key= ${voiceMessagesResult.next_key}")
                    recordsCount += voiceMessagesResult.voice_message_list.size
                    nextKey = voiceMessagesResult.next_key

                    val voiceMails = voiceMessagesResult.voice_message_list
                    if (voiceMails.isNotEmpty()) {
                        emit(voiceMails.map { data ->
                            utils.convertVoiceList(data, pageNumber)
                        })
                        // Only non-empty pages advance the number, so 120 messages returned as 50,
                        // 50 and 20 are tagged as pages 1, 2 and 3.
                        pageNumber += 1
                    } else {
                        emit(emptyList())
                    }
                } else {
                    // A failed request emits nothing and clears nextKey, so the flow completes.
                    logger.writeAppLog("Voice Messages failed")
                    nextKey = ""
                }
            } while (nextKey.isNotEmpty())
            logger.writeAppLog("Total Voice Messages retrieved = $recordsCount")
        }
    }

    fun markVoiceMailRead(mediaId: String, updateBadge: () -> Unit) {
        scope.launch {
            val result = callingSdk.user.voiceMail.markVoiceMessageRead(mediaId, true)
            if (result.status == 1) {
                // Runs only when status is 1, on the scope's context rather than the caller's.
                updateBadge()
                logger.writeAppLog("markVoiceMessageRead:  $mediaId")
            } else {
                logger.writeAppLog("Delete voice message ${result.code} ${result.reason}")
            }
        }
    }
}
