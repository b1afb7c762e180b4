/*
 * Turns a failure Throwable into a single JoinResult. For an HttpException it parses the error
 * body once into an ErrorBody. Certain body codes decide the result before the HTTP status is
 * looked at. After that the status picks a branch, which body codes, exact message strings, a
 * Retry-After header or an ErrorFDS payload inside the message then refine. Host-lookup and
 * NetworkException failures become NetworkError, but an UnknownHostException does so only when the
 * injected NetworkUtilities currently reports a disconnected state. Every other input, null
 * included, ends as InternalError(Unknown).
 */
package com.rensatia.join

import com.rensatia.join.JoinResult.FraudDetected
import com.rensatia.join.JoinResult.ForceModeratorLogin
import com.rensatia.join.JoinResult.HostAccountDisabled
import com.rensatia.join.JoinResult.InternalError
import com.rensatia.join.JoinResult.InvalidMeetingIDOrPasscode
import com.rensatia.join.JoinResult.MaxParticipantsExceeded
import com.rensatia.join.JoinResult.MeetingLocked
import com.rensatia.join.JoinResult.NetworkError
import com.rensatia.join.JoinResult.PasscodeExpired
import com.rensatia.join.JoinResult.SecureCompanyOnly
import com.rensatia.join.JoinResult.SecureInviteOnly
import com.rensatia.join.JoinResult.SurgeProtection
import com.rensatia.join.JoinResult.WaitingRoomEnabled
import com.rensatia.join.model.Details
import com.rensatia.join.model.ErrorBody
import com.rensatia.join.model.ErrorFDS
import com.rensatia.network.client.NetworkException
import com.rensatia.utils.extensions.convertToDataObject
import com.rensatia.utils.network.NetworkState
import com.rensatia.utils.network.NetworkUtilities
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Moshi
import java.io.IOException
import java.net.UnknownHostException
import retrofit2.HttpException
import timber.log.Timber

/**
 * Holds no mutable state; the injected NetworkUtilities is read only in the UnknownHostException
 * branch.
 */
class JoinErrorHandler(private val networkUtilities: NetworkUtilities) {
    private val logTag = "JoinErrorHandler"

