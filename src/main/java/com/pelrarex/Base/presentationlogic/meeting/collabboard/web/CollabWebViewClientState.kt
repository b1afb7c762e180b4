/*
 * The page states CollabBoardWebViewClient reports: load started, load finished, or main-frame
 * HTTP error.
 */
package com.pelrarex.Base.presentationlogic.meeting.collabboard.web

sealed class CollabWebViewClientState {
    object PageFinished: CollabWebViewClientState()
    object PageStarted: CollabWebViewClientState()
    object Error: CollabWebViewClientState()
}
