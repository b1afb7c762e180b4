/*
 * Applies one participant's roster JSON object, keyed by short codes, onto the observable values
 * of an existing Participant, and maps endpoint type strings to EndpointType. updateParticipant
 * walks the object's keys twice: first only the arm and vrm hard mute flags, gated by
 * shouldApplyHardMute and the MeetingFeatures switches, then every other key it knows. Within the
 * second walk, derived state such as private chat capability and the video or content layout is
 * recomputed from values already stored on the participant. Keys that are absent or JSON null
 * leave the participant's current value untouched, so each call is a partial update on top of
 * earlier ones.
 */
package com.rensatia.inmeeting.roster

import androidx.collection.ArraySet
import com.rensatia.inmeeting.chat.WHITE_LISTED_END_POINT_TYPES
import com.rensatia.inmeeting.model.MeetingFeatures
import com.rensatia.utils.extensions.convertToBoolean
import com.rensatia.utils.extensions.iterator
import org.json.JSONObject

/**
 * Holds only the feature switches consulted while parsing; no other state is kept between calls.
 */
class RosterUtilities(val meetingFeatures: MeetingFeatures) {

    companion object {
        /**
         * Matches the wire string exactly and case-sensitively; null and any unlisted string fall
         * to Unknown. Every listed string except SkinnyChat equals its enum name, which matters
         * wherever the enum name is compared, as in the private chat check below.
         */
        @JvmStatic
        fun parseEndpointType(type: String?): EndpointType = when (type) {
            "WebRTC" -> EndpointType.WebRTC
            "Wrangler" -> EndpointType.Wrangler
            "Huddle" -> EndpointType.Huddle
            "Jabber" -> EndpointType.Jabber
            "Telepresence" -> EndpointType.Telepresence
            "Skinny" -> EndpointType.Skinny
            "DCPAudioOnly" -> EndpointType.DCPAudioOnly
            "SIP" -> EndpointType.SIP
            "Acid" -> EndpointType.Acid
            "Base" -> EndpointType.Base
            "Blue" -> EndpointType.Blue
            "H323" -> EndpointType.H323
            "Carmel" -> EndpointType.Carmel
            "Lync" -> EndpointType.Lync
            "Phone" -> EndpointType.Phone
            "Skype" -> EndpointType.Skype
            "SkinnyChat" -> EndpointType.Chat
            "DolbyHuddle" -> EndpointType.DolbyHuddle
            "PartnerParticipant" -> EndpointType.PartnerParticipant
            "DolbyVoiceRoom" -> EndpointType.DolbyVoiceRoom
            "Google" -> EndpointType.Google
            else -> EndpointType.Unknown
        }
    }

    /**
     * True only when the value is exactly HardMute, the hard mute feature is on and the
     * participant is not flagged moderator; a moderator value of null counts as not a moderator.
     * Any other value, such as an empty string, yields false and so lifts a hard mute stored
     * earlier.
     */
    fun shouldApplyHardMute(participant: Participant, value: String) =
        value == "HardMute" && meetingFeatures.isHardMuteEnabled() && participant.moderator.value != true

