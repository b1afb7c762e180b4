/*
 * Turns failed event joins, failed meeting joins and failed input checks into dialogs or
 * navigation for the user. Each handle method switches on a result type, picks a title and message
 * from string resources, and most cases go through the companion's showJoinErrorDialogWithDefaults
 * into BaseDialogFragment. A few cases build their own dialog or hand off to JoinNavigator
 * instead. Some dialogs carry a request key as tagValue, and initialize must run from the hosting
 * fragment so the four listeners for those keys exist. Both join handlers store the failed id in
 * currentMeetingId first, and this handler instance is given to every listener.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.rensatia.RalnoRenClient
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.analytics.AnalyticsManager
import com.rensatia.events.join.EventJoinResult
import com.rensatia.join.InternalErrorType
import com.rensatia.join.JoinMode
import com.rensatia.join.JoinResult
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.login.UserType
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.util.BrowserLaunchUtils
import java.lang.ref.WeakReference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * This class responsible to show the dialog for any join event error cases.
 */
class JoinUiErrorHandler : KoinComponent {

    /**
     * Holds the id from the most recent handleEventError or handleMeetingError call. It is
     * overwritten on each call and never cleared here, so it keeps the last failed id until the
     * next error arrives. It is public, and this handler is passed to each listener registered in
     * initialize.
     */
    var currentMeetingId: String? = null
    /**
     * The collaborators below are resolved through Koin's lazy inject delegate, so each is looked
     * up on first use rather than when the handler is built.
     */
    private val dataStore: DataStore by inject()
    private val navigator: JoinNavigator by inject()
    private val userManager: UserManager by inject()
    private val browserLaunchUtils: BrowserLaunchUtils by inject()
    private val analyticsManager: AnalyticsManager by inject()
    private val ralnoRenClient: RalnoRenClient by inject()


