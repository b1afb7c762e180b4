/*
 * Tracks presence over PubNub once initialize has run. Live channel messages and fetched history
 * both go through applyStatus, which routes by channel name into the user's own availability or
 * social state, or into the per-contact map. A Connected state fetches the user's own last
 * statuses. TokenExpired runs regenerateToken, which fetches a JWT, exchanges it for PubNub
 * details and passes the new token to the PubNub manager. Publishing changes local state only on
 * success, and after disconnect the publish calls fail and the contact calls do nothing.
 */
package com.rensatia.presence

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.rensatia.presence.api.PresenceApiManager
import com.rensatia.presence.model.AvailabilityStatusMessage
import com.rensatia.presence.model.AvailabilityStatusPublishRequest
import com.rensatia.presence.model.PresenceStatus
import com.rensatia.presence.model.PresenceTokenInfo
import com.rensatia.presence.model.PresenceUserInfo
import com.rensatia.presence.model.SocialStatusMessage
import com.rensatia.presence.model.SocialStatusPublishRequest
import com.rensatia.presence.pubnub.PresencePubNubManager
import com.rensatia.presence.pubnub.StatusPublishResult
import com.rensatia.presence.pubnub.StatusResult
import com.rensatia.pubnub.PubNubConnectionState
import com.rensatia.token.UserTokenManager
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

/**
 * The user's presence: connects to PubNub with the presence token, publishes the user's
 * availability and social status on their own channels, and follows the statuses of the user and
 * of the contacts subscribed to. An expired token is exchanged for a new one and PubNub resumes
 * with it.
 */