    fun handleError(throwable: Throwable?): JoinResult {
        return when (throwable) {
            is HttpException -> {
                val code = throwable.code()
                // string() reads the OkHttp body, which can be consumed only once, so every later
                // branch relies on bjErrorBody; a missing response or body leaves it null.
                val bjErrorBody: ErrorBody? =
                    throwable.response()?.errorBody()?.string()?.convertToDataObject()
                Timber.tag(logTag)
                    .i("HttpException Code: $code BJ Resp Code ${bjErrorBody?.code}")
                // Body codes are checked before the HTTP status, so a 404 whose body code is 5014
                // yields MeetingLocked, not InvalidMeetingIDOrPasscode.
                when {
                    bjErrorBody?.code == 5014 -> MeetingLocked
                    bjErrorBody?.code == 4010 -> HostAccountDisabled
                    bjErrorBody?.code == 5010 || bjErrorBody?.code == 5011 -> MaxParticipantsExceeded
                    bjErrorBody?.code == 7500 -> {
                        // bjErrorBody is smart-cast to non-null here, because the comparison above
                        // can only be true when it is non-null.
                        WaitingRoomEnabled(bjErrorBody.details)
                    }
                    else -> {
                        // Reached when the body is null or its code is none of 5014, 4010, 5010,
                        // 5011 or 7500.
                        when (code) {
                            // The sub-checks run in order: 7000, then 7001, then 7004 or 7007,
                            // then the message text.
                            401 -> {
                                when {
                                    bjErrorBody?.code == 7000 -> {
                                        SecureInviteOnly
                                    }
                                    bjErrorBody?.code == 7001 -> {
                                        SecureCompanyOnly
                                    }
                                    bjErrorBody?.code == 7004 || bjErrorBody?.code == 7007 -> {
                                        PasscodeExpired
                                    }
                                    else -> {
                                        // The message comparisons are exact and case-sensitive;
                                        // any other message, or a null body, gives
                                        // InvalidMeetingIDOrPasscode.
                                        if (bjErrorBody?.message == "force login enabled") {
                                            ForceModeratorLogin
                                        } else if (bjErrorBody?.message == "Failed to generate pairing code") {
                                            MeetingLocked
                                        } else {
                                            InvalidMeetingIDOrPasscode
                                        }
                                    }
                                }
                            }
                            429 -> {
                                // OkHttp header lookup ignores case; the header text is passed on
                                // unparsed, e.g. "30" becomes Details("30").
                                val retryAfter = throwable.response()?.headers()?.get("Retry-After")
                                when {
                                    // A Retry-After header takes precedence over body code 7099,
                                    // even when both are present.
                                    retryAfter != null -> {
                                        SurgeProtection(Details(retryAfter))
                                    }
                                    bjErrorBody?.code == 7099 -> {
                                        SurgeProtection(bjErrorBody.details)
                                    }
                                    else -> {
                                        // Neither source gave retry details, so the result carries
                                        // null.
                                        SurgeProtection(null)
                                    }
                                }
                            }
                            // A 403 maps other codes to the same outcomes as 401: 7002 is
                            // invite-only and 7003 is company-only. 7004 and 7007 still mean an
                            // expired passcode.
                            403 -> {
                                when {
                                    bjErrorBody?.code == 7002 -> {
                                        SecureInviteOnly
                                    }
                                    bjErrorBody?.code == 7003 -> {
                                        SecureCompanyOnly
                                    }
                                    bjErrorBody?.code == 7004 || bjErrorBody?.code == 7007 -> {
                                        PasscodeExpired
                                    }
                                    else -> {
                                        // A 403 message that parses as ErrorFDS with an fdsCode
                                        // means fraud; a message that is empty, not valid JSON
                                        // or not an object throws and ends as Forbidden.
                                        try {
                                            // The error message may itself carry a fraud detection payload
                                            val errorFDS =
                                                bjErrorBody?.message?.let { bjErrorMessage ->
                                                    Moshi.Builder().build()
                                                        .adapter(ErrorFDS::class.java)
                                                        .fromJson(bjErrorMessage)
                                                }
                                            // Only the presence of fdsCode decides; a null body or
                                            // null message leaves errorFDS null and gives
                                            // Forbidden.
                                            if (errorFDS?.fdsCode != null) {
                                                FraudDetected
                                            } else {
                                                InternalError(
                                                    InternalErrorType.Forbidden
                                                )
                                            }
                                        } catch (e: JsonEncodingException) {
                                            InternalError(
                                                InternalErrorType.Forbidden
                                            )
                                        } catch (e: IOException) {
                                            InternalError(
                                                InternalErrorType.Forbidden
                                            )
                                        } catch (e: JsonDataException) {
                                            InternalError(
                                                InternalErrorType.Forbidden
                                            )
                                        }
                                    }
                                }
                            }
                            // For a 404, the body content beyond the earlier code checks is
                            // ignored.
                            404 -> {
                                InvalidMeetingIDOrPasscode
                            }
                            else -> {
                                // Any other status, e.g. 500 with an unmatched body code, becomes
                                // Unknown.
                                InternalError(
                                    InternalErrorType.Unknown
                                )
                            }
                        }
                    }
                }
            }
            is UnknownHostException -> {
                // A failed host lookup while the device still reports a connection, e.g. a DNS
                // failure on a working network, is treated as an internal error rather than a
                // network error.
                if (networkUtilities.networkStatus.value == NetworkState.NetworkDisconnected) {
                    return NetworkError
                }
                InternalError(
                    InternalErrorType.Unknown
                )
            }
            is NetworkException -> {
                // Unlike UnknownHostException, this branch does not consult the network status.
                return NetworkError
            }
            else -> {
                // Also reached when throwable is null, since no `is` check matches null.
                InternalError(
                    InternalErrorType.Unknown
                )
            }
        }
    }
}