    /**
     * Maps an EventJoinResult to a dialog. currentMeetingId is set before the activity is
     * dereferenced, so it is updated even when the dialog cannot be shown. The activity is held
     * only weakly; if it has already been collected, the whole when is skipped and nothing
     * appears. Most branches show a non-cancellable single-button dialog under the caller's
     * requestKey. The RestrictedEvent and RegistrationRequired branches instead use fixed keys
     * that initialize listens for. InternalError and every unlisted result share the same generic
     * error text.
     */
    @Suppress("LongMethod", "ComplexMethod")
    fun handleEventError(eventJoinErrorResult: EventJoinErrorResult) {
        // Recorded first so the id is available even when the activity is gone and no dialog is
        // shown.
        currentMeetingId = eventJoinErrorResult.eventId
        // May be null; it is passed through unchanged as the dialog's tagValue.
        val requestKey = eventJoinErrorResult.joinErrorRequestKey
        eventJoinErrorResult.activity.get()?.let {
            Timber.tag("JoinUiErrorHandler").i("Event Error handler invoked : $eventJoinErrorResult.eventJoinResult")
            when (eventJoinErrorResult.eventJoinResult) {
                is EventJoinResult.NetworkError -> {
                    showJoinErrorDialogWithDefaults(
                        this, it.resources.getString(R.string.nw_error_title),
                        it.resources.getString(R.string.nw_error_msg), it, requestKey)
                }

                is EventJoinResult.InvalidEventId -> {
                    showJoinErrorDialogWithDefaults(
                        this, it.resources.getString(R.string.event_not_found),
                        it.resources.getString(R.string.event_not_found_msg), it, requestKey)
                }

                is EventJoinResult.InvitedAttendeeOnly -> {
                    showJoinErrorDialogWithDefaults(
                        this, it.resources.getString(R.string.not_authorized_title),
                        it.resources.getString(R.string.invitee_only_msg), it, requestKey)
                }

                is EventJoinResult.RestrictedEvent -> {
                    // The smart cast from the when subject does not reach through the property
                    // access, so both fields are read with explicit casts.
                    val samlUrl = (eventJoinErrorResult.eventJoinResult
                        as EventJoinResult.RestrictedEvent).samlUrl
                    val eventType = (eventJoinErrorResult.eventJoinResult
                        as EventJoinResult.RestrictedEvent).eventType
                    // The bundle travels with the dialog as userData under EVENT_TYPE and
                    // EVENT_SAML_AUTH_URL, so the sign-in listener can tell which event and SAML
                    // URL the login is for.
                    val restrictedEventData = Bundle()
                    restrictedEventData.putParcelable(EVENT_TYPE, eventType)
                    restrictedEventData.putString(EVENT_SAML_AUTH_URL, samlUrl)
                    // Two buttons, Cancel and Sign in, and the dialog cannot be dismissed by
                    // tapping outside it. The tagValue "restrictedEventLoginRequired" is the same
                    // key that initialize registers RestrictedEventLoginResultListener under.
                    BaseDialogFragment.builder(
                        title = it.getString(R.string.login_required),
                        body = it.getString(R.string.login_required_desc),
                        startButtonLabel = it.resources.getString(android.R.string.cancel),
                        endButtonLabel = it.resources.getString(R.string.sign_in),
                        tagValue = "restrictedEventLoginRequired",
                        isCancellable = false,
                        userData = restrictedEventData
                    ).show(it.supportFragmentManager, "restrictedEventLoginRequired")
                }

                is EventJoinResult.QuotaReached -> {
                    showJoinErrorDialogWithDefaults(
                        this, it.resources.getString(R.string.cannot_join_event),
                        it.resources.getString(R.string.quota_reached_msg), it, requestKey)
                }

                is EventJoinResult.ModeratorNotSupported -> {
                    showJoinErrorDialogWithDefaults(
                        this, it.resources.getString(R.string.moderator_title),
                        it.resources.getString(R.string.moderator_msg), it, requestKey)
                }

                is EventJoinResult.PresenterNotSupported -> {
                    showJoinErrorDialogWithDefaults(
                        this, it.resources.getString(R.string.presenter_title),
                        it.resources.getString(R.string.presenter_msg), it, requestKey)
                }

                is EventJoinResult.InterpreterNotSupported -> {
                    showJoinErrorDialogWithDefaults(
                        this, it.resources.getString(R.string.interpreter_title),
                        it.resources.getString(R.string.interpreter_msg), it, requestKey)
                }

                is EventJoinResult.NotApproved -> {
                    showJoinErrorDialogWithDefaults(
                        this, it.resources.getString(R.string.not_approved_title),
                        it.resources.getString(R.string.not_approved_msg), it, requestKey)
                }

                is EventJoinResult.MaximumUserLimit -> {
                    showJoinErrorDialogWithDefaults(
                        this, it.resources.getString(R.string.max_limit_title),
                        it.resources.getString(R.string.max_limit_msg), it, requestKey)
                }

                is EventJoinResult.RegistrationRequired -> {
                    // The tagValue "keyRegisterRequired" is the key RegisterRequiredResultListener
                    // is registered with in initialize. The separate "tagRegisterRequired" string
                    // is only the fragment tag.
                    BaseDialogFragment.builder(
                        title = it.getString(R.string.registration_req),
                        body = it.getString(R.string.registration_req_desc),
                        startButtonLabel = it.getString(android.R.string.cancel),
                        endButtonLabel = it.getString(R.string.register),
                        tagValue = "keyRegisterRequired",
                        isCancellable = false
                    ).show(it.supportFragmentManager, "tagRegisterRequired")
                }

                is EventJoinResult.EmailRequiredEvent -> {
                    showJoinErrorDialogWithDefaults(
                        this, it.resources.getString(R.string.cannot_join_event),
                        it.resources.getString(R.string.email_req_event_message), it, requestKey)
                }

                is EventJoinResult.NotAuthorized -> {
                    showJoinErrorDialogWithDefaults(
                        this, it.resources.getString(R.string.not_authorized_title),
                        it.resources.getString(R.string.not_authorized_msg), it, requestKey)
                }

                is EventJoinResult.InternalError -> {
                    // Shows the same text as the else branch below; only the log line above tells
                    // the two cases apart.
                    showJoinErrorDialogWithDefaults(
                        this, it.resources.getString(R.string.error_occurred),
                        it.resources.getString(R.string.unknown_error_msg), it, requestKey)
                }

                is EventJoinResult.EventExpired -> {
                    showJoinErrorDialogWithDefaults(
                        this, it.resources.getString(R.string.cannot_join_event),
                        it.resources.getString(R.string.event_expired_msg), it, requestKey)
                }

                is EventJoinResult.DeviceUnauthorized -> {
                    showJoinErrorDialogWithDefaults(
                        this,
                        it.resources.getString(R.string.unable_to_join_meeting),
                        it.resources.getString(R.string.device_not_authorized),
                        it, requestKey)
                }

                else -> {
                    showJoinErrorDialogWithDefaults(
                        this,
                        it.resources.getString(R.string.error_occurred),
                        it.resources.getString(R.string.unknown_error_msg),
                        it, requestKey)
                }
            }
        }
    }

