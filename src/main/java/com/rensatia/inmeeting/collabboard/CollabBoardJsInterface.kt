/*
 * Turns messages from WebView JavaScript into typed CollabBoardJsEvents. JavaScript calls
 * receiveMessage with a JSON-encoded string, which is unwrapped and parsed by Moshi into
 * CollabBoardJsModel. The model's event field picks which event, if any, is stored in
 * mutableEvents, and observers read it through jsEvents.
 */
package com.rensatia.inmeeting.collabboard

import android.webkit.JavascriptInterface

import com.rensatia.inmeeting.collabboard.model.CollabBoardJsModel
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.squareup.moshi.Moshi
import org.json.JSONTokener

import java.io.IOException

import timber.log.Timber

class CollabBoardJsInterface {
    /**
     * Starts as null, and a BOARD_INFO message without info also stores null here, so observers
     * must handle null values.
     */
    private val mutableEvents = ObservableVariableWithOptional<CollabBoardJsEvents?>(null, false)
    val jsEvents: ObservableValueWithOptional<CollabBoardJsEvents?> = mutableEvents.readonly()

    /**
     * Receives a message from the JS side
     * @param data Message from JS
     */
    @JavascriptInterface
    @Throws(IOException::class)
    fun receiveMessage(data: String) {
        // The payload arrives as a quoted JSON string; decoding it keeps escapes inside values.
        val strippedData = JSONTokener(data).nextValue() as? String ?: return
        Timber.tag(TAG).d("Received JS event: $strippedData")
        // A new Moshi adapter is built for every message, and malformed JSON makes fromJson throw
        // IOException out of this method.
        val moshi = Moshi.Builder().build()
        val jsEventAdapter = moshi.adapter(CollabBoardJsModel::class.java)
        val collabBoardJsModel = jsEventAdapter.fromJson(strippedData)
        // Matching is exact and case-sensitive, so "end_session" is unrecognized. A null model
        // falls to the else branch and logs "Unrecognized event: null".
        when (collabBoardJsModel?.event) {
            EVENT_TYPE_END_SESSION -> mutableEvents.value = CollabBoardJsEvents.EndSession
            EVENT_TYPE_VIEW_BOARDS -> mutableEvents.value = CollabBoardJsEvents.ViewBoards
            EVENT_TYPE_REQUEST_PRESENT -> mutableEvents.value = CollabBoardJsEvents.RequestPresent
            // Without an id, nothing is published.
            EVENT_TYPE_BOARD_SELECT -> collabBoardJsModel.id?.let { boardId ->
                mutableEvents.value = CollabBoardJsEvents.BoardSelect(boardId)
            }
            EVENT_TYPE_CONNECTED -> mutableEvents.value = CollabBoardJsEvents.Connected(collabBoardJsModel.boardId, collabBoardJsModel.info)
            // A missing info replaces the stored value with null instead of leaving the previous
            // event in place.
            EVENT_TYPE_BOARD_INFO -> mutableEvents.value = collabBoardJsModel.info?.let {
                CollabBoardJsEvents.BoardInformation(it)
            }
            // This reads the model's id field, while CONNECTED reads boardId.
            EVENT_TYPE_DISCONNECTED -> mutableEvents.value = CollabBoardJsEvents.Disconnected(collabBoardJsModel.id, collabBoardJsModel.failure)
            // These four types are only logged, and no event is published for them.
            EVENT_TYPE_CONNECTING -> Timber.tag(TAG).d("$collabBoardJsModel")
            EVENT_TYPE_OPEN_LINK -> Timber.tag(TAG).d("$collabBoardJsModel")
            EVENT_TYPE_IMAGE_REQUEST -> Timber.tag(TAG).d("$collabBoardJsModel")
            EVENT_TYPE_IMAGE_DOWNLOAD -> Timber.tag(TAG).d("$collabBoardJsModel")
            else -> Timber.tag(TAG).i("Unrecognized event: ${collabBoardJsModel?.event}")
        }
    }

    /**
     * The event names must equal the strings sent from JavaScript.
     */
    companion object {
        private const val TAG = "CollabBoardJsInterface"
        private const val EVENT_TYPE_END_SESSION = "END_SESSION"
        private const val EVENT_TYPE_VIEW_BOARDS = "VIEW_BOARDS"
        private const val EVENT_TYPE_BOARD_SELECT = "BOARD_SELECT"
        private const val EVENT_TYPE_REQUEST_PRESENT = "REQ_PRESENT"
        private const val EVENT_TYPE_CONNECTED = "CONNECTED"
        private const val EVENT_TYPE_BOARD_INFO = "BOARD_INFO"
        private const val EVENT_TYPE_CONNECTING = "CONNECTING"
        private const val EVENT_TYPE_DISCONNECTED = "DISCONNECTED"
        private const val EVENT_TYPE_OPEN_LINK = "OPEN_LINK"
        private const val EVENT_TYPE_IMAGE_REQUEST = "IMG_REQUEST"
        private const val EVENT_TYPE_IMAGE_DOWNLOAD = "IMG_DOWNLOAD"
    }
}
