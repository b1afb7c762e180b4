/*
 * Converts Editability to and from a JSON object with one nullable Boolean per key, using a single
 * Moshi Boolean adapter for every value. fromJson makes one pass over the object, maps each key to
 * an index through the options table, and stores the decoded value in a local that starts as null.
 * toJson writes all thirteen keys back in the table's order. The table's positions and the
 * numbered branches in fromJson must stay in step, so adding or reordering a key means changing
 * both.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Uses the Moshi instance only to fetch the Boolean adapter; both fields are read-only, so one
 * instance can serve any number of reads and writes.
 */
class EditabilityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Editability>() {
    /**
     * A name's position here is the number selectName returns, so autoRecord is 0 and
     * waitingRoomEnabled is 12; a name not in the list gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("autoRecord", "videoBestFit",
        "enforceMeetingEncryption", "addParticipantPasscode",
        "enforceMeetingEncryptionAllowPSTN", "videoMuteParticipantsOnEntry", "disallowChat",
        "muteParticipantsOnEntry", "moderatorLess", "showAllAttendeesInMeetingInvite",
        "allowParticipantsStartScreenShare",
        "allowParticipantsHijackScreenShare", "waitingRoomEnabled")


        /**
         * Asking for the boxed Boolean type yields an adapter that turns JSON null into null and
         * back, which all thirteen nullable fields rely on.
         */
        private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
                moshi.adapter(Boolean::class.javaObjectType, emptySet(), "autoRecord")

        /**
         * If a key appears twice, the later value wins, since each branch just overwrites its
         * local; a key never seen stays null.
         */
        override fun fromJson(reader: JsonReader): Editability {
            var autoRecord : Boolean? = null
            var videoBestFit: Boolean? = null
            var enforceMeetingEncryption: Boolean? = null
            var addParticipantPasscode: Boolean? = null
            var enforceMeetingEncryptionAllowPSTN: Boolean? = null
            var videoMuteParticipantsOnEntry: Boolean? = null
            var disallowChat: Boolean? = null
            var muteParticipantsOnEntry: Boolean? = null
            var moderatorLess: Boolean? = null
            var showAllAttendeesInMeetingInvite: Boolean? = null
            var allowParticipantsStartScreenShare: Boolean? = null
            var allowParticipantsHijackScreenShare: Boolean? = null
            var waitingRoomEnabled: Boolean? = null
            // Anything other than an object start here, such as an array or JSON null, makes the
            // reader throw.
            reader.beginObject()
            while (reader.hasNext()) {
                // A matched name is consumed by selectName, so only the unknown branch must skip
                // the name itself before skipping its value.
                when (reader.selectName(options)) {
                    0 -> autoRecord = nullableBooleanAdapter.fromJson(reader)
                    1 -> videoBestFit = nullableBooleanAdapter.fromJson(reader)
                    2 -> enforceMeetingEncryption = nullableBooleanAdapter.fromJson(reader)
                    3 -> addParticipantPasscode = nullableBooleanAdapter.fromJson(reader)
                    4 -> enforceMeetingEncryptionAllowPSTN = nullableBooleanAdapter.fromJson(reader)
                    5 -> videoMuteParticipantsOnEntry = nullableBooleanAdapter.fromJson(reader)
                    6 -> disallowChat = nullableBooleanAdapter.fromJson(reader)
                    7 -> muteParticipantsOnEntry = nullableBooleanAdapter.fromJson(reader)
                    8 -> moderatorLess = nullableBooleanAdapter.fromJson(reader)
                    9 -> showAllAttendeesInMeetingInvite = nullableBooleanAdapter.fromJson(reader)
                    10 -> allowParticipantsStartScreenShare = nullableBooleanAdapter.fromJson(reader)
                    11 -> allowParticipantsHijackScreenShare = nullableBooleanAdapter.fromJson(reader)
                    12 -> waitingRoomEnabled = nullableBooleanAdapter.fromJson(reader)
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        // skipValue passes over a whole nested value, so an unknown key holding an
                        // object or array is discarded in full.
                        reader.skipValue()
                    }
                }
            }
            // Reading the closing brace leaves the reader just past this object, where an
            // enclosing adapter continues.
            reader.endObject()
            // For {"disallowChat":false,"extra":1} the result has disallowChat false and the other
            // twelve fields null, with extra ignored.
            return Editability(
                autoRecord = autoRecord,
                videoBestFit = videoBestFit,
                enforceMeetingEncryption = enforceMeetingEncryption,
                addParticipantPasscode = addParticipantPasscode,
                enforceMeetingEncryptionAllowPSTN = enforceMeetingEncryptionAllowPSTN,
                videoMuteParticipantsOnEntry = videoMuteParticipantsOnEntry,
                disallowChat = disallowChat,
                muteParticipantsOnEntry = muteParticipantsOnEntry,
                moderatorLess = moderatorLess,
                showAllAttendeesInMeetingInvite = showAllAttendeesInMeetingInvite,
                allowParticipantsStartScreenShare = allowParticipantsStartScreenShare,
                allowParticipantsHijackScreenShare = allowParticipantsHijackScreenShare,
                waitingRoomEnabled = waitingRoomEnabled
            )
        }

        /**
         * A null field is written through nullValue, which drops both the name and the value
         * unless the writer has serializeNulls enabled.
         */
        override fun toJson(writer: JsonWriter, value_: Editability?) {
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("autoRecord")
            nullableBooleanAdapter.toJson(writer, value_.autoRecord)
            writer.name("videoBestFit")
            nullableBooleanAdapter.toJson(writer, value_.videoBestFit)
            writer.name("enforceMeetingEncryption")
            nullableBooleanAdapter.toJson(writer, value_.enforceMeetingEncryption)
            writer.name("addParticipantPasscode")
            nullableBooleanAdapter.toJson(writer, value_.addParticipantPasscode)
            writer.name("enforceMeetingEncryptionAllowPSTN")
            nullableBooleanAdapter.toJson(writer, value_.enforceMeetingEncryptionAllowPSTN)
            writer.name("videoMuteParticipantsOnEntry")
            nullableBooleanAdapter.toJson(writer, value_.videoMuteParticipantsOnEntry)
            writer.name("disallowChat")
            nullableBooleanAdapter.toJson(writer, value_.disallowChat)
            writer.name("muteParticipantsOnEntry")
            nullableBooleanAdapter.toJson(writer, value_.muteParticipantsOnEntry)
            writer.name("moderatorLess")
            nullableBooleanAdapter.toJson(writer, value_.moderatorLess)
            writer.name("showAllAttendeesInMeetingInvite")
            nullableBooleanAdapter.toJson(writer, value_.showAllAttendeesInMeetingInvite)
            writer.name("allowParticipantsStartScreenShare")
            nullableBooleanAdapter.toJson(writer, value_.allowParticipantsStartScreenShare)
            writer.name("allowParticipantsHijackScreenShare")
            nullableBooleanAdapter.toJson(writer, value_.allowParticipantsHijackScreenShare)
            writer.name("waitingRoomEnabled")
            nullableBooleanAdapter.toJson(writer, value_.waitingRoomEnabled)
            // Closing the object keeps the writer's nesting balanced for whatever is written after
            // it.
            writer.endObject()
        }

        override fun toString(): String = "GeneratedJsonAdapter(Editability)"
    }