    /**
     * The action button of the countdown shown before a breakout move ("leave breakout") was
     * chosen: the user goes back to the main room now instead of waiting for the countdown.
     */
    fun handleTimerProgressComplete() {
        // Runs when the user taps the action instead of waiting for the countdown to finish.
        Timber.tag("JoinUiErrorHandler").i("Timer progress action chosen, leaving the breakout room")
        // The safe call makes this a no-op when the client has no breakout session manager.
        ralnoRenClient.breakoutSessionManager?.userInitiatedTransferBackToMainRoom()
    }

    /**
     * Maps a JoinResult to a dialog or a navigation step. Unlike the event handler, the activity
     * here is a strong reference, so every branch runs. joinInfo supplies the join mode for the
     * waiting-room branch; when it is null, the mode counts as not content-only. inMeeting only
     * changes the DialOutNotSupported branch. Most branches pass the caller's request key;
     * ForceModeratorLogin, PasscodeExpired and the dial-out dialogs use fixed keys instead.
     */
    @Suppress("LongMethod", "ComplexMethod")
    fun handleMeetingError(
        joinErrorResult: JoinErrorResult,
        joinInfo: JoinInfo? = null,
        inMeeting: Boolean = false
    ) {
        // Set before branching, so the id is recorded even for outcomes that navigate instead of
        // showing a dialog.
        currentMeetingId = joinErrorResult.meetingId
        Timber.tag("JoinUiErrorHandler").i("Meeting Error handler invoked")
        when (joinErrorResult.joinResult) {
            is JoinResult.NetworkError -> {
                showJoinErrorDialogWithDefaults(
                    this, joinErrorResult.activity.resources.getString(R.string.nw_error_title),
                    joinErrorResult.activity.resources.getString(R.string.nw_error_msg),
                    joinErrorResult.activity, joinErrorResult.joinErrorRequestKey)
            }

            is JoinResult.InvalidMeetingIDOrPasscode -> {
                showJoinErrorDialogWithDefaults(
                    this, joinErrorResult.activity.resources.getString(R.string.meeting_not_found),
                    joinErrorResult.activity.resources.getString(R.string.meeting_not_found_msg),
                    joinErrorResult.activity, joinErrorResult.joinErrorRequestKey)
            }

            is JoinResult.MeetingInProgress -> {
                showJoinErrorDialogWithDefaults(
                    this, joinErrorResult.activity.resources.getString(R.string.meeting_in_progress_title),
                    joinErrorResult.activity.resources.getString(R.string.meeting_in_progress_msg),
                    joinErrorResult.activity, joinErrorResult.joinErrorRequestKey)
            }

            is JoinResult.ForceModeratorLogin -> {
                // A logged-out user gets a sign-in prompt. A logged-in user reaching this point
                // lacks moderator rights, so sign-in would not help. Both dialogs are cancellable,
                // unlike most others here.
                if (!dataStore.isUserLoggedIn.value) {
                    // Uses the fixed key "FMLLoginRequired", which FmlLoginResultListener is
                    // registered under in initialize, and relabels the single button as Sign in.
                    // The caller's request key is not used in this branch.
                    showJoinErrorDialog(
                        joinErrorResult.activity.resources.getString(R.string.meeting_sign_in_required_title),
                        joinErrorResult.activity.resources.getString(R.string.meeting_sign_in_required_msg),
                        joinErrorResult.activity, "FMLLoginRequired",
                        joinErrorResult.activity.resources.getString(R.string.sign_in), true
                    )
                }
                else{
                    showJoinErrorDialogWithDefaults(
                        this, joinErrorResult.activity.resources.getString(R.string.unauthorized),
                        joinErrorResult.activity.resources.getString(R.string.noModeratorPrivilegeMsg),
                        joinErrorResult.activity, joinErrorResult.joinErrorRequestKey, true
                    )
                }
                // Tracked after either dialog, so the event counts every time this result is
                // shown, whether or not the user is logged in.
                analyticsManager.trackEvent(AnalyticsEvent("fmlNotificationShown"))
            }

            is JoinResult.MeetingLocked -> {
                showJoinErrorDialogWithDefaults(
                    this, joinErrorResult.activity.resources.getString(R.string.meeting_locked_title),
                    joinErrorResult.activity.resources.getString(R.string.meeting_locked_msg),
                    joinErrorResult.activity, joinErrorResult.joinErrorRequestKey)
            }

            is JoinResult.HostAccountDisabled -> {
                showJoinErrorDialogWithDefaults(
                    this, joinErrorResult.activity.resources.getString(R.string.account_disabled_title),
                    joinErrorResult.activity.resources.getString(R.string.account_disabled_msg),
                    joinErrorResult.activity, joinErrorResult.joinErrorRequestKey)
            }

            is JoinResult.MaxParticipantsExceeded -> {
                showJoinErrorDialogWithDefaults(
                    this, joinErrorResult.activity.resources.getString(R.string.max_participant_error_title),
                    joinErrorResult.activity.resources.getString(R.string.max_participant_error_msg),
                    joinErrorResult.activity, joinErrorResult.joinErrorRequestKey)
            }

            is JoinResult.SurgeProtection -> {
                showJoinErrorDialogWithDefaults(
                    this, joinErrorResult.activity.resources.getString(R.string.surge_alert_title),
                    joinErrorResult.activity.resources.getString(R.string.surge_alert_msg),
                    joinErrorResult.activity, joinErrorResult.joinErrorRequestKey)
            }

            is JoinResult.FraudDetected -> {
                showJoinErrorDialogWithDefaults(
                    this, joinErrorResult.activity.resources.getString(R.string.fraud_meeting_title),
                    joinErrorResult.activity.resources.getString(R.string.fraud_meeting_msg),
                    joinErrorResult.activity, joinErrorResult.joinErrorRequestKey)
            }

            is JoinResult.Cancelled -> {
                showJoinErrorDialogWithDefaults(
                    this, joinErrorResult.activity.resources.getString(R.string.cancelled_meeting_title),
                    joinErrorResult.activity.resources.getString(R.string.cancelled_meeting_msg),
                    joinErrorResult.activity, joinErrorResult.joinErrorRequestKey)
            }

            is JoinResult.InternalError -> {
                Timber.tag("JoinUiErrorHandler").e("Internal Error - ${(joinErrorResult.joinResult as JoinResult.InternalError).type} ")
                // Only a Forbidden internal error gets specific text: the same unauthorized /
                // no-moderator-privilege wording as the logged-in ForceModeratorLogin case. Every
                // other internal error type falls back to the generic message.
                if ((joinErrorResult.joinResult as JoinResult.InternalError).type is InternalErrorType.Forbidden) {
                    showJoinErrorDialogWithDefaults(
                        this, joinErrorResult.activity.resources.getString(R.string.unauthorized),
                        joinErrorResult.activity.resources.getString(R.string.noModeratorPrivilegeMsg),
                        joinErrorResult.activity, joinErrorResult.joinErrorRequestKey
                    )
                } else {
                    showJoinErrorDialogWithDefaults(
                        this, joinErrorResult.activity.resources.getString(R.string.error_occurred),
                        joinErrorResult.activity.resources.getString(R.string.unknown_error_msg),
                        joinErrorResult.activity, joinErrorResult.joinErrorRequestKey
                    )
                }
            }

            is JoinResult.EventNotSupported -> {
                showJoinErrorDialogWithDefaults(
                    this, joinErrorResult.activity.resources.getString(R.string.event_join_error_title),
                    joinErrorResult.activity.resources.getString(R.string.event_join_error_msg),
                    joinErrorResult.activity, joinErrorResult.joinErrorRequestKey)
            }

            is JoinResult.SecureInviteOnly, JoinResult.SecureCompanyOnly -> {
                val meetingId = joinErrorResult.meetingId
                val activity = joinErrorResult.activity
                val requestKey = joinErrorResult.joinErrorRequestKey
                // The invite-only and company-only cases differ only in body text; the title
                // chosen below is shared.
                val message = when (joinErrorResult.joinResult) {
                    is JoinResult.SecureInviteOnly ->
                        activity.resources.getString(R.string.restricted_meeting_error_message)

                    is JoinResult.SecureCompanyOnly ->
                        activity.resources.getString(R.string.restricted_meeting_error_message_company_only)

                    else ->
                        activity.resources.getString(R.string.restricted_meeting_error_message)
                }

                // Read from the current value of the user type, so the outcome depends on login
                // state at this moment. A logged-out user is sent to the secure-meeting flow for
                // this meeting id, and the message built above is then not shown.
                val userType = userManager.getUserType().value
                if (userType is UserType.LoggedOut) {
                    navigator.onSecureMeeting(activity, meetingId)
                } else {
                    showJoinErrorDialogWithDefaults(
                        this, activity.resources.getString(R.string.restricted_meeting_error_title),
                        message, activity, requestKey
                    )
                }
            }

            is JoinResult.PasscodeExpired -> {
                val title = joinErrorResult.activity.resources.getString(R.string.passcode_expired_title)
                val msg = joinErrorResult.activity.resources.getString(R.string.passcode_expired_body)
                val activity = joinErrorResult.activity
                // Cancel / Verify dialog under "keyPasscodeExpired", the key
                // PasscodeExpiredResultListener listens for. It ignores the caller's request key.
                BaseDialogFragment.builder(
                    title = title,
                    body = msg,
                    startButtonLabel = activity.getString(android.R.string.cancel),
                    endButtonLabel = activity.getString(R.string.verify),
                    tagValue = "keyPasscodeExpired",
                    isCancellable = false
                ).show(activity.supportFragmentManager, "tagPasscodeExpired")
            }

            is JoinResult.WaitingRoomEnabled -> {
                val details =
                    (joinErrorResult.joinResult as JoinResult.WaitingRoomEnabled).details

                // The telehealth screen needs three things: details present, the custom waiting
                // room flag set, and a join mode that is not ContentOnly. A null joinInfo passes
                // the last check, because null !is ContentOnly is true. Example: details with the
                // flag on and joinInfo null leads to the telehealth screen.
                if (details != null && details.isTeleHealthCustomWaitingRoomEnabled() &&
                    joinInfo?.joinMode !is JoinMode.ContentOnly
                ) {
                    val waitingRoomdetails = details
                    // The bundle carries the start time, profile picture URL, personal-meeting
                    // flag, custom properties and the "telehealth_waiting_room" attribute. Any of
                    // these may be null.
                    navigator.showTeleHealthLandingScreen(
                        joinErrorResult.activity,
                        joinInfo,
                        bundleOf(
                            "START_TIME" to waitingRoomdetails?.startTime,
                            "PROFILE_PIC" to waitingRoomdetails?.profilePictureURL,
                            "IS_PERSONAL_MEETING" to
                                details?.waitingRoomInfo?.meetingInfo?.isPersonalMeeting,
                            "CUSTOM_MEETING_PROPERTIES" to details?.customMeetingProperties,
                            "TELE_HEALTH_ATTRIBUTE" to
                                details?.attributeValue("telehealth_waiting_room")
                        )

                    )
                } else {
                    // IS_CONTENT_ONLY_MODE is true only when joinInfo exists and its mode equals
                    // ContentOnly. For example, joinInfo = null gives false.
                    navigator.enterWaitingRoom(
                        joinErrorResult.activity,
                        bundleOf(
                            "IS_CONTENT_ONLY_MODE" to (
                                joinInfo?.joinMode ==
                                    JoinMode.ContentOnly
                                )
                        )
                    )
                }
            }

            is JoinResult.DeviceUnauthorized -> {
                showJoinErrorDialogWithDefaults(
                    this, joinErrorResult.activity.resources.getString(R.string.unable_to_join_meeting),
                    joinErrorResult.activity.resources.getString(R.string.device_not_authorized),
                    joinErrorResult.activity, joinErrorResult.joinErrorRequestKey)
            }

            is JoinResult.DialOutNotSupported -> {
                // There are three variants. Inside a meeting the dialog offers Dial in and Cancel,
                // with no join-via-app button. Before joining, with dial-in available, it offers
                // Join via app, Dial in and Cancel. When neither works, it offers Join via app and
                // Cancel, with a title saying both are unsupported. All three use
                // KEY_CALL_ME_NOT_SUPPORTED.
                if (inMeeting) {
                    showCallMeNotSupportedDialogWithDefaults(
                        this,
                        WeakReference(joinErrorResult.activity),
                        joinErrorResult.activity.getString(R.string.call_me_not_supported_title),
                        joinErrorResult.activity.getString(R.string.call_me_not_supported_in_meeting),
                        negativeText = joinErrorResult.activity.getString(R.string.dial_in),
                        neutralText = joinErrorResult.activity.getString(android.R.string.cancel)
                    )
                } else if ((joinErrorResult.joinResult as JoinResult.DialOutNotSupported).dialInFeatureAvailable) {
                    showCallMeNotSupportedDialog(
                        WeakReference(joinErrorResult.activity),
                        joinErrorResult.activity.getString(R.string.call_me_not_supported_title),
                        joinErrorResult.activity.getString(R.string.call_me_not_supported),
                        positiveText = joinErrorResult.activity.getString(R.string.join_via_app),
                        neutralText = joinErrorResult.activity.getString(android.R.string.cancel),
                        negativeText = joinErrorResult.activity.getString(R.string.dial_in)
                    )
                } else {
                    showCallMeNotSupportedDialogWithDefaults(
                        this,
                        WeakReference(joinErrorResult.activity),
                        joinErrorResult.activity.getString(R.string.call_me_and_dial_in_not_supported_title),
                        joinErrorResult.activity.getString(R.string.call_me_and_dial_in_not_supported),
                        positiveText = joinErrorResult.activity.getString(R.string.join_via_app),
                        neutralText = joinErrorResult.activity.getString(android.R.string.cancel)
                    )
                }
            }

            is JoinResult.DialInNotSupported -> {
                showJoinErrorDialogWithDefaults(
                    this,
                    joinErrorResult.activity.resources.getString(R.string.unauthorized),
                    joinErrorResult.activity.resources.getString(R.string.dial_in_not_supported),
                    joinErrorResult.activity,
                    joinErrorResult.joinErrorRequestKey)
            }

            else -> {
                showJoinErrorDialogWithDefaults(
                    this, joinErrorResult.activity.resources.getString(R.string.error_occurred),
                    joinErrorResult.activity.resources.getString(R.string.unknown_error_msg),
                    joinErrorResult.activity, joinErrorResult.joinErrorRequestKey)
            }
        }
    }

