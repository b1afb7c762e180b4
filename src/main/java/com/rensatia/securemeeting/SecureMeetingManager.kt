/*
 * Turns the Completable calls of SecureMeetingApiManager into Singles of typed results, for
 * sending a meeting link and for checking email authorization. Each call applies BjnScheduler's
 * completable transformer and emits the success object once the request completes. Any error
 * becomes a Failed result, so subscribers get a value instead of onError. IOException maps to
 * NoNetwork, and every other throwable maps to Unknown.
 */
package com.rensatia.securemeeting

import com.rensatia.join.JoinErrorHandler
import com.rensatia.securemeeting.api.SecureMeetingApiManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Single
import java.io.IOException

class SecureMeetingManager(
    private val secureMeetingApiManager: SecureMeetingApiManager,
    private val bjnScheduler: BjnScheduler,
    private val joinErrorHandler: JoinErrorHandler
) {

  private val TAG = SecureMeetingManager::class.java.simpleName

  fun authorizeEmailAndSendMeetingLink(meetingId: String, email: String): Single<SecureMeetingLinkResult> {
    // The explicit type argument on Single.just widens Success to SecureMeetingLinkResult, so
    // onErrorReturn can emit a Failed value of the same type.
    return secureMeetingApiManager.authorizeEmailAndSendMeetingLink(meetingId, email)
        .compose(bjnScheduler.applyCompletableScheduler())
        .andThen(
          Single.just<SecureMeetingLinkResult>(SecureMeetingLinkResult.Success)
        )
        .onErrorReturn(::sendMeetingLinkErrorHandler)
  }

  fun checkAuthorizationByEmail(meetingId: String, email: String): Single<EmailAuthorizationResult> {
    // Authorised is emitted only after the check completes without error; the type argument widens
    // it as in the link call.
    return secureMeetingApiManager.checkAuthorizationByEmail(meetingId, email)
      .compose(bjnScheduler.applyCompletableScheduler())
      .andThen(
        Single.just<EmailAuthorizationResult>(EmailAuthorizationResult.Authorised)
      )
      .onErrorReturn(::checkAuthorizationErrorHandler)
  }

  // Maps a failed send request to a result; network failures are reported separately.
  private fun sendMeetingLinkErrorHandler(throwable: Throwable): SecureMeetingLinkResult {
    // Subclasses of IOException also take the NoNetwork branch.
    return when (throwable) {
      is IOException -> SecureMeetingLinkResult.Failed(SecureMeetingErrorType.NoNetwork)
      else -> SecureMeetingLinkResult.Failed(SecureMeetingErrorType.Unknown)
    }
  }

  // Maps a failed authorization check to a result; network failures are reported separately.
  private fun checkAuthorizationErrorHandler(throwable: Throwable): EmailAuthorizationResult {
    return when (throwable) {
      is IOException -> EmailAuthorizationResult.Failed(SecureMeetingErrorType.NoNetwork)
      else -> EmailAuthorizationResult.Failed(SecureMeetingErrorType.Unknown)
    }
  }
}
