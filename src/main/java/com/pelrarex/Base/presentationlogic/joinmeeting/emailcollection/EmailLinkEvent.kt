/*
 * Defines the closed set of outcomes for an email link request: three plain states, one carrying a
 * join result, one carrying a wait-until value, and no network.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting.emailcollection

import com.rensatia.join.JoinResult

/**
 * Represents the possible outcomes of an email link request.
 */
sealed class EmailLinkEvent {
   object Requested : EmailLinkEvent()
   object Success : EmailLinkEvent()
   object Failed : EmailLinkEvent()
   data class UnAuthorised(val joinResult: JoinResult) : EmailLinkEvent()
   data class RequestLimit(val waitUntil: Long) : EmailLinkEvent()
   object NoNetwork : EmailLinkEvent()
}