    /**
     * Handles problems found before any join attempt. Three states get a dialog under the optional
     * request key. Any other state is only logged and shows nothing, so callers should not expect
     * feedback for unlisted states.
     */
    fun handleValidationError(
        validationErrorState: JoinValidationState,
        activity: FragmentActivity,
        joinErrorRequestKey: String? = null
    ) {
        Timber.tag("JoinUiErrorHandler").i("Validation Error handler invoked : $validationErrorState")
        when (validationErrorState) {
            is JoinValidationState.InvalidMeetingId -> {
                showJoinErrorDialogWithDefaults(
                    this, activity.resources.getString(R.string.invalid_meeting_id_title),
                    activity.resources.getString(R.string.invalid_meeting_id_msg),
                    activity, joinErrorRequestKey)
            }

            is JoinValidationState.InsufficientPermissions -> {
                showJoinErrorDialogWithDefaults(
                    this, activity.resources.getString(R.string.permission_required_title),
                    activity.resources.getString(R.string.permission_required_msg),
                    activity, joinErrorRequestKey)
            }

            is JoinValidationState.InvalidUrl -> {
                showJoinErrorDialogWithDefaults(
                    this, activity.resources.getString(R.string.url_not_supported),
                    activity.resources.getString(R.string.uurl_not_supported_message),
                    activity, joinErrorRequestKey)
            }

            else -> {
                Timber.tag("JoinUiErrorHandler").i("No case in handleValidationError for error state: $validationErrorState")
            }
        }
    }