class PresenceManager(
    private val presenceApiManager: PresenceApiManager,
    private val presencePubNubManager: PresencePubNubManager,
    presenceTokenInfo: PresenceTokenInfo,
    private val userTokenManager: UserTokenManager,
    private val bjnScheduler: BjnScheduler,
) {
    private val gson = Gson()
    private val presenceUtil = PresenceUtil()
    /**
     * Cleared on each initialize and on disconnect; the token regeneration also goes here, so
     * disconnect cancels one that is still running.
     */
    private val disposables = CompositeDisposable()
    /**
     * Null before initialize and after disconnect. The publish methods then report Failure, and
     * the contact methods and token regeneration return without acting.
     */
    private var presenceUserInfo: PresenceUserInfo? = null

    private val presenceTokenInfoState = ObservableVariable(presenceTokenInfo)
    private val availabilityStatusState = ObservableVariable<AvailabilityStatus>(AvailabilityStatus.Offline)
    private val socialStatusState = ObservableVariableWithOptional<SocialStatusMessage?>(null)
    /**
     * Replaced as a whole on each change, so subscribers get a new map every time.
     */
    private val contactsPresenceState = ObservableVariable<Map<Long, PresenceStatus>>(emptyMap())

    /** The token in use; regenerated is true once it was exchanged after expiry. */
    val presenceToken: ObservableValue<PresenceTokenInfo> = presenceTokenInfoState.readonly()
    val availabilityStatus: ObservableValue<AvailabilityStatus> = availabilityStatusState.readonly()
    /** Null until a status is known; an expired status reads as an empty one. */
    val socialStatus: ObservableValueWithOptional<SocialStatusMessage?> = socialStatusState.readonly()
    /** Statuses of the contacts subscribed to, by user id. */
    val contactsPresence: ObservableValue<Map<Long, PresenceStatus>> = contactsPresenceState.readonly()
    val connectionState: ObservableValue<PubNubConnectionState> = presencePubNubManager.pubNubConnectionState

    /**
     * Connects for the given user and starts following their status.
     */
    fun initialize(presenceUserInfo: PresenceUserInfo) {
        this.presenceUserInfo = presenceUserInfo
        // Clearing first lets initialize run again, for instance for another user, without the old
        // subscriptions staying active.
        disposables.clear()
        disposables.add(presencePubNubManager.pubnubMessage.subscribe({ message ->
            applyStatus(message.channel, message.message)
        }, {
            Timber.tag(TAG).e("Presence message error ${it.message}")
        }))
        disposables.add(presencePubNubManager.pubNubConnectionState.subscribe({ state ->
            when (state) {
                is PubNubConnectionState.Connected -> fetchStatuses(ownChannels(presenceUserInfo))
                PubNubConnectionState.TokenExpired -> regenerateToken()
                else -> Unit
            }
        }, {
            Timber.tag(TAG).e("Presence connection error ${it.message}")
        }))
        // Connects with the token held now, either the constructor's or a regenerated one.
        presencePubNubManager.connect(presenceTokenInfoState.value.presenceToken, presenceUserInfo)
    }

    fun publishAvailabilityStatus(
        availabilityStatus: AvailabilityStatus,
        onResult: (StatusPublishResult) -> Unit = {}
    ) {
        // With no user set, the callback gets Failure at once and nothing is published.
        val userInfo = presenceUserInfo ?: return onResult(StatusPublishResult.Failure)
        val request = AvailabilityStatusPublishRequest(
            availabilityChannel(userInfo.enterpriseId, userInfo.userId),
            AvailabilityStatusMessage(availabilityStatus.message)
        )
        presencePubNubManager.publishAvailabilityStatus(request) { result ->
            if (result is StatusResult.Success) availabilityStatusState.value = availabilityStatus
            onResult(result.toPublishResult())
        }
    }

    /**
     * Publishes a social status; expiryTime (epoch milliseconds) is sent as the status timestamp,
     * null for a status that never clears.
     */
    fun publishSocialStatus(
        status: String?,
        emoji: String?,
        expiryTime: Long?,
        onResult: (StatusPublishResult) -> Unit = {}
    ) {
        val userInfo = presenceUserInfo ?: return onResult(StatusPublishResult.Failure)
        // PresenceUtil turns the expiry into the message timestamp; applyStatus later reads a
        // status whose timestamp has passed as empty.
        val message = SocialStatusMessage(status, emoji, presenceUtil.getStatusExpiryTimeStamp(expiryTime))
        val request = SocialStatusPublishRequest(socialChannel(userInfo.enterpriseId, userInfo.userId), message)
        presencePubNubManager.publishSocialStatus(request) { result ->
            if (result is StatusResult.Success) socialStatusState.value = message
            onResult(result.toPublishResult())
        }
    }

    /**
     * Follows the availability and social status of the given users and reads their last ones.
     */
    fun subscribeToContactPresenceChanges(userIds: List<Long>) {
        val enterpriseId = presenceUserInfo?.enterpriseId ?: return
        // Two channels per user. For example, users [7, 9] in enterprise x give us-avail.e_x.u_7,
        // us-social.e_x.u_7, us-avail.e_x.u_9 and us-social.e_x.u_9.
        val channels = userIds.flatMap { listOf(availabilityChannel(enterpriseId, it), socialChannel(enterpriseId, it)) }
        presencePubNubManager.subscribeToPresenceChannels(channels)
        // History is read right after subscribing, so contacts show their current status without
        // waiting for a new message.
        fetchStatuses(channels)
    }

    fun unsubscribeFromContactPresenceChanges(userIds: List<Long>) {
        val enterpriseId = presenceUserInfo?.enterpriseId ?: return
        presencePubNubManager.unSubscribeFromPresenceChannels(
            userIds.flatMap { listOf(availabilityChannel(enterpriseId, it), socialChannel(enterpriseId, it)) }
        )
        // Once the entries are removed, getContactPresence returns a default PresenceStatus for
        // these users.
        contactsPresenceState.value = contactsPresenceState.value - userIds.toSet()
    }

    /**
     * An unknown user gets a new default PresenceStatus, which is not stored.
     */
    fun getContactPresence(userId: Long): PresenceStatus = contactsPresenceState.value[userId] ?: PresenceStatus()

    fun disconnect() {
        disposables.clear()
        presencePubNubManager.disconnect()
        presenceUserInfo = null
    }

    private fun fetchStatuses(channels: List<String>) {
        presencePubNubManager.fetchUserStatusHistory(channels) { result ->
            if (result is StatusResult.Success) {
                // Only the last message in each channel's history is applied; a channel with no
                // history leaves state unchanged.
                result.messageResult?.channels?.forEach { (channel, items) ->
                    items.lastOrNull()?.let { applyStatus(channel, it.message) }
                }
            } else {
                Timber.tag(TAG).e("Fetching last statuses failed")
            }
        }
    }

    private fun regenerateToken() {
        val userInfo = presenceUserInfo ?: return
        Timber.tag(TAG).i("Presence token expired, regenerating")
        // Works in two steps: the user's access token buys a JWT, then the JWT and the device id
        // buy PubNub details. A null JWT token is sent as an empty string.
        disposables.add(presenceApiManager.fetchJwtToken(userTokenManager.userToken?.accessToken)
            .flatMap { presenceApiManager.fetchPubNubDetails(it.token.orEmpty(), userInfo.deviceId) }
            .compose(bjnScheduler.applySingleScheduler())
            .subscribe({ token ->
                presenceTokenInfoState.value = PresenceTokenInfo(token, regenerated = true)
                presencePubNubManager.onTokenExpiry(token)
            }, {
                Timber.tag(TAG).e("Presence token regeneration failed ${it.message}")
            }))
    }

    /**
     * Reads a status message of an availability or social channel into the user's own status or
     * the contact's entry.
     */
    private fun applyStatus(channel: String, message: JsonElement?) {
        // Channels that do not match prefix.e_enterprise.u_digits are ignored. For example,
        // us-social.e_x.u_42 gives prefix us-social and userId 42; the enterprise group is not
        // compared with the user's own.
        val match = CHANNEL_REGEX.matchEntire(channel) ?: return
        // A digit run too long for a Long parses to null, and the message is then dropped.
        val userId = match.groupValues[3].toLongOrNull() ?: return
        // With no user set, userId is compared with null and own is false, so the message goes to
        // the contacts map.
        val own = userId == presenceUserInfo?.userId
        if (match.groupValues[1] == AVAILABILITY_PREFIX) {
            // A message that fails to parse or has no type is mapped from Offline's message, so it
            // reads as Offline.
            val type = runCatching { gson.fromJson(message, AvailabilityStatusMessage::class.java)?.type }.getOrNull()
            val status = AvailabilityStatus.mapMessageToType(type ?: AvailabilityStatus.Offline.message)
            if (own) availabilityStatusState.value = status
            else updateContact(userId) { it.copy(availabilityStatus = status) }
        } else {
            // A message that fails to parse, parses to null or has an expired timestamp becomes an
            // empty SocialStatusMessage, which clears the status shown.
            val social = runCatching { gson.fromJson(message, SocialStatusMessage::class.java) }.getOrNull()
                ?.takeUnless { presenceUtil.isTimeStampExpired(it.timestamp) } ?: SocialStatusMessage()
            if (own) socialStatusState.value = social
            else updateContact(userId) { it.copy(socialStatusMessage = social) }
        }
    }

    private fun updateContact(userId: Long, update: (PresenceStatus) -> PresenceStatus) {
        val current = contactsPresenceState.value
        // A contact seen for the first time starts from a default PresenceStatus before the update
        // is applied.
        contactsPresenceState.value = current + (userId to update(current[userId] ?: PresenceStatus()))
    }

    private fun StatusResult.toPublishResult(): StatusPublishResult =
        if (this is StatusResult.Success) StatusPublishResult.Success else StatusPublishResult.Failure

    private fun ownChannels(userInfo: PresenceUserInfo) = listOf(
        availabilityChannel(userInfo.enterpriseId, userInfo.userId),
        socialChannel(userInfo.enterpriseId, userInfo.userId)
    )

    companion object {
        private const val TAG = "PresenceManager"
        private const val AVAILABILITY_PREFIX = "us-avail"
        private const val SOCIAL_PREFIX = "us-social"
        // The enterprise part may hold no dot and the user id only digits; group 1 is the prefix,
        // group 3 the user id.
        private val CHANNEL_REGEX = Regex("^($AVAILABILITY_PREFIX|$SOCIAL_PREFIX)\\.e_([^.]+)\\.u_(\\d+)$")

        /** The channel a user's availability is published on, as PubNub subscribes it. */
        fun availabilityChannel(enterpriseId: String, userId: Long) = "$AVAILABILITY_PREFIX.e_$enterpriseId.u_$userId"

        // Social counterpart of availabilityChannel; applyStatus tells the two apart by the
        // prefix.
        fun socialChannel(enterpriseId: String, userId: Long) = "$SOCIAL_PREFIX.e_$enterpriseId.u_$userId"
    }
}