    /**
     * Mutates participant in place. Values come through org.json getters, so getString turns
     * numbers into text, and a mistyped or missing nested value, such as a non-array C5, throws
     * JSONException; fields assigned before the throw stay set.
     */
    fun updateParticipant(rosterParticipant: JSONObject, participant: Participant) {

        //
        //Hard mute flags are parsed in a separate pass
        //
        var keys = rosterParticipant.keys()
        // This pass reads moderator before the second pass applies L1, so a moderator change
        // arriving in the same object only affects hard mute on a later update.
        keys.forEach { key ->
            if (!rosterParticipant.isNull(key)) {
                when (key) {
                    "arm" -> {
                        // arm drives audio and vrm below drives video; both go through the same
                        // hard mute rule.
                        participant.audioRecvHardMute.value =
                            shouldApplyHardMute(participant, rosterParticipant.getString(key))
                    }
                    "vrm" -> {
                        participant.videoRecvHardMute.value =
                            shouldApplyHardMute(participant, rosterParticipant.getString(key))
                    }
                }
            }
        }

        //
        //Parse all other roster properties
        //
        keys = rosterParticipant.keys()
        // The derived blocks at the bottom of this lambda run once per key, so only after the last
        // key do they see every field of this object.
        keys.forEach { key ->
            if (!rosterParticipant.isNull(key)) {
                when (key) {
                    //participant name
                    "n" -> {
                        participant.name.value = rosterParticipant.getString(key)
                    }

                    //  "t" participant type
                    "t" -> {
                        participant.type.value = rosterParticipant.getString(key)
                    }

                    //  "m" meeting ID
                    "m" -> {
                        participant.meetingId.value = rosterParticipant.getString(key)
                    }

                    //  "e" type of endpoint
                    "e" -> {
                        // An unrecognised endpoint string stores Unknown rather than null.
                        participant.endpointType.value = parseEndpointType(rosterParticipant.getString(key))
                    }

                    //  "a" alerts
                    "a" -> {
                        participant.alerts.value = rosterParticipant.getString(key)
                    }

                    //  "ch" chat endpoint guid
                    "ch" -> {
                        // An empty or never-set ch later makes the participant not private chat
                        // capable.
                        participant.chatEndpointGuid.value = rosterParticipant.getString(key)
                    }

                    //  participant call guid
                    "c" -> {
                        participant.callguid.value = rosterParticipant.getString(key)
                    }

                    //  "L1" moderator
                    "L1" -> {
                        // This flag is what shouldApplyHardMute checks on the next call.
                        participant.moderator.value = rosterParticipant.getString(key).convertToBoolean()
                    }

                    //  "L2" layout
                    "L2" -> {
                        // Stored raw; only the values 4 and 2 are interpreted, by the layout block
                        // at the end.
                        participant.layout.value = rosterParticipant.getString(key)
                    }

                    //  "A1" is receiving audio
                    "A1" -> {
                        participant.audioRecv.value = rosterParticipant.getString(key).convertToBoolean()
                    }

                    //remote mute
                    "A3" -> {
                        participant.audioRecvRemoteMuteInternal.value = rosterParticipant.getString(key).convertToBoolean()
                    }

                    //audio codec level at which the audio is recieved
                    "A4" -> {
                        participant.audioRecvCodec.value = rosterParticipant.getString(key)
                    }

                    //audio receive local mute
                    "A2" -> {
                        participant.audioRecvLocalMute.value = rosterParticipant.getString(key).convertToBoolean()
                    }

                    //  "A5" : audio codec level at which sound is SENT
                    "A5" -> {
                        participant.audioSendCodec.value = rosterParticipant.getString(key)
                    }

                    //  "C1" Call quality
                    "C1" -> {
                        // optInt yields 0 when the value is not numeric, so a bad C1 reads as
                        // quality 0 rather than throwing; the V5, V6, V8 and V9 sizes below follow
                        // the same rule.
                        participant.callQuality.value = rosterParticipant.optInt(key, 0)
                    }

                    //  "C2" this value determine whether user is presenting or not
                    "C2" -> {
                        participant.currentPresenter.value = rosterParticipant.getString(key).convertToBoolean()
                    }

                    //  "C3" content receive height
                    "C3" -> {
                        // Unlike the optInt fields, a non-numeric C3 or C4 stores null rather than
                        // 0, e.g. "abc" gives null and "720" gives 720.
                        participant.contentRecvHeight.value = rosterParticipant.getString(key).toIntOrNull()
                    }

                    //  "C4" content receive width
                    "C4" -> {
                        participant.contentRecvWidth.value = rosterParticipant.getString(key).toIntOrNull()
                    }

                    //connections
                    "C5" -> {
                        if (!rosterParticipant.isNull(key)) {
                            // Rebuilt from scratch on each C5, replacing the whole connection list
                            // rather than merging into it.
                            val connections = ArrayList<Participant.Connection>()
                            // Each element must carry callGuid and connectionGuid; getString
                            // throws when either is absent.
                            for (connection in rosterParticipant.getJSONArray(key)) {
                                connections.add(Participant.Connection().apply {
                                    callGuid = connection.getString("callGuid")
                                    connectionGuid = connection.getString("connectionGuid")
                                    // A missing or null endpoint becomes Unknown instead of being
                                    // passed to parseEndpointType.
                                    endpointType = if (!connection.isNull("endpoint"))
                                        parseEndpointType(connection.getString("endpoint")) else
                                        EndpointType.Unknown
                                    // When capabilities is absent or null, the Connection keeps
                                    // its own default for that field.
                                    if (!connection.isNull("capabilities")) {
                                        val rosterCapabilities = connection.getJSONArray("capabilities")
                                        capabilities = ArraySet<Capability>().apply {
                                            for (i in 0 until rosterCapabilities.length()) {
                                                // Unrecognised capability strings are skipped and
                                                // the set collapses repeats, so
                                                // ["AUDIO","AUDIO","SCREEN"] yields just Audio.
                                                when (rosterCapabilities.get(i).toString()) {
                                                    "AUDIO" -> add(Capability.Audio)
                                                    "VIDEO" -> add(Capability.Video)
                                                    "CONTENT" -> add(Capability.Content)
                                                }
                                            }
                                        }
                                    }

                                    if (!connection.isNull("streams")) {
                                        val streamList = ArrayList<Participant.ConnectionStream>()
                                        for (stream in connection.getJSONArray("streams")) {
                                            streamList.add(Participant.ConnectionStream().apply {
                                                // An unrecognised streamType becomes null; such a
                                                // stream stays in the list but never contributes a
                                                // CSRC below.
                                                streamType = when (stream.getString("streamType")) {
                                                    "AUDIO" -> Capability.Audio
                                                    "VIDEO" -> Capability.Video
                                                    "CONTENT" -> Capability.Content
                                                    else -> null
                                                }

                                                // streamIdentifiers is required on every stream, and
                                                // the set drops duplicate identifiers.
                                                val rosterStreamIdentifiers = stream.getJSONArray("streamIdentifiers")
                                                streamIdentifiers = ArraySet<String>().apply {
                                                    for (i in 0 until rosterStreamIdentifiers.length()) {
                                                        add(rosterStreamIdentifiers.getString(i))
                                                    }
                                                }
                                            })
                                        }
                                        streams = streamList
                                    }
                                })
                            }

                            // The list is published before the CSRC is derived from it.
                            participant.connections.value = connections

                            // Collects identifiers of VIDEO streams across all connections; each
                            // must parse as a Long or toLong throws NumberFormatException.
                            // Example: connection one has AUDIO ["11"] and VIDEO ["42"],
                            // connection two VIDEO ["7"], giving [42, 7].
                            val csrcList = ArrayList<Long>()
                            connections
                                .mapNotNull { it.streams }
                                .forEach { streams ->
                                    streams
                                        .filter { it.streamType == Capability.Video }
                                        .mapNotNull { it.streamIdentifiers }
                                        .forEach { streamIdentifiers ->
                                            streamIdentifiers.forEach { streamId ->
                                                csrcList.add(streamId.toLong())
                                            }
                                        }
                                }
                            // Only the first collected identifier is kept, 42 in the example
                            // above; with no video identifiers the value becomes null. When one
                            // stream has several identifiers, which comes first follows ArraySet
                            // iteration order, not the JSON order.
                            participant.participantCsrcProperty.value = csrcList.firstOrNull()
                        }
                    }

                    //  "S1" content secure call
                    "S1" -> {
                        participant.secureCall.value = rosterParticipant.getString(key).convertToBoolean()
                    }

                    //  "S2" content sublayout
                    "S2" -> {
                        participant.subLayout.value = rosterParticipant.getString(key)
                    }

                    //  "T"  talker
                    "T" -> {
                        participant.talkDetected.value = rosterParticipant.getString(key).convertToBoolean()
                    }

                    //  "V1" is receiving video.
                    "V1" -> {
                        participant.videoRecv.value = rosterParticipant.getString(key).convertToBoolean()
                    }

                    //remote mute
                    "V3" -> {
                        participant.videoRecvRemoteMuteInternal.value = rosterParticipant.getString(key).convertToBoolean()
                    }

                    //  "V2" local video mute
                    "V2" -> {
                        participant.videoRecvLocalMute.value = rosterParticipant.getString(key).convertToBoolean()
                    }

                    //  "V4" videoRecCodecLevel video codec level at which video is recieved
                    "V4" -> {
                        participant.videoRecvCodec.value = rosterParticipant.getString(key)
                    }

                    //  "V5" video receive height
                    "V5"-> {
                        participant.videoRecvHeight.value = rosterParticipant.optInt(key, 0)
                    }

                    //  "V6" video receive width
                    "V6"-> {
                        participant.videoRecvWidth.value = rosterParticipant.optInt(key, 0)
                    }

                    //  "V7" video send codec
                    "V7"-> {
                        participant.videoSendCodec.value = rosterParticipant.getString(key)
                    }

                    //  "V8" video send height
                    "V8"-> {
                        participant.videoSendHeight.value = rosterParticipant.optInt(key, 0)
                    }

                    //  "V9" video send width
                    "V9"-> {
                        participant.videoSendWidth.value = rosterParticipant.optInt(key, 0)
                    }

                    "R1"-> {
                        participant.rdcVersion.value = rosterParticipant.getString(key)
                    }

                    "R2"-> {
                        participant.rdcControllerCapable.value = rosterParticipant.getString(key).convertToBoolean()
                    }

                    "R3"-> {
                        participant.rdcControlleeCapable.value = rosterParticipant.getString(key).convertToBoolean()
                    }

                    "P1"-> {
                        participant.pinnedGuid.value = rosterParticipant.getString(key)
                    }

                    "sm" -> {
                        participant.isConnectedToSlaveMixer.value = rosterParticipant.getString(key).convertToBoolean()
                    }

                    "E1" -> {
                        participant.seamGuid = rosterParticipant.getString(key)
                    }

                    "CC" -> {
                        participant.isWPMPresenter.value = rosterParticipant.getString(key).convertToBoolean()
                    }

                    "AP" -> {
                        participant.isAudioPresenter.value = rosterParticipant.getString(key).convertToBoolean()
                    }

                    "r" -> {
                        participant.remoteDesktopControl.value = rosterParticipant.getString(key).convertToBoolean()
                    }

                    //  "v" visibility, defaults to visible
                    "v" -> {
                        participant.isVisible.value = rosterParticipant.optString(key, "true").convertToBoolean()
                    }

                    //client roster properties
                    "crp" -> {
                        // A fresh ClientRosterProperties replaces the old one each time, so any
                        // crp field missing here reverts to that class's default instead of
                        // keeping the earlier value, unlike top-level keys.
                        val rosterCRP = rosterParticipant.getJSONObject(key)
                        val properties = Participant.ClientRosterProperties()
                        if (!rosterCRP.isNull("breakoutSessionsCapable")) {
                            properties.breakoutSessionsCapable =
                                rosterCRP.getString("breakoutSessionsCapable").convertToBoolean()
                        }
                        if (!rosterCRP.isNull("isEntering")) {
                            properties.isEntering = rosterCRP.getString("isEntering").convertToBoolean()
                        }
                        if (!rosterCRP.isNull("xid")) {
                            properties.xid = rosterCRP.getString("xid")
                        }
                        if (!rosterCRP.isNull("extId")) {
                            properties.extId = rosterCRP.getString("extId")
                        }
                        if (!rosterCRP.isNull("privateChatCapable")) {
                            properties.privateChatCapable =
                                rosterCRP.getString("privateChatCapable").convertToBoolean()
                        }
                        // raisedHandAt is the one crp field whose absence is acted on: missing or
                        // null lowers the hand, a numeric value raises it, and getLong throws for
                        // non-numeric text.
                        if (!rosterCRP.isNull("raisedHandAt")) {
                            properties.raisedHandAt = rosterCRP.getLong("raisedHandAt")
                            participant.isRaisedHand.value = true
                        } else {
                            properties.raisedHandAt = null
                            participant.isRaisedHand.value = false
                        }
                        participant.clientRosterProperties.value = properties
                    }

                    "participantId" -> {
                        participant.participantId = rosterParticipant.getString(key)
                    }

                    "metadata" -> {
                        // optJSONArray gives null when askForHelpEnabledRooms is absent or not an
                        // array, leaving the metadata with null rooms; an empty array gives an
                        // empty list.
                        val rooms = rosterParticipant.getJSONObject(key).optJSONArray("askForHelpEnabledRooms")
                        participant.metadata = ParticipantMetadata(rooms?.let { List(it.length()) { i -> it.getString(i) } })
                    }

                    "pic" -> {
                        // With the profile picture feature off, any pic value clears the stored
                        // picture to null.
                        participant.profilePicture.value =
                            if (meetingFeatures.isProfilePicFeatureEnabled()) rosterParticipant.getString(key) else null
                    }
                }
            }

            //client roster properties
            if (!rosterParticipant.isNull("crp")) {
                // Because this runs after every key, it may read a crp not yet replaced by this
                // object's crp, falling back to false when none was ever stored; after the final
                // key the result reflects the whole object.
                participant.isEntering.value = participant.clientRosterProperties.value?.isEntering ?: false
                // Needs a non-empty ch guid plus either the crp flag or a whitelisted endpoint
                // enum name; the enum name is compared, so a SkinnyChat endpoint is looked up as
                // Chat. Example: ch set, privateChatCapable false and e of Lync gives true only if
                // the whitelist contains Lync.
                participant.isPrivateChatCapable.value =
                    if (!participant.chatEndpointGuid.value.isNullOrEmpty()) {
                        (participant.clientRosterProperties.value?.privateChatCapable == true) ||
                                WHITE_LISTED_END_POINT_TYPES.contains(participant.endpointType.value.name)
                    } else {
                        false
                    }
            }

            //Update layout
            if (!rosterParticipant.isNull("S2")) {
                // Triggered by S2's presence alone; the L2 used may come from this object or an
                // earlier update. L2 of 4 means a video layout picked by S2 1 to 4, and the
                // content layout is cleared so only one kind is ever set by this block.
                if (participant.layout.value == "4") {
                    participant.contentLayout.value = null

                    participant.videoLayout.value = when (participant.subLayout.value) {
                        "1" -> VideoLayout.VideoCurrentSpeaker
                        "2" -> VideoLayout.VideoContinuousPresence
                        "3" -> VideoLayout.VideoConstantPresence
                        "4" -> VideoLayout.VideoFilmstrip
                        else -> null
                    }
                } else if (participant.layout.value == "2") {
                    // L2 of 2 picks a content layout from S2 1 to 5, e.g. S2 5 gives
                    // ContentVideoStacked with videoLayout cleared. An unlisted S2 sets the chosen
                    // layout to null, and any other L2 leaves both layouts as they were.
                    participant.videoLayout.value = null

                    participant.contentLayout.value = when (participant.subLayout.value) {
                        "1" -> ContentLayout.ContentSmallVideo
                        "2" -> ContentLayout.ContentOnly
                        "3" -> ContentLayout.ContentVideoOnly
                        "4" -> ContentLayout.ContentLargeVideo
                        "5" -> ContentLayout.ContentVideoStacked
                        else -> null
                    }
                }
            }
        }
    }
}