    /**
     * Must be called before any keyed dialog can deliver its result. Each listener is bound to the
     * fragment's lifecycle but registered on the activity's fragment manager. If the fragment has
     * no activity yet, the safe calls skip every registration silently. A FragmentManager keeps
     * one listener per key, so calling this again for another fragment replaces the earlier
     * listeners.
     */
    fun initialize(fragment: Fragment, joinSource: JoinSource) {
        // Registers the result listeners for the dialogs shown by this handler.
        fragment.activity
            ?.supportFragmentManager
            ?.setFragmentResultListener(
                "keyPasscodeExpired",
                fragment,
                PasscodeExpiredResultListener(fragment, joinSource, this)
            )

        // Key matches the tagValue of the RestrictedEvent dialog in handleEventError.
        fragment.activity
            ?.supportFragmentManager
            ?.setFragmentResultListener(
                "restrictedEventLoginRequired",
                fragment,
                RestrictedEventLoginResultListener(fragment, joinSource, this)
            )

        // Key matches the requestKey used for the logged-out ForceModeratorLogin dialog.
        fragment.activity
            ?.supportFragmentManager
            ?.setFragmentResultListener(
                "FMLLoginRequired",
                fragment,
                FmlLoginResultListener(this, fragment, joinSource)
            )

        // Key matches the tagValue of the RegistrationRequired dialog.
        fragment.activity
            ?.supportFragmentManager
            ?.setFragmentResultListener(
                "keyRegisterRequired",
                fragment,
                RegisterRequiredResultListener(fragment, joinSource, this)
            )
    }

