package com.rensatia.inmeeting.collabboard

/**
 * Sealed, so a when used as an expression must handle every subtype; adding one forces those call
 * sites to change.
 */
sealed class CollabBoardEvents {

    /**
     * Event requesting a Dashboard view change
     * @param boardId Board ID
     * @param isHijack True if intent is to hijack an existing board, False if board was selected normally.
     */
    data class BoardSelect(val boardId: String, val isHijack: Boolean): CollabBoardEvents()

    /**
     * Event requesting the dashboard to be viewed
     */
    object ViewBoard: CollabBoardEvents()

    /**
     * Event to send back to board that self view has requested to present
     */
    object RequestPresent: CollabBoardEvents()
}
