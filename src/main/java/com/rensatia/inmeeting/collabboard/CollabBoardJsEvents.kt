package com.rensatia.inmeeting.collabboard

import com.rensatia.inmeeting.collabboard.model.BoardInfo

/**
 * Events built from messages the board's JS sends through CollabBoardJsInterface. That path emits
 * only ViewBoards, EndSession, RequestPresent, BoardSelect, Connected, BoardInformation and
 * Disconnected, and never creates Connecting, OpenLink or ImageRequest. Connected and Disconnected
 * take nullable fields because the parsed message may omit them.
 */
sealed class CollabBoardJsEvents {

    /**
     * Event to indicate that this self user has requested to view the board dashboard
     */
    object ViewBoards: CollabBoardJsEvents()

    /**
     * Event to indicate that this self user has ended the board session
     */
    object EndSession: CollabBoardJsEvents()

    /**
     * Event to indicate that board is attempting to open link in browser
     * @param url Link url to open
     */
    data class OpenLink(val url: String): CollabBoardJsEvents()

    /**
     * Event to indicate that board is attempting to connect
     */
    data class Connecting(val boardId: String): CollabBoardJsEvents()

    /**
     * Event to indicate that board has successfully connected
     * @param boardId Board ID
     * @param boardInfo Board information
     */
    data class Connected(val boardId: String?, val boardInfo: BoardInfo?): CollabBoardJsEvents()

    /**
     * Event to indicate that board has disconnected
     * @param boardId Board ID
     * @param failure Whether the disconnect was due to a failure
     */
    data class Disconnected(val boardId: String?, val failure: Boolean?): CollabBoardJsEvents()

    /**
     * Event requesting the current board to be presented
     */
    object RequestPresent: CollabBoardJsEvents()

    /**
     * Event requesting an image
     */
    object ImageRequest: CollabBoardJsEvents()

    /**
     * Event to inform that collaboration board information call has returned
     * @param boardInfo Board information
     */
    data class BoardInformation(val boardInfo: BoardInfo): CollabBoardJsEvents()

    /**
     * Event indicating that user has selected a specific board on the dashboard
     * @param id Board ID
     */
    data class BoardSelect(val id: String): CollabBoardJsEvents()
}