    /**
     * The dialog builders are in the companion so they can be called without an instance; the
     * WithDefaults variants take the handler as their first argument.
     */
    companion object {
        /**
         * Builds a one-button dialog with no start button. A null positiveLabelText falls back to
         * the platform OK string. requestKey becomes the tagValue and may be null. Every dialog
         * from here is shown under the same fragment tag, "JoinErrorDialog".
         */
        fun showJoinErrorDialog(
            title: String,
            message: String,
            activity: FragmentActivity,
            requestKey: String?,
            positiveLabelText: String?,
            isCancellable: Boolean
        ) {
            val customDialog = BaseDialogFragment.builder(
                title = title,
                body = message,
                endButtonLabel = positiveLabelText
                    ?: activity.resources.getString(android.R.string.ok),
                tagValue = requestKey,
                isCancellable = isCancellable
            )
            customDialog.show(activity.supportFragmentManager, "JoinErrorDialog")
        }
        /**
         * Forwards to showJoinErrorDialog with a null label, so the button always reads OK. It is
         * non-cancellable unless the caller passes isCancellable = true, as the
         * ForceModeratorLogin branch does.
         */
        fun showJoinErrorDialogWithDefaults(
            handler: JoinUiErrorHandler,
            title: String,
            message: String,
            activity: FragmentActivity,
            requestKey: String?,
            isCancellable: Boolean = false
        ) {
            showJoinErrorDialog(
                title = title,
                message = message,
                activity = activity,
                requestKey = requestKey,
                positiveLabelText = null,
                isCancellable = isCancellable
            )
        }

        /**
         * Maps the three labels onto button positions: negative to start, positive to end, neutral
         * to the neutral button. A null label is passed through as null. The dialog is
         * non-cancellable and keyed with KEY_CALL_ME_NOT_SUPPORTED.
         */
        fun showCallMeNotSupportedDialog(
            activity: WeakReference<FragmentActivity>,
            title: String,
            message: String,
            positiveText: String?,
            neutralText: String?,
            negativeText: String?
        ) {
            val customDialog = BaseDialogFragment.builder(
                title = title,
                body = message,
                startButtonLabel = negativeText,
                endButtonLabel = positiveText,
                nutralButtonLabel = neutralText,
                tagValue = KEY_CALL_ME_NOT_SUPPORTED,
                isCancellable = false
            )
            // The dialog is built first but shown only if the weak activity reference still
            // resolves; otherwise it is silently dropped.
            activity.get()?.supportFragmentManager?.let {
                customDialog.show(
                    it, TAG_CALL_ME_NOT_SUPPORTED
                )
            }
        }

        /**
         * Same as showCallMeNotSupportedDialog, but every label defaults to null, so callers can
         * name only the buttons they need.
         */
        fun showCallMeNotSupportedDialogWithDefaults(
            handler: JoinUiErrorHandler,
            activity: WeakReference<FragmentActivity>,
            title: String,
            message: String,
            positiveText: String? = null,
            neutralText: String? = null,
            negativeText: String? = null
        ) {
            showCallMeNotSupportedDialog(
                activity = activity,
                title = title,
                message = message,
                positiveText = positiveText,
                neutralText = neutralText,
                negativeText = negativeText
            )
        }

        /**
         * Serves as the tagValue for all three dial-out dialog variants, while the TAG constant
         * below is their fragment tag.
         */
        const val KEY_CALL_ME_NOT_SUPPORTED = "keyCallMeNotSupported"
        const val TAG_CALL_ME_NOT_SUPPORTED = "tagCallMeNotSupported"

        /**
         * Bundle keys written by the RestrictedEvent branch of handleEventError into the dialog's
         * userData.
         */
        const val EVENT_TYPE = "EVENT_TYPE"
        const val EVENT_SAML_AUTH_URL = "EVENT_SAML_AUTH_URL"
    }
}
