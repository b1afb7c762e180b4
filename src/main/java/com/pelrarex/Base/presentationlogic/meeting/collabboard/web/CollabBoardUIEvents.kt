/*
 * Page-load outcomes the collab board page reports; CollabBoardFragment only logs each.
 */
package com.pelrarex.Base.presentationlogic.meeting.collabboard.web

sealed class CollabBoardUIEvents {
    object PageStarted          : CollabBoardUIEvents()
    object PageFinished         : CollabBoardUIEvents()
    object PageError            : CollabBoardUIEvents()
}
